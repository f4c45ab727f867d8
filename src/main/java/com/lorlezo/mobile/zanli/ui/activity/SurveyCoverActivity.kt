/*
 * Opens a survey URL with an ACTION_VIEW intent when the survey number starts with p000_, else in
 * the in-app web page.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import android.net.Uri

class SurveyCoverActivity : com.lorlezo.shared.ui.activity.SurveyCoverActivity() {
    override fun answerSurvey(url: String?) {
        // A missing extra becomes empty and so uses goWebPage.
        val surveyNumber = intent.getStringExtra("survey_number") ?: ""
        if (surveyNumber.startsWith("p000_")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } else {
            goWebPage(url)
        }
    }
}
