/*
 * Shows the screen at the end of a survey. TheRouter fills the annotated fields from route
 * parameters, and initView then chooses an icon, a title and a subtitle. It checks `source` first,
 * then looks for substrings in the path of `url` in a fixed order, and ends in a fallback that
 * shows zero points. The close button, back and an empty `url` all route to /home.
 */
package com.lorlezo.shared.ui.activity

import android.net.Uri
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.text.HtmlCompat
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivitySurveyEndBinding
import com.lorlezo.shared.ext.gone
import com.lorlezo.shared.ext.visible
import com.lorlezo.shared.util.LOG
import com.therouter.TheRouter
import com.therouter.router.Autowired

class SurveyEndActivity : BaseActivity<ActivitySurveyEndBinding>() {
    private val TAG = "SurveyEndActivity"
    override fun getPageName() = "survey_ending"

    /**
     * Its path decides which ending is shown. An empty value means there is nothing to render, and
     * the user is sent home.
     */
    @JvmField
    @Autowired(name = "url")
    var url = ""

    /**
     * The values "profile" and "agreement" take precedence over anything the path says.
     */
    @JvmField
    @Autowired(name = "source")
    var source = ""

    /**
     * This and quotafull_point are passed as text into the title format string of their endings.
     */
    @JvmField
    @Autowired(name = "screenout_point")
    var screenout_point = 0

    @JvmField
    @Autowired(name = "quotafull_point")
    var quotafull_point = 0

    @JvmField
    @Autowired(name = "complete_point")
    var complete_point = 0

    /**
     * Picks the realtime or non-realtime reward wording, used only on the completion ending.
     */
    @JvmField
    @Autowired(name = "is_realtime_reward")
    var isRealtimeReward = false

    /**
     * Records label_close and then goes home, the same as onBack.
     */
    override fun initEvent() {
        mBinding.btnClose.setOnClickListener {
            trackEvent("label_close")
            TheRouter.build("/home").navigation()
        }
        // Child clicks on the toolbar are handled by this activity as the listener.
        mBinding.navigationToolbar.setOnChildClickListener(this)

    }


    override fun initView() {
        applyTopPadding()
        applyBotPadding(R.id.btn_close)
        LOG.I("123", "url=$url")
        if (url.isNotEmpty()) {

            val uri = Uri.parse(url)
            val rawPath = uri.path
            // Trailing slashes are trimmed and the path is lowercased, so /Survey-Complete/
            // becomes /survey-complete before the substring checks. A URL with no path gives an
            // empty string, which reaches the final fallback unless `source` matched first.
            val cleanPath = rawPath?.trimEnd('/')?.lowercase() ?: ""
            Log.d(TAG, "  cleanPath  = $cleanPath  ")
            // === 第一步：先根据 source 判断 profile / agreement ===
            if (source == "profile") {
                mBinding.tvBlock.visibility = VISIBLE
                mBinding.icon.setImageResource(R.drawable.img_survey_ending_profile)
                mBinding.tvSurveyEndingTitle.setText(R.string.surveyending_complete_title)
                mBinding.tvSubtitle.setText(R.string.surveyending_profile)
            } else if (source == "agreement") {
                mBinding.tvBlock.visibility = VISIBLE
                mBinding.icon.setImageResource(R.drawable.img_survey_ending_profile)
                mBinding.tvSurveyEndingTitle.setText(R.string.surveyending_complete_title)
                // When the parameter is missing, or has any value other than "1", the declined
                // text is shown.
                val agreementStatus = uri.getQueryParameter("agreement_status")
                if (agreementStatus == "1") {
                    mBinding.tvSubtitle.setText(R.string.surveyending_agreement_yes)
                } else {
                    mBinding.tvSubtitle.setText(R.string.surveyending_agreement_no)
                }
            } else if (cleanPath.contains("survey-complete")) {
                // Only the profile, agreement and completion branches make tvBlock visible here.
                mBinding.tvBlock.visibility = VISIBLE
                mBinding.icon.setImageResource(R.drawable.img_survey_ending)
                mBinding.tvSurveyEndingTitle.setText(R.string.surveyending_complete_title)
                val extractedText = if (isRealtimeReward) {
                    getString(R.string.surveyending_complete_realtime)
                } else {
                    getString(R.string.surveyending_complete_nonrealtime)
                }
                // Gives a two-line subtitle: the reward-timing text first, then the shared
                // completion description.
                mBinding.tvSubtitle.setText("$extractedText\n${getString(R.string.surveyending_complete_description)}")

            } else if (cleanPath.contains("survey-pre-screenout")) {

                mBinding.icon.setImageResource(R.drawable.img_survey_ending_pre_screenout)
                mBinding.tvSurveyEndingTitle.setText(getString(R.string.surveyending_prescreenout_title))
                mBinding.tvSubtitle.setText(getString(R.string.surveyending_prescreenout_des1) + "\n" + "  " + getString(
                    R.string.surveyending_prescreenout_des2), )
                // Pre-screenout hides the note list and shows only the subtitle.
                mBinding.llImportantNote.gone()
                mBinding.tvSubtitle.visible()

            } else if (cleanPath.contains("survey-quality-issue")) {

                mBinding.icon.setImageResource(R.drawable.img_survey_ending_quality_issue)
                mBinding.tvSurveyEndingTitle.setText(getString(R.string.surveyending_quality_issue_title))
                mBinding.tvSubtitle.setText(getString(R.string.surveyending_quality_issue_des))
                // Quality issue shows the subtitle and also fills the four-line note list.
                mBinding.llImportantNote.visible()
                mBinding.tvSubtitle.visible()
                mBinding.tvDot1.setText( getString(R.string.surveyending_quality_issue_note1))
                mBinding.tvDot2.setText(getString(R.string.surveyending_quality_issue_note2))
                mBinding.tvDot3.setText(getString(R.string.surveyending_quality_issue_note3))
                mBinding.tvDot4.setText(getString(R.string.surveyending_quality_issue_note4))

            } else if (cleanPath.contains("survey-screenout")) {
                mBinding.icon.setImageResource(R.drawable.img_ello_coins)
                // The point count goes in as a format argument, and the result is parsed as HTML
                // so markup in the resource styles the title. With screenout_point 20, the
                // argument is "20".
                val fullText =
                    getString(R.string.surveyending_terminate_title, screenout_point.toString())
                mBinding.tvSurveyEndingTitle.text =
                    HtmlCompat.fromHtml(fullText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                // The terminate endings swap the subtitle for the note list.
                mBinding.llImportantNote.visibility = VISIBLE
                mBinding.tvSubtitle.visibility = GONE
            } else if (cleanPath.contains("survey-quotafull")) {
                mBinding.icon.setImageResource(R.drawable.img_ello_coins)
                val fullText =
                    getString(R.string.surveyending_terminate_title, quotafull_point.toString())
                mBinding.tvSurveyEndingTitle.text =
                    HtmlCompat.fromHtml(fullText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                mBinding.llImportantNote.visibility = VISIBLE
                mBinding.tvSubtitle.visibility = GONE
            } else {
                // A path that matches none of the substrings gets the terminate layout with a
                // point count of "0".
                mBinding.icon.setImageResource(R.drawable.img_ello_coins)
                val fullText =
                    getString(R.string.surveyending_terminate_title, "0")
                mBinding.tvSurveyEndingTitle.text =
                    HtmlCompat.fromHtml(fullText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                mBinding.llImportantNote.visibility = VISIBLE
                mBinding.tvSubtitle.visibility = GONE
            }

        } else {
            // With no url there is nothing to show, so the user goes straight home.
            TheRouter.build("/home").navigation()
        }

    }


    override fun onBack() {
        // System back behaves exactly like the close button.
        trackEvent("label_close")
        TheRouter.build("/home").navigation()
    }


    override fun getBinding(): ActivitySurveyEndBinding {
        return ActivitySurveyEndBinding.inflate(layoutInflater)
    }


}
