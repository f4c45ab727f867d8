/*
 * Finishes sign-up by leaving for MainActivity as the new task root. It goes there either directly
 * or with the profile survey cover stacked on top. The survey extras carry its source, number,
 * title and point values.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import android.os.Bundle
import com.lorlezo.mobile.zanli.MainActivity
import com.lorlezo.mobile.zanli.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SignupCompleteActivity : Hilt_SignupCompleteActivity() {

    override fun answerProfileSurvey() {
        super.answerProfileSurvey()

        val bundle = Bundle()

        bundle.putString("source", "profile")
        bundle.putInt("loi", 5)
        bundle.putInt("complete_point", 1)
        bundle.putString("title", getString(R.string.sop_profile_q004))
        bundle.putBoolean("is_realtime_reward", true)
        bundle.putString("survey_number", "p004")

        val surveyIntent = Intent(this@SignupCompleteActivity, SurveyCoverActivity::class.java)
        surveyIntent.putExtras(bundle)

        // Home starts first and clears the task, then the survey sits above it, so backing out of
        // the survey lands on home.
        startActivities(arrayOf(home(), surveyIntent))
    }

    override fun toHome() {
        super.toHome()
        startActivity(home())
    }

    /** Home as the root, as after a sign-in (AccountService): the sign-up screens are done with. */
    private fun home() = Intent(this, MainActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

}
