/*
 * Shows a cover page for one survey before the user starts answering it, filled from routed
 * parameters injected into the public fields. initView picks the colors, the cover image and a
 * list of note views from source, and also from point_type when source is fs. initEvent ties the
 * scroll position to the look of the status bar and toolbar, and wires the answer button. Pressing
 * answer runs getResearchSurveyLink, which may end a running countdown, asks the view model to
 * start the survey and passes each emitted result to handleResult. A success with a non-empty link
 * goes to answerSurvey, which does nothing here and is left for subclasses to override.
 */
package com.lorlezo.shared.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.View

import androidx.annotation.DrawableRes
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.CostSurveyEvent
import com.lorlezo.shared.data.StartAnswer
import com.lorlezo.shared.databinding.ActivitySurveyCoverBinding
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.SurveyCoverViewModel
import com.lorlezo.shared.widget.ImportantNoteView
import com.gyf.immersionbar.ImmersionBar
import com.therouter.TheRouter
import com.therouter.router.Autowired

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import kotlin.jvm.JvmField

/**
 * The Autowired fields start as zero, false or empty text, and keep these values unless injection
 * sets them.
 */
@AndroidEntryPoint
open class SurveyCoverActivity : Hilt_SurveyCoverActivity<ActivitySurveyCoverBinding>(), View.OnClickListener {

    /**
     * Upper end of the reward range on the cover, and the only amount shown for profile surveys;
     * goWebPage also forwards it.
     */
    @Autowired
    @JvmField
    var complete_point = 0

    /**
     * Chooses between the realtime and non-realtime reward note, and is forwarded to the web page.
     */
    @Autowired
    @JvmField
    var is_realtime_reward = false

    /**
     * Survey length for the length line: 15 gives label_about, a space, 15, then label_min.
     */
    @Autowired
    @JvmField
    var loi = 0

    /**
     * Not shown on this page; goWebPage only passes it along.
     */
    @Autowired
    @JvmField
    var quotafull_point = 0

    /**
     * Lower end of the reward range shown for every source except profile.
     */
    @Autowired
    @JvmField
    var screenout_point = 0

    // "retention" - 留存任务
    // "dynata" - 第三方列表渠道 dynata
    // "fs" - 第三方列表渠道
    // "profile" - 个人资料调查
    @Autowired
    @JvmField
    var source = ""

    /**
     * Read only when source is fs: "business" selects the cost image and enables the countdown
     * check, and "bonus" selects the event image.
     */
    @Autowired
    @JvmField
    var point_type = ""

    /**
     * Shown as the heading; goWebPage sends the heading's text rather than this field.
     */
    @Autowired
    @JvmField
    var title = ""

    /**
     * Sent to the view model when the answer button is pressed.
     */
    @Autowired
    @JvmField
    var survey_number = ""

    @Autowired
    @JvmField
    var entry_link = ""

    @Autowired
    @JvmField
    var survey_id = ""

    /**
     * Scoped to this activity, so it lasts across configuration changes.
     */
    private val viewmodel by viewModels<SurveyCoverViewModel>()

    private fun getResearchSurveyLink(survey_number: String) {
        // The stored value is compared with currentTimeMillis, so it holds the countdown end time
        // in milliseconds.
        val lastClickTime = Preference.getLong("countdown_end_time")
        val currentTime = System.currentTimeMillis()
        val isCountdown = source == "fs" && point_type == "business" &&
                currentTime < lastClickTime

        // 只有在 fs_cost 页面中且倒计时没结束时，才传该字段
        if (isCountdown) {
            // Storing the present time as the end time finishes the countdown, so only the first
            // press before it expires sends true. For example, a stored 10000 and a current 9000
            // give true, the store then becomes 9000, and a later press at 9500 gives false. An
            // event with an empty list is posted on the channel bus.
            trackEvent("Cost Survey Cover - lucky countdown on_answer", true)
            Preference.put("countdown_end_time", System.currentTimeMillis())
            ChannelScope.post(CostSurveyEvent(emptyList()))
        }

        // Every press builds a new flow and launches a new collector. The collector runs while the
        // activity is at least CREATED and is cancelled when it is destroyed.
        val flow = viewmodel.startAnswer(survey_number, isCountdown)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    handleResult(it)
                }
            }
        }
    }

    /**
     * Loading shows the indicator, and every other state hides it. Errors go to handleApiError,
     * while a success with null data or an empty entry_link stops after hiding the indicator.
     */
    private fun handleResult(result: ResponseResult<StartAnswer>) {
        when (result) {
            is ResponseResult.Loading -> showLoading()
            is ResponseResult.Error -> {
                hideLoading()
                handleApiError(result.exception)
            }

            is ResponseResult.Success -> {
                hideLoading()
                val response = result.data ?: return
                if (response.entry_link.isNotEmpty()) {
                    answerSurvey(response.entry_link)
                }
            }
        }
    }

    /**
     * Gives the toolbar and the top background the same color, so the two read as one band above
     * the cover image.
     */
    private fun render(color: Int, @DrawableRes resId: Int) {
        mBinding.navigationToolbar.setBackgroundColor(color)
        mBinding.bgTop.setBackgroundColor(color)
        mBinding.imgSurveyCover.setImageResource(resId)
    }

    /**
     * Called only from handleResult, with a non-empty link. The body is empty, so subclasses
     * decide how to open the survey, for example through goWebPage.
     */
    open fun answerSurvey(entryLinkUrl: String?) {
        // 由子类实现
    }

    override fun getPageName(): String {
        return "survey_cover"
    }

    /**
     * Passes the shown title, the url, the reward flag, the three point values and source to
     * WebActivity; survey_number, loi and point_type are not passed.
     */
    fun goWebPage(url: String?) {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("title", mBinding.tvSurveyTitle.text)
        intent.putExtra("key_url", url)
        intent.putExtra("is_realtime_reward", is_realtime_reward)
        intent.putExtra("complete_point", complete_point)
        intent.putExtra("screenout_point", screenout_point)
        intent.putExtra("quotafull_point", quotafull_point)
        intent.putExtra("source", source)
        startActivity(intent)
    }

    override fun getBinding(): ActivitySurveyCoverBinding {
        return ActivitySurveyCoverBinding.inflate(
            layoutInflater
        )
    }

    override fun initEvent() {
        mBinding.nestedScrollView.setOnXScrollChangeListener { v, s: Int, y: Int, os: Int, oy: Int ->
            if (y < 50) {
                if (source == "profile") {
                    ImmersionBar.with(this)
                        .statusBarColor(R.color.bg_profile_survey)
                        .statusBarDarkFont(true)
                        .init()
                    mBinding.navigationToolbar.setBackgroundColor(
                        getSafeColor(
                            this,
                            R.color.bg_profile_survey
                        )
                    )
                } else {
                    ImmersionBar.with(this)
                        .statusBarColor(R.color.bg_survey)
                        .statusBarDarkFont(true)
                        .init()
                    mBinding.navigationToolbar.setBackgroundColor(
                        getSafeColor(
                            this,
                            R.color.bg_survey
                        )
                    )
                }
                mBinding.navigationToolbar.setBackImageResource(R.drawable.ic_back_black)
            } else {
                ImmersionBar.with(this)
                    .statusBarColor(R.color.colorWhite)
                    .statusBarDarkFont(true)
                    .init()
                mBinding.navigationToolbar.setBackgroundColor(
                    getSafeColor(
                        this,
                        R.color.colorWhite
                    )
                )
                mBinding.navigationToolbar.setBackImageResource(R.drawable.ic_back_color)
            }
            // Receives true exactly when the branch above chose the tinted top look.
            mBinding.navigationToolbar.switchStatus(y < 50)
        }

        // The event is tracked before the request starts, and each press sends a new request.
        mBinding.btnAnswer.setOnClickListener {
            trackEvent("label_answer")
            getResearchSurveyLink(survey_number)
        }
    }

    /**
     * Uses the same source-based tint as the scroll listener's top band, so a page at scroll zero
     * looks the same before and after the first scroll event.
     */
    override fun initImmersionBar() {
        if (source == "profile") {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_profile_survey)
                .statusBarDarkFont(true)
                .init()
        } else {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_survey)
                .statusBarDarkFont(true)
                .init()
        }
    }

    override fun initView() {
        applyTopPadding()

        // On Android 15 and later, the scroll view's bottom padding is set to the navigation bar
        // height so the last content is not hidden behind it. The insets are returned unconsumed
        // so other views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.nestedScrollView)) { v, insets->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
                insets
            }
        }
        applyBotPadding()

        // No space is added between the number and label_min, so any spacing must come from the
        // string resource.
        mBinding.tvLoi.text = getString(R.string.label_about) + " " + loi + getString(R.string.label_min)
        mBinding.tvSurveyTitle.text = title
        // Each link tapped in the terms text is routed through TheRouter, after any en dash in the
        // link is turned into a hyphen.
        mBinding.tvTermsofuse.setHtml(getString(R.string.label_terms_policy_app)) {
            TheRouter.build(it.replace("–", "-")).navigation()
        }

        // 填充每个调研的金额范围文本。
        if (source == "profile") {
            mBinding.tvPoint.text =
                getString(R.string.label_unit_profile_incentive, complete_point.toString())
        } else {
            // For the range, screenout_point 5 and complete_point 100 give "5~100" inside
            // label_unit_survey_incentive.
            mBinding.tvPoint.text =
                getString(R.string.label_unit_survey_incentive, screenout_point.toString() + "~" + complete_point.toString())
        }

        // Notes are appended to llImportantNote in the order added. The first note of dynata, fs
        // and unknown sources depends on is_realtime_reward.
        when (source) {
            "retention" -> {
                render(getSafeColor(this, R.color.bg_survey), R.drawable.img_survey_cover_event)
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_1))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_2))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_3))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_4))
                // Every branch registers this activity for toolbar child clicks, which arrive in
                // onClick.
                mBinding.navigationToolbar.setOnChildClickListener(this)
            }

            "dynata" -> {
                render(getSafeColor(this, R.color.bg_survey), R.drawable.img_survey_cover_partner)
                mBinding.llImportantNote.addView(
                    ImportantNoteView(this).setText(
                        if (is_realtime_reward) R.string.surveycover_note_realtime
                        else R.string.surveycover_note_nonrealtime
                    )
                )
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_dynata_note_1))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_dynata_note_2))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_dynata_note_3))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_dynata_note_4))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_dynata_note_5))
                mBinding.navigationToolbar.setOnChildClickListener(this)
            }

            "profile" -> {
                render(getSafeColor(this, R.color.bg_profile_survey), R.drawable.img_survey_cover_profile)
                mBinding.llImportantNote.addView(
                    ImportantNoteView(this)
                        .setImageResource(R.drawable.ic_attention)
                        .setTypeface(Typeface.DEFAULT_BOLD)
                        .setText(R.string.survey_notice_type_profile)
                )
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_profiling_1))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_profiling_2))
                mBinding.navigationToolbar.setOnChildClickListener(this)
            }

            "fs" -> {
                // Any other point_type skips render, so the colors and image from the layout stay
                // in place.
                when (point_type) {
                    "business" -> render(getSafeColor(this, R.color.bg_survey), R.drawable.img_survey_cover_cost)
                    "bonus" -> render(getSafeColor(this, R.color.bg_survey), R.drawable.img_survey_cover_event)
                }
                mBinding.llImportantNote.addView(
                    ImportantNoteView(this).setText(
                        if (is_realtime_reward) R.string.surveycover_note_realtime
                        else R.string.surveycover_note_nonrealtime
                    )
                )
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_1))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_2))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_3))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_4))
                mBinding.navigationToolbar.setOnChildClickListener(this)
            }

            else -> {
                // Unknown sources get the partner image and the same four general notes as fs.
                render(getSafeColor(this, R.color.bg_survey), R.drawable.img_survey_cover_partner)
                mBinding.llImportantNote.addView(
                    ImportantNoteView(this).setText(
                        if (is_realtime_reward) R.string.surveycover_note_realtime
                        else R.string.surveycover_note_nonrealtime
                    )
                )
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_1))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_2))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_3))
                mBinding.llImportantNote.addView(ImportantNoteView(this).setText(R.string.surveycover_note_4))
                mBinding.navigationToolbar.setOnChildClickListener(this)
            }
        }
    }

    /**
     * Toolbar child clicks end here and do nothing. Because it is an override in an open class,
     * subclasses can override it.
     */
    override fun onClick(v: View?) {}
}
