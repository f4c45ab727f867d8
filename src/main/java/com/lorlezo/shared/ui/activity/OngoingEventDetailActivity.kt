/*
 * Loads one event from the "eventId" extra and the current locale, then lays out its details. The
 * participate button posts to the view model and, on success, relabels itself and hands any
 * returned url to openWeb. Both requests go through one collect helper, which shows loading and
 * sends errors to handleApiError. eventTitle and imageUrl are kept from the loaded event so
 * openWeb and subclasses can use them.
 */
package com.lorlezo.shared.ui.activity

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.OngoingEvent
import com.lorlezo.shared.databinding.ActivityOngoingEventDetailBinding
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.getSafeDrawable
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.parseUTC
import com.lorlezo.shared.viewmodel.OngoingEventDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * One ongoing event (route /ongoingevent, extra "eventId"): its page of rules, rewards and dates, and
 * the button that joins it and opens the event's own page. The toolbar's menu is the share button;
 * an app shares in a subclass (onMenu), and may open the page its own way (openWeb).
 */
@AndroidEntryPoint
open class OngoingEventDetailActivity : Hilt_OngoingEventDetailActivity<ActivityOngoingEventDetailBinding>() {

    private val viewmodel: OngoingEventDetailViewModel by viewModels()
    /**
     * Stays empty until initEvent reads the extra; a missing extra is still sent to the view model
     * as an empty id.
     */
    var eventId: String = ""
    var eventTitle: String = ""
    /**
     * Holds the banner image URL, while the header shows the landing image instead.
     */
    var imageUrl: String = ""

    /**
     * The default starts WebActivity with the URL under "key_url" and the event title, which is
     * empty if the event has not loaded yet.
     */
    open fun openWeb(url: String) {
        startActivity(Intent(this, WebActivity::class.java).apply {
            putExtra("key_url", url)
            putExtra("title", eventTitle)
        })
    }

    override fun getPageName(): String = "Ongoing Event Detail"

    override fun getBinding(): ActivityOngoingEventDetailBinding = ActivityOngoingEventDetailBinding.inflate(layoutInflater)

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun initView() {
        // Gives the toolbar a top margin equal to the status bar height so it sits just below the
        // bar; the cast requires the toolbar's parent to be a RelativeLayout.
        val layoutParams = mBinding.navigationToolbar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.navigationToolbar.layoutParams = layoutParams
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.ivThumbnail.foreground = getSafeDrawable(this, R.drawable.bg_gradient)
    }

    override fun initEvent() {
        // Over the picture the toolbar is clear with a white back icon; once scrolled past it, white.
        mBinding.nestedScrollView.setOnXScrollChangeListener { _, _, scrollY, _, _ ->
            val top = scrollY < 50
            // Runs on every scroll event. A scrollY under 50 px counts as over the picture, so 30
            // gives the clear bar and 80 gives the white one.
            mBinding.navigationToolbar.setBackgroundColor(getSafeColor(this, if (top) android.R.color.transparent else R.color.colorWhite))
            mBinding.navigationToolbar.setBackImageResource(if (top) R.drawable.ic_back_white else R.drawable.ic_back_color)
            mBinding.navigationToolbar.switchStatus(top)
        }
        mBinding.tvNext.setOnClickListener {
            trackEvent("btn_participate")
            participate()
        }
        // Read after the listeners are set, so the request below always carries the final id.
        eventId = intent.getStringExtra("eventId") ?: ""
        getOngoingEventDetail()
    }

    private fun getOngoingEventDetail() = collect(viewmodel.getOngoingEventDetail(eventId, getLocale())) { showEvent(it) }

    private fun <T> collect(flow: StateFlow<ResponseResult<T>>, onData: (T) -> Unit) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { response ->
                    when (response) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(response.exception)
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // A success with null data only hides the loading indicator; onData
                            // never sees null.
                            response.data?.let(onData)
                        }
                    }
                }
            }
        }
    }

    private fun showEvent(data: OngoingEvent) {
        eventTitle = data.title ?: ""
        imageUrl = data.banner_image ?: ""
        Glide.with(this).load(data.landing_image).into(mBinding.ivThumbnail)
        mBinding.tvTitle.text = data.title
        mBinding.tvSubtitle.text = data.description
        mBinding.tvHowToParticipate.text = data.how_to_participate_in
        mBinding.tvRewardInfo.text = data.reward_info
        mBinding.tvEventPeriod.text = data.event_period_from.parseUTC("yyyy.MM.dd") + " - " + data.event_period_to.parseUTC("yyyy.MM.dd")
        mBinding.tvWinnerAnnouncementDate.text = data.winner_announcement_date.parseUTC("yyyy.MM.dd")
        // Old note rows are removed first, so loading the event again does not stack duplicates.
        mBinding.llImportantNotes.removeAllViews()
        for (note in data.important_notes) {
            // Inflated without a parent, so addView gives each row the container's default layout
            // params.
            val textView = layoutInflater.inflate(R.layout.view_dotview, null) as TextView
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.text = note
            mBinding.llImportantNotes.addView(textView)
        }
        // Who may join: an age range narrower than 14-99 and a gender, each shown only when set.
        val age = data.age_min?.let { min ->
            data.age_max?.takeIf { min > 14 || it < 99 }?.let { max ->
                when {
                    // Reached only when both bounds are set and the range is not the full 14-99.
                    // For example, 30 and 30 give a single age; 20 and 99 give "20-99" because min
                    // is under 50; 60 and 99 use the "over" label with 60; 14 and 99 show nothing.
                    min == max -> "$min${getString(R.string.label_years_old)}"
                    min < 50 || max < 99 -> "$min-$max${getString(R.string.label_years_old)}"
                    else -> getString(R.string.label_years_old_over, "$min")
                }
            }
        }
        // Any other or missing gender value leaves gender null and hides its label.
        val gender = when (data.gender) {
            "MALE" -> getString(R.string.label_gender_male)
            "FEMALE" -> getString(R.string.label_gender_female)
            else -> null
        }
        mBinding.tvAge.text = age
        mBinding.tvAge.visibility = if (age == null) View.GONE else View.VISIBLE
        mBinding.tvGender.text = gender
        mBinding.tvGender.visibility = if (gender == null) View.GONE else View.VISIBLE
        // The separator is shown whenever either label is.
        mBinding.tvSymbol.visibility = if (age == null && gender == null) View.GONE else View.VISIBLE
        // is_participated only picks the label, and joining again is still allowed.
        mBinding.tvNext.setText(if (data.is_participated) R.string.event_participate_again else R.string.event_participate)
    }

    /** Joins the event; the server answers the event's page, which opens next. */
    private fun participate() = collect(viewmodel.participateEvent(eventId)) { data ->
        mBinding.tvNext.setText(R.string.event_participate_again)
        // Without a url the button is relabelled, but no page opens.
        data.url?.let { openWeb(it) }
    }
}
