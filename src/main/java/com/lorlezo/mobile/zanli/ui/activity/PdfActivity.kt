/*
 * Shows a PDF loaded from a URL given in the intent. launchPdfFromUrl builds that intent with the
 * URL and title extras. initView resets the engine and calls init, which passes the URL to pdfView
 * only when a usable network transport is present. An empty URL or an exception while starting the
 * viewer shows an error toast and closes the screen, and onDestroy closes the renderer.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.databinding.ActivityPdfBinding
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.ext.getColor
import com.gyf.immersionbar.ImmersionBar
import com.rajat.pdfviewer.PdfEngine
import com.rajat.pdfviewer.PdfQuality
import com.rajat.pdfviewer.initWithUrl

class PdfActivity : BaseActivity<ActivityPdfBinding>() {
    companion object {
        const val FILE_URL = "pdf_file_url"
        const val FILE_TITLE = "pdf_file_title"
        /**
         * A companion var, so it is shared by all instances; initView sets it back to INTERNAL
         * before every load.
         */
        var engine = PdfEngine.INTERNAL

        /**
         * launchPdfFromUrl - this function is used to build the intent that opens the PdfActivity activity where we can
         * load the pdf file from the link
         * @params context - it truly requires the instance of the activity, from where it is called
         * @params pdfUrl - it requires url of the file, which you want to load,
         * @params pdfTitle - it requires the title of file
         */
        fun launchPdfFromUrl(context: Context?, pdfUrl: String?, pdfTitle: String?): Intent {
            return Intent(context, PdfActivity::class.java).apply {
                putExtra(FILE_URL, pdfUrl)
                putExtra(FILE_TITLE, pdfTitle)
            }
        }
    }

    override fun getBinding(): ActivityPdfBinding =
        ActivityPdfBinding.inflate(
            layoutInflater
        )

    override fun getPageName(): String {
        return ""
    }

    /**
     * Returns true only when the active network has a Wi-Fi, cellular or VPN transport; a missing
     * manager, no active network or any other transport gives false.
     */
    private fun checkInternetConnection(context: Context): Boolean {
        var result = false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        cm?.run {
            cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                result = when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
                    else -> false
                }
            }
        }
        return result
    }

    private fun init() {
        // A missing extra becomes an empty string, which initPdfViewer treats as an error.
        val pdfFileUrl = intent.getStringExtra(FILE_URL).orEmpty()
        // When offline, the screen only shows a toast, stays open and loads nothing.
        if (checkInternetConnection(this)) {
            loadFileFromNetwork(pdfFileUrl)
        } else {
            Toast.makeText(
                this,
                "No Internet Connection. Please Check your internet connection.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun initPdfViewer(pdfFileUrl: String, engine: PdfEngine){
        // TextUtils.isEmpty catches the empty string that init produces for a missing URL.
        if (TextUtils.isEmpty(pdfFileUrl)){
            onPdfError()
            return
        }
        // Any exception thrown while starting the viewer is sent to onPdfError instead of crashing
        // the activity.
        try {
            mBinding.pdfView.initWithUrl(
                url = pdfFileUrl,
                pdfQuality = PdfQuality.NORMAL,
                pdfEngine = engine
            )
        } catch (ex: Exception){
            onPdfError()
        }
    }

    private fun loadFileFromNetwork(pdfFileUrl: String){
        initPdfViewer(pdfFileUrl, engine)
    }

    /**
     * Shows a toast and then finishes the activity, so every error path closes the screen.
     */
    private fun onPdfError(){
        Toast.makeText(
            this,
            "Pdf has been corrupted",
            Toast.LENGTH_SHORT
        ).show()
        showProgressBar(true)
        finish()
    }

    private fun showProgressBar(isVisible: Boolean){
        mBinding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun initEvent() {
        // Registers this activity as the click listener for the toolbar's child views.
        mBinding.toolbar.setOnChildClickListener(this)
    }

    /**
     * Fits content to the system windows and colors the status bar with the theme color.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    override fun initView() {
        setStateBarColor(R.color.colorTheme.getColor())
        engine = PdfEngine.INTERNAL
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the PDF renderer after base teardown when the activity is destroyed.
        mBinding.pdfView.closePdfRender()
    }
}
