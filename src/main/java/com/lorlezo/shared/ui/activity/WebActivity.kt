/*
 * Loads the key_url page in a WebView with JavaScript and DOM storage on, and watches each
 * navigation the page starts. A navigation whose path matches the survey end pattern is cancelled;
 * SurveyEndActivity starts with the full URL plus the points, flag and source copied from this
 * activity's intent, and this page finishes. System back goes through onBack, which steps back
 * through the web history before leaving.
 */
package com.lorlezo.shared.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivityWebBinding
import com.lorlezo.shared.router.Routers
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows a web page in the app: extra "key_url" is the page, "title" the toolbar title. A survey
 * answer page opened from the survey cover also carries the survey's points and source; when it reaches its
 * end link (Routers.SURVEY_END) the survey end page takes over with them.
 */
@AndroidEntryPoint
open class WebActivity : Hilt_WebActivity<ActivityWebBinding>() {

    /**
     * Routers.SURVEY_END is used as a regular expression, so its special characters act as pattern
     * syntax, and containsMatchIn accepts a match anywhere in the path; host and query are not
     * looked at.
     */
    private val endLink = Regex(Routers.SURVEY_END)

    override fun getPageName(): String = "web"

    override fun getBinding(): ActivityWebBinding = ActivityWebBinding.inflate(layoutInflater)

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        applyTopPadding()
        mBinding.navigationToolbar.setTitle(intent.getCharSequenceExtra("title")?.toString() ?: "")
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        mBinding.webView.webViewClient = object : WebViewClient() {
            // Only navigations the page starts reach here; the first loadUrl does not, so a
            // key_url that is itself an end link loads normally.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (endLink.containsMatchIn(request.url.path ?: "")) {
                    openSurveyEnd(url)
                    // true stops the WebView from loading the end link itself.
                    return true
                }
                return false
            }
        }
        mBinding.webView.loadUrl(intent.getStringExtra("key_url") ?: "")
    }

    override fun initEvent() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    private fun openSurveyEnd(url: String) {
        startActivity(Intent(this, SurveyEndActivity::class.java).apply {
            putExtra("url", url)
            putExtra("is_realtime_reward", intent.getBooleanExtra("is_realtime_reward", false))
            putExtra("complete_point", intent.getIntExtra("complete_point", 0))
            putExtra("screenout_point", intent.getIntExtra("screenout_point", 0))
            putExtra("quotafull_point", intent.getIntExtra("quotafull_point", 0))
            putExtra("source", intent.getStringExtra("source"))
        })
        // Finishing removes the survey page, so back from the end page does not return to it.
        finish()
    }

    override fun onBack() {
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            super.onBack()
        }
    }
}
