/*
 * Extends the shared friends screen with a four-item share sheet that sends an invitation link to
 * WeChat, QQ, Weibo or the clipboard. initEvent creates the three SDK clients and caches the
 * nickname from a sticky profile event. openShare builds the popup on first use, and its item taps
 * arrive in onItemClick as positions that follow the order of the sns list. The WeChat and Weibo
 * shares run on the IO dispatcher because they download a preview image first, and they still send
 * without the image if that step fails. Share results come back through onActivityResult, which
 * passes the returned intent to both the Weibo and QQ SDKs.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.Tencent
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.data.SNS
import com.lorlezo.shared.data.SyncProfileEvent
import com.lorlezo.shared.eventbus.ChannelScope
import com.lorlezo.shared.ui.dialog.SharePopup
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m2.PopupBuilder
import java.io.ByteArrayOutputStream
import java.net.URL

class MyFriendsActivity : com.lorlezo.shared.ui.activity.MyFriendsActivity(), WbShareCallback {

    /**
     * The same lazily created instance goes to shareToQq and to Tencent.onActivityResultData, so
     * the share call and its result use one listener.
     */
    private val qqShareListener: DefaultUiListener by lazy { DefaultUiListener() }
    /**
     * Built once, on the first openShare, and reused after that; the copy-link branch dismisses
     * the popup through this reference.
     */
    private var sharePopupView: SharePopup? = null
    /**
     * Filled only by the sticky SyncProfileEvent handler; until that event arrives, invitation
     * descriptions are formatted with this initial value.
     */
    private var nickName = ""

    /**
     * 第三方应用发送请求消息到微信，请求微信界面分享。
     */
    private lateinit var api: IWXAPI

    // QQ 分享
    private lateinit var mTencent: Tencent

    // 微博分享
    private lateinit var mWBAPI: IWBAPI
    /**
     * Permission scope passed to AuthInfo in initWeiboSdk, together with REDIRECT_URL.
     */
    private val SCOPE = ("email,direct_messages_read,direct_messages_write,"
            + "follow_app_official_microblog,")
    private val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"

    /**
     * The order fixes the positions that onItemClick switches on: 0 is WeChat, 1 is QQ, 2 is Weibo
     * and 3 is copy link.
     */
    private val sns: List<SNS> by lazy {
        val wechat = getString(R.string.label_wechat)
        val qq = getString(R.string.label_qq)
        val weibo = getString(R.string.label_weibo)
        val copyLink = getString(R.string.label_copy_url)
        listOf(
            SNS(R.drawable.ic_sns_wechat, wechat),
            SNS(R.drawable.ic_sns_qq, qq),
            SNS(R.drawable.ic_sns_weibo, weibo),
            SNS(R.drawable.ic_sns_copy_link, copyLink),
        )
    }

    /**
     * Encodes the bitmap into memory as PNG, which is lossless, so the quality value 100 has no
     * effect. When needRecycle is true, the bitmap is recycled after compressing, and the caller
     * must not touch it afterwards.
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        // The bytes are taken before close; closing a ByteArrayOutputStream does not affect an
        // array that has already been copied out.
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Creates the popup only on the first call. Later calls return the cached instance, so a
     * different sns argument is ignored once the popup exists.
     */
    private fun createSharePopupView(sns: List<SNS>): SharePopup? {
        if (sharePopupView == null) {
            sharePopupView = SharePopup(this, sns, 4).also {
                PopupBuilder.Builder(this)
                    .hasShadowBg(true) // 背景是否有半透明阴影层
                    .dismissOnTouchOutside(false)
                    .asCustom(it)
                // Routes item taps to onItemClick with the tapped position.
                it.setOnItemClickListener(this)
            }
        }

        return sharePopupView
    }

    /**
     * 初始化微博 SDK
     */
    private fun initWeiboSdk() {
        // Registration reports only through the listener's log lines, and mWBAPI is assigned even
        // when initialization fails.
        val mAuthInfo = AuthInfo(
            this, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE
        )
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI.registerApp(this, mAuthInfo, object : SdkListener {
            override fun onInitSuccess() {
                println("weibo success")
            }

            override fun onInitFailure(e: Exception?) {
                println("weibo fail")
            }
        })
    }

    /**
     * Must run before onItemClick or onActivityResult, because both use the lateinit fields api,
     * mTencent and mWBAPI.
     */
    override fun initEvent() {
        super.initEvent()

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)

        // Records permission consent with the QQ SDK, passing the device model, before the Tencent
        // instance is created.
        Tencent.setIsPermissionGranted(true, Build.MODEL)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)
        initWeiboSdk()

        // 获取粘性事件
        ChannelScope.registerSticky<SyncProfileEvent>(
            MyFriendsActivity::class.java.simpleName
        ) {
            // The event is sticky, so one posted before this screen opened is still delivered
            // here.
            nickName = it.user_name
        }
    }

    override fun initView() {
        super.initView()
        setWebHost("https://www.invite-app.example/")
        // Fills the string's placeholder with the fixed value 100.
        bind.o.text = getString(R.string.text_o_invite_friend, "100")
    }

    override fun onCancel() {
    }

    override fun onComplete() {

    }

    override fun onError(error: UiError?) {
    }

    /**
     * Every result intent goes to both SDKs, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 获取分享的结果
        mWBAPI.doResultIntent(data, this)

        // 获取分享的结果
        Tencent.onActivityResultData(
            requestCode, resultCode, data,
            qqShareListener
        )
    }

    /**
     * Positions match the order of the sns list.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            0 -> {
                // 分享至微信
                lifecycleScope.launch(Dispatchers.IO) {
                    // Runs on the IO dispatcher because the preview image is fetched over the
                    // network below, so getInvitationUrl and getString are also called off the
                    // main thread.
                    val webpage = WXWebpageObject()
                    val friendInvitationUrl = getInvitationUrl()
                    webpage.webpageUrl = friendInvitationUrl
                    val msg = WXMediaMessage(webpage)
                    msg.title = getString(R.string.friend_invitation_title)
                    msg.description = getString(
                        R.string.friend_invitation_desc,
                        nickName
                    )

                    // A failed download or decode leaves thumbData unset, and the share still goes
                    // out without a preview.
                    runCatching {
                        //设置分享的预览图
                        val image = URL(
                            "https://assets.invite-app.example/assets/images/img_friend_invitation.png"
                        )
                        val bitmap = image.openStream().use { BitmapFactory.decodeStream(it) }
                        // 缩放图片
                        val thumbBmp = Bitmap.createScaledBitmap(
                            bitmap, 150, 150, true
                        )
                        // The full image is recycled right after it is scaled to 150x150, and
                        // bmpToByteArray recycles the thumbnail after encoding it.
                        bitmap.recycle()
                        msg.thumbData = bmpToByteArray(thumbBmp, true)
                    }.onFailure {

                    }

                    val req = SendMessageToWX.Req()
                    // The current time in milliseconds tags this request so a response can be
                    // matched to it.
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    // WXSceneSession sends the message to a chat conversation rather than the
                    // timeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    api.sendReq(req)
                }
            }

            // No download happens in this branch: the image is given as a URL for the QQ SDK to
            // load, so the branch runs on the calling thread.
            1 -> {
                // 分享至QQ
                val bundle = Bundle()
                // 分享类型
                bundle.putInt(
                    "req_type",
                    1
                )
                // 分享的标题
                bundle.putString(
                    "title",
                    getString(R.string.friend_invitation_title)
                )
                // 分享的消息摘要
                bundle.putString(
                    "summary",
                    getString(R.string.friend_invitation_desc, nickName)
                )

                // 此条分享消息被好友点击后的跳转URL
                val friendInvitationUrl = getInvitationUrl()
                bundle.putString(
                    "targetUrl",
                    friendInvitationUrl
                )
                // 分享的图片
                bundle.putString(
                    "imageUrl",
                    "https://assets.invite-app.example/assets/images/img_friend_invitation.png"
                )
                // The result returns through onActivityResult to qqShareListener.
                mTencent.shareToQq(this, bundle, qqShareListener)
            }

            2 -> {
                // 分享到微博
                lifecycleScope.launch(Dispatchers.IO) {
                    // The text combines the title, the invitation URL and the app's store page.
                    val weiboMessage = WeiboMultiMessage()
                    val friendInvitationUrl = getInvitationUrl()
                    val textObject = TextObject()
                    textObject.text = getString(R.string.friend_invitation_title) + "\n" +
                            getString(
                                R.string.friend_invitation_default_text,
                                friendInvitationUrl,
                                "https://sj.qq.com/appdetail/com.lorlezo.mobile.zanli"
                            )
                    weiboMessage.textObject = textObject

                    // A failed download leaves imageObject unset, so the message is sent with text
                    // only.
                    kotlin.runCatching {
                        val image =
                            URL("https://assets.invite-app.example/assets/images/img_friend_invitation.png")
                        val bitmap = image.openStream().use { BitmapFactory.decodeStream(it) }
                        val imageObject = ImageObject()
                        imageObject.setImageData(bitmap)
                        bitmap.recycle()
                        weiboMessage.imageObject = imageObject
                    }.onFailure {

                    }

                    // Called from the IO coroutine; the outcome reaches this activity's
                    // WbShareCallback methods through doResultIntent in onActivityResult.
                    mWBAPI.shareMessage(this@MyFriendsActivity, weiboMessage, true)
                }
            }

            // Only this branch dismisses the popup; the other branches leave it open while the
            // target app takes over.
            3 -> {
                val friendInvitationUrl = getInvitationUrl()
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The clip has a null label and holds only the invitation URL as plain text.
                val clipData = ClipData.newPlainText(null, friendInvitationUrl)
                cmb.setPrimaryClip(clipData)
                sharePopupView?.dismiss()
            }
        }
    }

    /**
     * Shows the cached popup, creating it on first use.
     */
    override fun openShare() {
        createSharePopupView(sns)?.show()
    }

    /**
     * On Android 13 (TIRAMISU) and later this asks for READ_MEDIA_IMAGES; older versions ask for
     * WRITE_EXTERNAL_STORAGE.
     */
    override fun requestPermissions() {
        requestPermissionLauncher.launch(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    /**
     * Registered in a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires; it holds whether the permission was granted.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
        } else {
        }
    }
}
