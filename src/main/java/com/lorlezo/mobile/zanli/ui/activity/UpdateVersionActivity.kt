/*
 * Shows a forced-update screen that fetches the required app version, downloads the matching APK
 * when the button is tapped and hands it to the system installer. initEvent starts the version
 * query. A successful result fills url and version and only then wires the button, so downloadApk
 * never runs before both are set. downloadApk keeps complete and apkSize across taps so a finished
 * file can be reused. Its progress, failure and finish handlers all drive the same progress bar
 * and button.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.databinding.ActivityUpdateVersionBinding
import com.lorlezo.mobile.zanli.util.Android10DownloadFactory
import com.lorlezo.mobile.zanli.viewmodel.UpdateVersionViewModel
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.ext.getColor
import com.lorlezo.shared.http.ResponseResult
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import rxhttp.toDownloadFlow
import rxhttp.wrapper.param.RxHttp

@AndroidEntryPoint
class UpdateVersionActivity : Hilt_UpdateVersionActivity<ActivityUpdateVersionBinding>(), View.OnClickListener {
    private var version: String? = null
    private var url = ""
    /**
     * Total size taken from the download's progress events; 0 means unknown, and then an existing
     * file is never reused.
     */
    private var apkSize = 0L
    /**
     * Set only when the download flow emits its result; cleared on reset and on failure.
     */
    private var complete = false
    override fun getPageName(): String {
        return "app_force_update"
    }

    private val viewmodel: UpdateVersionViewModel by viewModels()

    override fun getBinding(): ActivityUpdateVersionBinding {
        return ActivityUpdateVersionBinding.inflate(layoutInflater)
    }

    override fun initView() {
        applyBotPadding(R.id.btn_update)

        setStateBarColor(R.color.colorWhite.getColor())
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    override fun onBackPressed() {
        // nothing
    }

    override fun initEvent() {
        getAppRequiredVersion()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_update -> {
                trackEvent("force_update_btn")

                downloadApk()
            }
        }
    }

    private fun downloadApk() {
        mBinding.progressBar.visibility = View.VISIBLE
        // The file name comes from version. Reuse needs a finished download, a known size and an
        // exact length match, for example 12000000 bytes on disk against 12000000 reported.
        val apk = Android10DownloadFactory(this, "zanli_v${version}.apk")
        // 已下载完成直接安装
        if (complete && apkSize > 0 && apk.fileLength() == apkSize) {
            installApk(apk.apkUri())
        } else {
            // 重置状态
            complete = false
            // The previous file is deleted before a fresh download starts.
            apk.deleteApkFile()
            mBinding.progressBar.progress = 0
            // Kept disabled while downloading, so a second tap cannot start another download into
            // the same file.
            mBinding.btnUpdate.isEnabled = false
            lifecycleScope.launch {
                RxHttp.get(url)
                    .toDownloadFlow(apk)
                    .onProgress {
                        mBinding.progressBar.progress = it.progress
                        // Only the first nonzero total is stored; if early events report 0, a
                        // later event fills it in.
                        if (apkSize == 0L) {
                            apkSize = it.totalSize
                        }
                        if (mBinding.btnUpdate.isEnabled) {
                            mBinding.btnUpdate.isEnabled = false
                        }
                    }
                    .catch {
                        // Any failure deletes the file and resets all state, then re-enables the
                        // button so the user can retry.
                        apk.deleteApkFile()
                        complete = false
                        apkSize = 0L
                        mBinding.progressBar.progress = 0
                        mBinding.btnUpdate.isEnabled = true
                    }
                    .collect {
                        // The emitted value is the downloaded file's Uri, which goes straight to
                        // the installer.
                        complete = true
                        mBinding.btnUpdate.isEnabled = true
                        installApk(it)
                    }
            }
        }
    }

    private fun getAppRequiredVersion() {
        lifecycleScope.launch {
            // Collection restarts each time the lifecycle reaches CREATED again, so the version
            // request can repeat.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewmodel.getAppRequiredVersion().collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }

                        is ResponseResult.Success -> {
                            hideLoading()

                            // Null data leaves the button without a listener, so taps do nothing.
                            result.data?.let {
                                mBinding.tvUpdateDescription.text = getString(R.string.force_update_description)
                                url = it.Android_versions.url
                                version = it.Android_versions.new
                                mBinding.btnUpdate.setOnClickListener(this@UpdateVersionActivity)
                            }
                        }

                        is ResponseResult.Error -> {
                            hideLoading()

                            handleApiError(result.exception)
                        }
                    }
                }
            }
        }
    }

    /**
     * 跳转到升级界面
     */
    private fun installApk(uri: Uri) {
        val fileUri = Android10DownloadFactory.installUri(this, uri)

        val intent = Intent(Intent.ACTION_VIEW)
        // From Android N onward, the installer gets read permission on the Uri. Older versions
        // start it in a new task instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = fileUri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // The installer starts only if some activity resolves the intent; otherwise nothing
        // happens.
        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        }
    }
}
