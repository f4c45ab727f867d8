/*
 * Shows a web page in a WebView, passing the stored auth token and several launch values to it as
 * query parameters, and lets the page's script ask the app to copy text or open an external
 * browser. When source is "push", it first collects banner data from the view model and copies
 * rollout_step and has_cta_history into the activity fields, then loads the page on either success
 * or error. Otherwise it loads the page at once. Back presses from the toolbar icon or the system
 * step back through WebView history before leaving the activity.
 */
package com.lorlezo.shared.ui.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.ScanNoteBanner
import com.lorlezo.shared.databinding.ActivityReceiptUploadingBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.scannote.ScanNoteConstants
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.SurveyListViewModel
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class ReceiptUploadingActivity : Hilt_ReceiptUploadingActivity<ActivityReceiptUploadingBinding>() {

    /**
     * Compared with "push" in initView to choose the launch path, and sent as the source query
     * parameter.
     */
    @JvmField
    var source: String = ""

    /**
     * Sent as the rollout_step parameter; banner data replaces it only when the banner's value is
     * non-empty.
     */
    @JvmField
    var rollout_step: String = ""

    /**
     * Read only when banner data is applied: "SCAN_NOTE_PROMPT" and "SCAN_NOTE_REMINDER" pick
     * which ScanNoteConstants call receives the rollout step, and other values trigger neither
     * call.
     */
    @JvmField
    var link: String = ""

    /**
     * Kept as text, because buildPageUrl appends it directly as the has_cta_history parameter.
     */
    @JvmField
    var has_cta_history: String = "false"

    private val viewmodel by viewModels<SurveyListViewModel>()


    /**
     * Returns an empty string here, so without a subclass override the built URL holds only the
     * query string.
     */
    open fun getPageBaseUrl(): String = ""


    override fun getPageName(): String {
        return "receipt_uploading"
    }

    override fun initEvent() {
        mBinding.ivBack.setOnClickListener { onBack() }
        // Tied to this activity's lifecycle, so system back goes through the same onBack as the
        // toolbar icon while the activity is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        applyTopPadding()
        // Pads the container's bottom by the navigation bar height so page content stays above
        // that bar, and returns the insets unchanged for child views.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.webContainer) { v, insets ->
            val navigationBarsBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBarsBottom)
            insets
        }
        // Asks for an inset pass so the listener runs even if insets were already dispatched
        // before it was set.
        ViewCompat.requestApplyInsets(mBinding.webContainer)
        mBinding.webView.clipToPadding = true
        mBinding.webView.webViewClient = object : WebViewClient() {
            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
            }
        }
        mBinding.webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(true)
        }
        // Exposes the bridge to page script as nativeProcess, whose postMessage(action, text)
        // script can call.
        mBinding.webView.addJavascriptInterface(NativeProcessBridge(this), "nativeProcess")
        Log.d("buildPageUrl","buildPageUrl:   ${getPageBaseUrl()}")
        // Opened from a push: fetch the banner data before loading the page
        if (source == "push"){
            getScanNoteBanner()
        } else {
            mBinding.webView.loadUrl(buildPageUrl())
        }
    }

    private fun getScanNoteBanner() {
        val scanNoteBanner = viewmodel.getScanNoteBanner()
        lifecycleScope.launch {
            // While the activity is at least CREATED, every Success or Error emission loads the
            // page, and Loading does nothing.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                scanNoteBanner.collect {
                    when (it) {
                        is ResponseResult.Loading -> {

                        }

                        is ResponseResult.Success -> {
                            // A null payload leaves the fields unchanged, but the page still loads
                            // with the values set at launch.
                            it.data?.let { data ->
                                applyScanNoteBannerData(data)
                            }
                            loadLandingPage()
                        }

                        is ResponseResult.Error -> {
                            loadLandingPage()
                        }
                    }
                }
            }
        }
    }

    private fun applyScanNoteBannerData(data: ScanNoteBanner) {
        val rolloutStep = data.rollout_step
        val hasCtaHistory = data.has_cta_history
        // An empty rollout step skips both reporting and the field update, but has_cta_history is
        // still replaced. For example, "B" with link "SCAN_NOTE_REMINDER" reports a reminder open
        // with "B" and then sets rollout_step to "B".
        if (!rolloutStep.isNullOrEmpty()) {
            if (link.isNotEmpty()) {
                if (link == "SCAN_NOTE_PROMPT") {
                    ScanNoteConstants.scanNotePushUsagePromptOpen(rolloutStep)
                } else if (link == "SCAN_NOTE_REMINDER") {
                    ScanNoteConstants.scanNotePushUploadReminderOpen(rolloutStep)
                }
            }
            this.rollout_step = rolloutStep
        }
        this.has_cta_history = hasCtaHistory.toString()
    }

    private fun loadLandingPage() {
        mBinding.webView.loadUrl(buildPageUrl())
    }

    private fun buildPageUrl(): String {
        // A missing token is sent as an empty token parameter, not left out.
        val token = Preference.getString("x-authorization") ?: ""
        return Uri.parse(getPageBaseUrl())
            .buildUpon()
            .appendQueryParameter("token", token)
            .appendQueryParameter("source", source)
            .appendQueryParameter("rollout_step", rollout_step)
            .appendQueryParameter("has_cta_history", hasCtaHistoryParam())
            .build()
            .toString()
    }

    private fun hasCtaHistoryParam(): String {
        // An empty value is sent as "false", so this parameter never goes out blank.
        return if (has_cta_history.isEmpty()) "false" else has_cta_history
    }

    override fun onBack() {
        // Leaves the activity only when the WebView has no earlier page in its history.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            super.onBack()
        }
    }

    override fun getBinding(): ActivityReceiptUploadingBinding {
        return ActivityReceiptUploadingBinding.inflate(layoutInflater)
    }

    /**
     * Keeps the activity for starting intents and the application context for clipboard access.
     */
    class NativeProcessBridge(private val activity: ReceiptUploadingActivity) {
        private val appContext: Context = activity.applicationContext
        private val mainHandler = Handler(Looper.getMainLooper())

        @JavascriptInterface
        fun postMessage(action: String, text: String) {
            // Script calls these methods on a WebView background thread, so the work is posted to
            // the main looper.
            mainHandler.post {
                when {
                    // Action names match regardless of case, so "COPY" and "copy" both copy; any
                    // other action is only logged.
                    action.equals(ACTION_COPY, ignoreCase = true) -> copyToClipboard(text)
                    action.equals(ACTION_OPEN_BROWSER, ignoreCase = true) -> openBrowser(text)
                    else -> Log.w(TAG, "Unknown nativeProcess action: $action")
                }
            }
        }

        private fun copyToClipboard(text: String) {
            // Empty text is ignored, so the current clipboard content is kept.
            if (text.isEmpty()) {
                return
            }
            val clipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("nativeProcess", text))
        }

        private fun openBrowser(url: String) {
            // A blank URL is ignored, and no intent is built.
            if (url.isBlank()) {
                return
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // With the BROWSABLE category, only activities that declare that category can
                // receive the intent.
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
            try {
                activity.startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                Log.w(TAG, "No browser found for url: $url", exception)
            }
        }
    }

    companion object {
        private const val TAG = "NativeProcessBridge"
        private const val ACTION_COPY = "copy"
        private const val ACTION_OPEN_BROWSER = "openBrowser"

        const val PAGE_PATH = "scan-note-landing"
    }
}
