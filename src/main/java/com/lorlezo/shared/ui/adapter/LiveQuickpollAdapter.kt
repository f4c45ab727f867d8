/*
 * Binds a mixed list of quickpolls: type 0 rows are live poll cards and type 1 rows are suggestion
 * banners, with each row's type read from the item by the multi-item adapter. For a card, convert
 * fills in the thumbnail, the point chip, the date range, the vote count and the suggester. It
 * also applies today-specific colours, runs the countdown timer, styles the vote button and builds
 * the eligibility text. The payload overload forces the vote button into its result style without
 * rebinding the rest of the row.
 */
package com.lorlezo.shared.ui.adapter

import android.view.View
import android.widget.ImageView

import com.aries.ui.view.radius.RadiusTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.http.dp2px
import com.lorlezo.shared.util.parseUTC
import com.lorlezo.shared.widget.TimerTextView
import com.lorlezo.shared.zeropoint.formatQuickpollPointLabel

class LiveQuickpollAdapter(data: MutableList<Quickpoll>) :
    BaseMultiItemQuickAdapter<Quickpoll, BaseViewHolder>(data) {

    init {
        // 0: live quickpoll, 1: suggest banner
        addItemType(0, R.layout.item_live_quickpoll)
        addItemType(1, R.layout.item_suggest_live_quickpoll_banner)

        addChildClickViewIds(R.id.tv_vote, R.id.cardBox)
    }

    override fun convert(helper: BaseViewHolder, item: Quickpoll) {
        // The view type values here match those registered with addItemType in init, and any other
        // type binds nothing.
        when (helper.itemViewType) {
            0 -> {
                val ivImage = helper.getView<ImageView>(R.id.iv_thumbnail)
                Glide.with(context).load(item.image).into(ivImage)
                helper.setText(R.id.tv_point, formatQuickpollPointLabel(context, item.point))
                helper.setText(R.id.tv_title, item.title)
                // Both the start and the end time are formatted with the same "yyyy.MM.dd" pattern
                // and joined with " - ".
                helper.setText(R.id.tv_deadline, "${item.start_time.parseUTC("yyyy.MM.dd")} - ${item.end_time.parseUTC("yyyy.MM.dd")}")
                helper.setText(R.id.tv_voteCount, item.vote_count.addComma())
                // The author text is set explicitly in both branches, so a recycled holder never
                // keeps the previous item's suggester.
                if (item.suggested_user.isNullOrEmpty()) helper.setText(R.id.tv_author, "")
                else helper.setText(R.id.tv_author, context.getString(R.string.quickpoll_suggested_user, item.suggested_user))
                val tvPoint = helper.getView<RadiusTextView>(R.id.tv_point)
                // The is_today flag controls the "today" label and the point chip's text and
                // stroke colour together.
                helper.setGone(R.id.tv_label, !item.is_today)
                if (item.is_today) {
                    tvPoint.setTextColor(context.getSafeColor(R.color.todayQuickpollBackground))
                    tvPoint.delegate.strokeNormalColor = context.getSafeColor(R.color.todayQuickpollBackground)
                } else {
                    tvPoint.setTextColor(context.getSafeColor(R.color.colorTheme))
                    tvPoint.delegate.strokeNormalColor = context.getSafeColor(R.color.colorTheme)
                }
                val tvTimer = helper.getView<TimerTextView>(R.id.tv_countdown_timer)
                // The timer is hidden when today_end_second is null or 0. Any other value is
                // loaded into the timer and started, so a value of 3600 shows a running countdown
                // that starts from 3600.
                if (item.today_end_second == null || item.today_end_second == 0L) tvTimer.visibility = View.GONE
                else {
                    tvTimer.visibility = View.VISIBLE
                    tvTimer.setTime(item.today_end_second!!)
                    tvTimer.beginRun()
                }
                val tvVote = helper.getView<RadiusTextView>(R.id.tv_vote)
                // The non-short-circuit `or` gives the result style when voting is not allowed or
                // the poll is already answered. Only a poll that can be voted on and is unanswered
                // gets the vote style, with a 4dp elevation.
                if (!item.can_vote or item.is_answered) {
                    with(tvVote.delegate) {
                        strokeTextNormalColor = context.getSafeColor(R.color.ss_normalStrokeTextColor)
                        strokeTextPressedColor = context.getSafeColor(R.color.ss_pressedStrokeTextColor)
                        strokePressedColor = context.getSafeColor(R.color.ss_pressedStrokeColor)
                        strokeNormalColor = context.getSafeColor(R.color.ss_normalStrokeColor)
                        solidColor = context.getSafeColor(R.color.ss_normalStrokeBackgroundColor)
                        solidPressedColor = context.getSafeColor(R.color.ss_pressedStrokeBackgroundColor)
                    }
                    tvVote.setText(R.string.quickpoll_result_button)
                    tvVote.setElevation(0f)
                } else {
                    with(tvVote.delegate) {
                        strokeTextNormalColor = context.getSafeColor(R.color.ss_textNormalColor)
                        strokeTextPressedColor = context.getSafeColor(R.color.ss_textPressedColor)
                        strokeNormalColor = context.getSafeColor(R.color.ss_normalColor)
                        strokePressedColor = context.getSafeColor(R.color.ss_pressedColor)
                        solidColor = context.getSafeColor(R.color.ss_normalColor)
                        solidPressedColor = context.getSafeColor(R.color.ss_pressedColor)
                    }
                    tvVote.setText(R.string.quickpoll_vote_button)
                    tvVote.setElevation(context.dp2px(4f).toFloat())
                }
                // The eligibility text is cleared when the poll is open to ages 14 through 99 or
                // wider and to gender "ALL". Any narrower age range or a specific gender produces
                // a qualification string instead.
                if (item.age_min <= 14 && item.age_max >= 99 && item.gender == "ALL") helper.setText(R.id.tv_qualification, "")
                else {
                    helper.setGone(R.id.tv_qualification, false)
                    // Only "MALE" and "FEMALE" add a comma-prefixed gender suffix, and every other
                    // value adds nothing.
                    var genderText = when (item.gender) {
                        "MALE" -> {
                            ", ${context.getString(R.string.label_gender_male)}"
                        }
                        "FEMALE" -> {
                            ", ${context.getString(R.string.label_gender_female)}"
                        }
                        else -> {
                            ""
                        }
                    }
                    // When the minimum and maximum ages are equal, a single age is shown. For
                    // example, 30 and 30 with "MALE" gives "30" plus the years-old label and ", "
                    // plus the male label.
                    if (item.age_min == item.age_max) helper.setText(R.id.tv_qualification, context.getString(R.string.live_quickpoll_qualification, "${item.age_min}${context.getString(R.string.label_years_old)}$genderText"))
                    else {
                        // When the ages differ and the minimum is 70 or more, the 70s label is
                        // shown whatever the maximum is. Otherwise a range is shown, for example
                        // 20 and 29 with "FEMALE" gives "20-29" plus the years-old label and the
                        // female suffix.
                        if (item.age_min >= 70) {
                            helper.setText(R.id.tv_qualification, context.getString(R.string.live_quickpoll_qualification, "${context.getString(R.string.suggest_quickpoll_age_70s)}$genderText"))
                        } else helper.setText(R.id.tv_qualification, context.getString(R.string.live_quickpoll_qualification, "${item.age_min}-${item.age_max}${context.getString(R.string.label_years_old)}$genderText"))
                    }
                }
            }
            // Banner rows only clear the author and qualification texts.
            1 -> {
                helper.setText(R.id.tv_author, "")
                helper.setText(R.id.tv_qualification, "")
            }
        }
    }

    /**
     * This overload runs for binds that carry a payload. It applies the same result-style colours,
     * label and zero elevation used for unvotable or answered polls, whatever the payload
     * contains.
     */
    override fun convert(holder: BaseViewHolder, item: Quickpoll, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val tvVote = holder.getView<RadiusTextView>(R.id.tv_vote)
        with(tvVote.delegate) {
            strokeTextNormalColor = context.getSafeColor(R.color.ss_normalStrokeTextColor)
            strokeTextPressedColor = context.getSafeColor(R.color.ss_pressedStrokeTextColor)
            strokePressedColor = context.getSafeColor(R.color.ss_pressedStrokeColor)
            strokeNormalColor = context.getSafeColor(R.color.ss_normalStrokeColor)
            solidColor = context.getSafeColor(R.color.ss_normalStrokeBackgroundColor)
            solidPressedColor = context.getSafeColor(R.color.ss_pressedStrokeBackgroundColor)
        }
        tvVote.setText(R.string.quickpoll_result_button)
        tvVote.setElevation(0f)
    }
}
