/*
 * Shows a quick poll inside a hosted VoteFragment and lets the user vote, open the results, go
 * back, or share the poll. The poll id, status and direction come from public fields or, when
 * those are empty, from the launching intent; initView builds the share link and adds the
 * fragment. initEvent creates the WeChat, QQ and Weibo clients and registers for VoteEvent, whose
 * data fills the share fields and decides which bottom buttons appear. The share menu opens one
 * cached SharePopup whose positions 0 to 3 map to WeChat, QQ, Weibo and copy link, and share
 * results come back through onActivityResult and the WbShareCallback methods.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.BarUtils
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.databinding.ActivityVoteResultBinding
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.SNS
import com.lorlezo.shared.data.SyncProfileEvent
import com.lorlezo.shared.data.VoteEvent
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ext.getColor
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ui.dialog.SharePopup
import com.lorlezo.shared.ui.fragment.VoteFragment
import com.gyf.immersionbar.ImmersionBar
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
import com.therouter.TheRouter

import dagger.hilt.android.AndroidEntryPoint

import com.lxj.xpopup.XPopup

import java.io.ByteArrayOutputStream
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.tencent.tauth.Tencent
import com.tencent.tauth.DefaultUiListener

@AndroidEntryPoint
class VoteResultActivity : Hilt_VoteResultActivity<ActivityVoteResultBinding>(), View.OnClickListener, SharePopup.OnItemClickListener, WbShareCallback {

    /**
     * Public field, so it can be set before initView runs; initView reads the intent only while it
     * is still empty.
     */
    @JvmField
    var qid = ""

    @JvmField
    var status = ""

    /**
     * The value "result" opens the fragment in result mode and shows only the back button when the
     * VoteEvent arrives.
     */
    @JvmField
    var direction = ""

    private var title = ""
    private var description = ""
    private var imageUrl = ""
    private var link = ""
    /**
     * Filled from VoteEvent; "vote" selects the vote button row, and "result" makes onItemClick
     * append "/result" to the share link.
     */
    private var actual = ""
    private var isFinish = false
    private var answered = false
    private var nickName = ""
    /**
     * Created in initView; the vote button delegates submission to it.
     */
    private lateinit var fragment: VoteFragment
    /**
     * Built once by createSharePopupView and reused for every later menu tap.
     */
    private var sharePopupView: SharePopup? = null
    private lateinit var api: IWXAPI
    private lateinit var mTencent: Tencent
    private lateinit var mWBAPI: IWBAPI
    /**
     * The same listener goes to QQ sharing and to Tencent.onActivityResultData, so it also
     * receives the result of that share.
     */
    private val qqShareListener by lazy { DefaultUiListener() }
    /**
     * Comma-separated Weibo permission scope passed to AuthInfo together with REDIRECT_URL.
     */
    private val SCOPE = "email,direct_messages_read,direct_messages_write,follow_app_official_microblog,"
    private val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"
    /**
     * The list order is the contract with onItemClick: index 0 is WeChat, 1 QQ, 2 Weibo and 3 copy
     * link.
     */
    private val sns by lazy {
        listOf(
            SNS(R.drawable.ic_sns_wechat, getString(R.string.label_wechat)),
            SNS(R.drawable.ic_sns_qq, getString(R.string.label_qq)),
            SNS(R.drawable.ic_sns_weibo, getString(R.string.label_weibo)),
            SNS(R.drawable.ic_share_copy_link, getString(R.string.label_copy_url)),
        )
    }

    override fun getBinding(): ActivityVoteResultBinding = ActivityVoteResultBinding.inflate(layoutInflater)

    override fun getPageName(): String = "quickpoll_vote"

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    /**
     * Id lookup order is the field, then the "quickpollid" query parameter, then the
     * "content_identifier" extra; if all are missing, qid stays empty and the link ends in
     * "/quickpoll/". For example, a URI carrying quickpollid=42 gives a link ending in
     * "/quickpoll/42".
     */
    override fun initView() {
        applyTopPadding(R.id.navigation_toolbar)
        applyBotPadding(mBinding.root)
        if (qid.isEmpty()) {
            qid = intent.data?.getQueryParameter("quickpollid") ?: ""
            if (qid.isEmpty()) {
                qid = intent.getStringExtra("content_identifier") ?: ""
            }
        }
        if (status.isEmpty()) {
            status = intent.data?.getQueryParameter("status") ?: ""
        }
        if (direction.isEmpty()) {
            direction = intent.getStringExtra("direction") ?: ""
        }
        link = "https://www.vote.example/quickpoll/" + qid
        val statusBarPlaceholder = findViewById<View>(com.lorlezo.shared.R.id.statusBarPlaceholder)
        // Only below API 35 is the toolbar pushed down by the status bar height and the
        // placeholder sized to the top system-bar inset; returning CONSUMED stops the insets from
        // reaching the placeholder's children.
        if (Build.VERSION.SDK_INT < 35) {
            val layoutParams = mBinding.navigationToolbar.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)
            mBinding.navigationToolbar.layoutParams = layoutParams
            ViewCompat.setOnApplyWindowInsetsListener(statusBarPlaceholder) { view, insets ->
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.layoutParams.height = statusBarInsets.top
                view.requestLayout()
                WindowInsetsCompat.CONSUMED
            }
        }
        mBinding.navigationToolbar.setOnChildClickListener(this)
        // Only scrollY is used. Below 50 the bars are transparent with white icons and dark status
        // bar content is turned off; from 50 up they turn white with coloured icons. For example,
        // scrollY 49 keeps the transparent style and 50 switches to white.
        mBinding.nestedScrollView.setOnXScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY < 50) {
                WindowCompat.getInsetsController(
                    window,
                    window.decorView,
                ).isAppearanceLightStatusBars = false
                BarUtils.setStatusBarColor(this, android.R.color.transparent.getColor())
                mBinding.navigationToolbar.setBackgroundColor(getSafeColor(android.R.color.transparent))
                mBinding.navigationToolbar.setBackImageResource(R.drawable.ic_back_white)
                mBinding.navigationToolbar.setMenuImageResource(R.drawable.ic_share_white)
                statusBarPlaceholder.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent,
                    ),
                )
            } else {
                WindowCompat.getInsetsController(
                    window,
                    window.decorView,
                ).isAppearanceLightStatusBars = true
                BarUtils.setStatusBarColor(this, R.color.colorWhite.getColor())
                mBinding.navigationToolbar.setBackgroundColor(getSafeColor(R.color.colorWhite))
                mBinding.navigationToolbar.setBackImageResource(R.drawable.ic_back_color)
                mBinding.navigationToolbar.setMenuImageResource(R.drawable.ic_share_color)
                statusBarPlaceholder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
            mBinding.navigationToolbar.switchStatus(scrollY < 50)
        }
        // The fragment opens in result mode only when direction is exactly "result".
        fragment = VoteFragment.newInstance(qid, status, direction == "result")
        supportFragmentManager.beginTransaction().add(R.id.fragment_vote, fragment).commit()
    }

    override fun initEvent() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        // Called before createInstance so the QQ client is created with permission already marked
        // as granted.
        Tencent.setIsPermissionGranted(true, Build.MODEL)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)
        initWeiboSdk()
        // Each event overwrites the share fields. Buttons are only ever set to VISIBLE here and
        // never hidden again, so an earlier event's buttons stay visible. With direction "result",
        // only the back row shows. Otherwise buttons appear only when the user can vote and the
        // poll is neither answered nor finished. Example: if is_answered is true, nothing is
        // shown.
        ChannelScope.register(VoteResultActivity::class.java.simpleName, event = VoteEvent::class.java) { data ->
            title = data.title
            description = data.description
            imageUrl = data.imageUrl
            answered = data.is_answered
            actual = data.actual
            isFinish = data.is_finished
            if (direction == "result") {
                mBinding.llBack.visibility = View.VISIBLE
                mBinding.tvBack.visibility = View.VISIBLE
            } else {
                if (data.can_vote && !data.is_answered && !data.is_finished) {
                    if (actual == "vote") {
                        mBinding.llAction.visibility = View.VISIBLE
                        // Quiz polls get the vote row without the result button.
                        if (data.type != "QUIZ")
                            mBinding.tvResult.visibility = View.VISIBLE
                    } else {
                        mBinding.llBack.visibility = View.VISIBLE
                        mBinding.tvResultToVote.visibility = View.VISIBLE
                    }
                }
            }
            if (mBinding.llBack.visibility == View.VISIBLE || mBinding.llAction.visibility == View.VISIBLE) {
            }
        }
        mBinding.tvBack.setOnClickListener(this)
        mBinding.tvResult.setOnClickListener(this)
        mBinding.tvVote.setOnClickListener(this)
        mBinding.tvResultToVote.setOnClickListener(this)
    }

    /**
     * tv_result opens a second result screen and keeps this one on the stack. tv_result_to_vote
     * opens the same route in "vote" status and then finishes this screen, so the two do not
     * stack.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_result -> {
                trackEvent("quickpoll_result_button")
                TheRouter.build("/quickpoll/result")
                    .withString("qid", qid)
                    .withString("status", "result")
                    .withString("direction", "result")
                    .navigation()
            }
            R.id.tv_vote -> {
                trackEvent("quickpoll_vote_button")
                fragment.postVote()
            }
            R.id.tv_back -> {
                trackEvent("quickpoll_back_to_vote_button")
                finish()
            }
            R.id.tv_result_to_vote -> {
                TheRouter.build("/quickpoll/result")
                    .withString("qid", qid)
                    .withString("status", "vote")
                    .navigation()
                finish()
            }
        }
    }

    override fun onMenu() {
        createSharePopupView(sns)?.show()
    }

    /**
     * mWBAPI is lateinit, so the check prevents a crash if a result arrives before initWeiboSdk
     * has run. QQ results are routed to the same listener that was passed to share.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (this::mWBAPI.isInitialized) {
            mWBAPI.doResultIntent(data, this)
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener)
    }

    override fun onItemClick(position: Int) {
        // The endsWith guard stops repeated taps from appending twice; ".../42" becomes
        // ".../42/result" once and then stays that way for all later shares.
        if (actual == "result" && !link.endsWith("/result")) {
            link += "/result"
        }
        when (position) {
            0 -> {
                // Runs on the IO dispatcher because the thumbnail is downloaded from imageUrl. If
                // the download or decode throws, thumbData is left unset and the request is still
                // sent.
                lifecycleScope.launch(Dispatchers.IO) {
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = link
                    val message = WXMediaMessage(webpage)
                    message.title = title
                    message.description = getString(R.string.label_share_wechat_description, nickName)
                    try {
                        val bmp = URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
                        // The image is scaled to 150 by 150 before PNG encoding, which keeps the
                        // thumbnail bytes small.
                        val sharedBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
                        bmp.recycle()
                        message.thumbData = bmpToByteArray(sharedBmp, true)
                    } catch (e: Exception) {
                    }
                    val req = SendMessageToWX.Req()
                    // The current time in milliseconds, as a string, serves as the request's
                    // transaction id.
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = message
                    req.scene = 0
                    api.sendReq(req)
                }
            }

            1 -> {
                // QQ fetches the image from imageUrl itself, so this branch needs no download and
                // runs on the calling thread.
                val params = Bundle()
                params.putInt("req_type", 1)
                params.putString("title", title)
                params.putString(
                    "summary",
                    getString(R.string.label_share_wechat_description, nickName),
                )
                params.putString("targetUrl", link)
                params.putString("imageUrl", imageUrl)
                mTencent.share(this, params, qqShareListener)
            }

            2 -> {
                // The text joins the title with a formatted string built from the share link and
                // an app store page. The full-size downloaded bitmap is attached as the image; if
                // loading fails, the message is shared as text only.
                lifecycleScope.launch(Dispatchers.IO) {
                    val message = WeiboMultiMessage()

                    val textObject = TextObject()
                    textObject.text = title + "\n" + getString(
                        R.string.label_share_weibo_description_app,
                        link,
                        "https://sj.qq.com/appdetail/com.lorlezo.mobile.zanli",
                    )
                    message.textObject = textObject

                    try {
                        val bmp = URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }

                        val imageObject = ImageObject()
                        imageObject.setImageData(bmp)
                        bmp.recycle()
                        message.imageObject = imageObject
                    } catch (e: Exception) {
                    }
                    mWBAPI.shareMessage(this@VoteResultActivity, message, true)
                }
            }

            // This is the only branch that dismisses the popup explicitly.
            3 -> {
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val data = ClipData.newPlainText(null, link)
                clipboardManager.setPrimaryClip(data)
                sharePopupView?.dismiss()
            }
        }
    }

    /**
     * Compresses before recycling, so the returned bytes are complete even when needRecycle is
     * true. Callers must not use bmp afterwards if they pass true.
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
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
     * destroyOnDismiss(false) keeps the same popup instance usable after it is dismissed, so the
     * builder and listener are set up only on the first call.
     */
    private fun createSharePopupView(list: List<SNS>): SharePopup? {
        if (sharePopupView == null) {
            sharePopupView = SharePopup(this, list, 4)
            XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .destroyOnDismiss(false)
                .asCustom(sharePopupView)
            sharePopupView?.setOnItemClickListener(this)
        }
        return sharePopupView
    }

    /**
     * Called through the WbShareCallback passed to doResultIntent; the outcome is only printed.
     */
    override fun onCancel() {
        println("cancel")
    }

    override fun onComplete() {
        println("success")
    }

    override fun cancelShare() {
    }

    /**
     * A null error prints "null".
     */
    override fun onError(error: UiError?) {
        val msg = error?.errorMessage
        println(msg)
    }

    /**
     * Registration outcome is only printed; sharing does not check whether initialization
     * succeeded.
     */
    private fun initWeiboSdk() {
        val authInfo = AuthInfo(this, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE)
        mWBAPI = WBAPIFactory.createWBAPI(this)
        mWBAPI.registerApp(this, authInfo, object : SdkListener {
            override fun onInitSuccess() {
                println("weibo success")
            }

            override fun onInitFailure(e: Exception?) {
                println("weibo fail")
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same simple-class-name key as both registrations in initEvent and onResume.
        ChannelScope.unregister(VoteResultActivity::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        // Registered again on every resume under the shared key; the user name it stores is
        // inserted into the WeChat and QQ share descriptions.
        ChannelScope.registerSticky(
            VoteResultActivity::class.java.simpleName,
            event = SyncProfileEvent::class.java,
        ) { data ->
            nickName = data.user_name
        }
    }
}
