/*
 * Adds a share menu to the base event detail screen, with WeChat, QQ and Weibo targets plus a
 * copy-link option. initEvent creates the three SDK clients, and onItemClick later uses them, so
 * initEvent must run before any share. onMenu builds the popup once and reuses it, and onItemClick
 * chooses the target from the clicked position, which follows the order of the sns list.
 * onActivityResult passes results back to the Weibo and QQ SDKs. onResume keeps nickName updated
 * from profile sync events, and that name goes into the share descriptions.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.data.SNS
import com.lorlezo.shared.data.SyncProfileEvent
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ui.activity.WebActivity
import com.lorlezo.shared.ui.dialog.SharePopup
import com.lorlezo.shared.ui.activity.OngoingEventDetailActivity as BaseOngoingEventDetailActivity
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.tencent.tauth.Tencent
import com.tencent.tauth.DefaultUiListener
import java.io.ByteArrayOutputStream
import java.net.URL

class OngoingEventDetailActivity : BaseOngoingEventDetailActivity(), SharePopup.OnItemClickListener,
    WbShareCallback {

    /**
     * WeChat client created in initEvent and later called from an IO coroutine in onItemClick.
     */
    lateinit var api: IWXAPI
    private lateinit var mTencent: Tencent
    private lateinit var mWBAPI: IWBAPI
    /**
     * Cached popup, built on the first menu tap by createSharePopupView and reused after that.
     */
    private var sharePopupView: SharePopup? = null
    /**
     * Put into the WeChat and QQ share descriptions; it stays empty until a SyncProfileEvent
     * handler set in onResume fills it.
     */
    internal var nickName = ""

    /**
     * The same instance goes to mTencent.share and to Tencent.onActivityResultData, so results
     * returned through the activity reach this listener.
     */
    private val qqShareListener by lazy { DefaultUiListener() }

    /**
     * Passed into AuthInfo, together with the app key and REDIRECT_URL, when the Weibo client is
     * registered.
     */
    private val SCOPE = "email,direct_messages_read,direct_messages_write," +
            "follow_app_official_microblog,"

    private val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"

    /**
     * The order matters because onItemClick maps index 0 to WeChat, 1 to QQ, 2 to Weibo and 3 to
     * copy link.
     */
    private val sns by lazy {
        val wechat = SNS(R.drawable.ic_sns_wechat, getString(R.string.label_wechat))
        val qq = SNS(R.drawable.ic_sns_qq, getString(R.string.label_qq))
        val weibo = SNS(R.drawable.ic_sns_weibo, getString(R.string.label_weibo))
        val linkcopy = SNS(R.drawable.ic_share_copy_link, getString(R.string.label_copy_url))
        listOf(wechat, qq, weibo, linkcopy)
    }

    /**
     * Encodes the bitmap as PNG, a lossless format, so the quality value 100 has no effect. The
     * source is recycled only when needRecycle is set, and the bytes are copied out before close,
     * whose errors are printed and ignored.
     */
    internal fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * On the first call, builds the popup, wraps it in an XPopup that closes on an outside touch,
     * and makes this activity its click listener; later calls return the cached instance
     * unchanged.
     */
    private fun createSharePopupView(sns: List<SNS>) = if (sharePopupView == null) {
        sharePopupView = SharePopup(this, sns, 4)
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .asCustom(sharePopupView)

        sharePopupView?.setOnItemClickListener(this@OngoingEventDetailActivity)

        sharePopupView
    } else {
        sharePopupView
    }

    /**
     * Opens the URL in WebActivity, passing it in the "key_url" extra.
     */
    override fun openWeb(url: String) {
        startActivity(Intent(this, WebActivity::class.java).apply { putExtra("key_url", url) })
    }

    /**
     * Creates the Weibo client and registers it; the outcome of registration is only printed to
     * stdout.
     */
    private fun initWeiboSdk() {

        fun authInfo() = AuthInfo(this, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE)
        // 在需要用到微博 SDK 地方，先初始化，然后调用注册方法
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI.registerApp(this, authInfo(), object : SdkListener {
            override fun onInitFailure(e: Exception?) {
                println("weibo fail")
            }

            override fun onInitSuccess() {
                println("weibo success")
            }
        })
    }

    /**
     * Base setup runs first, then the WeChat, QQ and Weibo clients are created in turn.
     */
    override fun initEvent() {
        super.initEvent()
        //WeChat
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)

        //Tencent
        Tencent.setIsPermissionGranted(true, Build.MODEL)

        // Created with the application context, so the client does not hold on to this activity.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)

        //weibo sdk
        initWeiboSdk()
    }

    /**
     * Passes the result first to Weibo and then to QQ; the isInitialized check avoids the
     * exception a lateinit property throws if it is read before being set.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::mWBAPI.isInitialized) {
            mWBAPI.doResultIntent(data, this)
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener)
    }

    /**
     * The position indexes the sns list. Each branch shares the same event page URL, which is
     * built from eventId.
     */
    override fun onItemClick(position: Int) {

        val url = "https://www.rewards-app.example/events/event-detail/$eventId"

        when (position) {
            0 -> {
                trackEvent("ic_wechat")
                // Runs on the IO dispatcher because the thumbnail is read from imageUrl through a
                // blocking network stream.
                lifecycleScope.launch(Dispatchers.IO) {
                    //share to WeChat
                    val webpage = WXWebpageObject().apply {
                        this.webpageUrl = url
                    }
                    val msg = WXMediaMessage(webpage).apply {
                        title = eventTitle
                        description = getString(R.string.label_share_wechat_description, nickName)
                        // The thumbnail is optional: if a fetch or decode fails, the error is
                        // swallowed and the message is sent without thumbData.
                        try {
                            val bitmap = URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
                            // Scales the image to 150 by 150; the original is recycled next, and
                            // the thumbnail is recycled inside bmpToByteArray.
                            val thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
                            bitmap.recycle()
                            thumbData = bmpToByteArray(thumb, true)
                        } catch (_: Exception) {
                        }
                    }

                    val req = SendMessageToWX.Req().apply {
                        // The current time in milliseconds serves as the transaction id that
                        // labels this request.
                        transaction = System.currentTimeMillis().toString()
                        message = msg
                        // WXSceneSession sends the page to a chat instead of the timeline.
                        scene = SendMessageToWX.Req.WXSceneSession
                    }

                    api.sendReq(req)
                }
            }

            1 -> {
                trackEvent("ic_qq")
                // Reuses the WeChat description string as the QQ summary and passes the image by
                // URL, so nothing is downloaded here.
                val bundle = Bundle().apply {
                    putInt("req_type", 1)
                    putString("title", eventTitle)
                    putString(
                        "summary",
                        getString(R.string.label_share_wechat_description, nickName)
                    )
                    putString("targetUrl", url)
                    putString("imageUrl", imageUrl)
                }
                mTencent.share(this, bundle, qqShareListener)
            }

            2 -> {
                trackEvent("ic_weibo")
                // Also runs on IO, because the full image is downloaded for the Weibo post.
                lifecycleScope.launch(Dispatchers.IO) {
                    var weiboMessage = WeiboMultiMessage()
                    val textObj = TextObject().apply {
                        // The post text is the title, a newline, and then a format string filled
                        // with the event URL and the app's store page.
                        text = eventTitle + "\n" +
                                getString(
                                    R.string.label_share_weibo_description_app, url,
                                    "https://sj.qq.com/appdetail/com.lorlezo.mobile.zanli"
                                )
                    }
                    weiboMessage.textObject = textObj

                    // As with WeChat, a failed image load leaves a text-only message.
                    try {
                        val bitmap = URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
                        val imageObj = ImageObject()
                        imageObj.setImageData(bitmap)
                        bitmap.recycle()
                        weiboMessage.imageObject = imageObj
                    } catch (_: Exception) {
                    }

                    // The result comes back through the WbShareCallback methods below.
                    mWBAPI.shareMessage(this@OngoingEventDetailActivity, weiboMessage, true)
                }
            }

            3 -> {
                //share link
                trackEvent("ic_link")
                // Copies the URL to the clipboard with a null label; only this branch closes the
                // popup itself.
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(null, url)
                cmb.setPrimaryClip(clipData)
                sharePopupView?.dismiss()
            }
        }

    }

    /**
     * Logs the share tap, then shows the cached popup or builds it on first use.
     */
    override fun onMenu() {
        trackEvent("ic_share")
        createSharePopupView(sns)?.show()
    }

    override fun cancelShare() {
    }

    /**
     * onCancel, onError and onComplete receive Weibo share results and ignore them.
     */
    override fun onCancel() {

    }

    override fun onError(error: UiError?) {

    }

    override fun onComplete() {

    }

    /**
     * Runs on every resume and registers, under the class's simple name, a handler that copies
     * user_name from each SyncProfileEvent into nickName.
     */
    override fun onResume() {
        super.onResume()
        val tag = OngoingEventDetailActivity::class.java.simpleName
        ChannelScope.registerSticky(tag, null, SyncProfileEvent::class.java){
            nickName = it.user_name
        }
    }

}
