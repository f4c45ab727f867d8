/*
 * Binds Friend rows for a BaseQuickAdapter list, showing the username and the signup date
 * formatted as "yyyy.MM.dd" through parseUTC. A qualified invitation shows only the qualified
 * label. Otherwise the row shows two status badges, one for the q131 answer and one for the WeChat
 * binding. Each badge is green with the "valid" text when its flag is true, and soft grey with the
 * "invalid" text when it is false.
 */
package com.lorlezo.mobile.zanli.ui.adapter

import androidx.annotation.LayoutRes
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.data.Friend
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.util.TimeUtils.parseUTC

class MyFriendAdapter(
    @LayoutRes layoutResId: Int,
    data: MutableList<Friend>
) :
    BaseQuickAdapter<Friend, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Friend) {
        helper.setText(R.id.tv_username, item.username)
        helper.setText(
            R.id.tv_date,
            parseUTC(item.signup_date, "yyyy.MM.dd")
        )
        // These badges are fetched on every bind, even when the row is qualified and the badges
        // stay hidden.
        val tvWechat = helper.getView<RadiusTextView>(R.id.tv_wechat_status)
        val tvAnswer = helper.getView<RadiusTextView>(R.id.tv_answer_status)

        // Rows are recycled, so both branches set every visibility explicitly. If either branch
        // skipped one, a qualified row could show stale badges from an earlier friend, or the
        // reverse. With setGone(id, true) the view is hidden.
        if (item.is_qualified_invitation) {
            helper.setGone(R.id.iv_wechat, true)
            helper.setGone(R.id.tv_p131, true)
            helper.setGone(R.id.tv_wechat_status, true)
            helper.setGone(R.id.tv_answer_status, true)
            helper.setGone(R.id.tv_qualified, false)
        } else {
            helper.setGone(R.id.iv_wechat, false)
            helper.setGone(R.id.tv_p131, false)
            helper.setGone(R.id.tv_wechat_status, false)
            helper.setGone(R.id.tv_answer_status, false)
            helper.setGone(R.id.tv_qualified, true)

            // answer status
            val secondaryAnswerStatus = item.q131_is_answered
            // Text colour, stroke and background are all set in both cases, so a reused badge
            // never keeps the other state's colours. The stroke and background go through the
            // RadiusTextView delegate.
            if (secondaryAnswerStatus) {
                tvAnswer.setTextColor(context.getSafeColor(R.color.colorGreen))
                tvAnswer.delegate.setStrokeColor(context.getSafeColor(R.color.colorGreen))
                tvAnswer.delegate.setBackgroundColor(context.getSafeColor(R.color.color10Green))
                tvAnswer.setText(R.string.my_friends_list_friends_status_valid)
            } else {
                tvAnswer.setTextColor(context.getSafeColor(R.color.colorSoftGrey))
                tvAnswer.delegate.setStrokeColor(context.getSafeColor(R.color.colorSoftGrey))
                tvAnswer.delegate.setBackgroundColor(context.getSafeColor(R.color.color10SoftGrey))
                tvAnswer.setText(R.string.my_friends_list_friends_status_invalid)
            }

            // wechat bind status
            item.wechat_is_bind.let {
                // This follows the same green/grey scheme as the answer badge, but is driven by
                // wechat_is_bind.
                if (it) {
                    tvWechat.setTextColor(context.getSafeColor(R.color.colorGreen))
                    tvWechat.delegate.setStrokeColor(context.getSafeColor(R.color.colorGreen))
                    tvWechat.delegate.setBackgroundColor(context.getSafeColor(R.color.color10Green))
                    tvWechat.setText(R.string.my_friends_list_friends_status_valid)
                } else {
                    tvWechat.setTextColor(context.getSafeColor(R.color.colorSoftGrey))
                    tvWechat.delegate.setStrokeColor(context.getSafeColor(R.color.colorSoftGrey))
                    tvWechat.delegate.setBackgroundColor(context.getSafeColor(R.color.color10SoftGrey))
                    tvWechat.setText(R.string.my_friends_list_friends_status_invalid)
                }
            }


        }

    }
}
