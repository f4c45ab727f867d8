/*
 * Loads the user's friend list page by page into a RecyclerView and shares an invitation link
 * through WeChat, QQ, Weibo or the clipboard. The list works from three pieces of shared state:
 * datas is the list given to the adapter, store holds page-one rows beyond the first six, and
 * pageNum is the page to request next. One footer view steps through these states and moves the
 * list between expanding, loading more pages and collapsing. initEvent must run before
 * onItemClick, because it creates the three share clients that onItemClick uses. nickName comes
 * from a sticky profile event registered in onResume and goes into the share descriptions.
 */
package com.lorlezo.mobile.zanli.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.data.Friend
import com.lorlezo.mobile.zanli.ui.activity.LinkAccountActivity
import com.lorlezo.mobile.zanli.ui.adapter.MyFriendAdapter
import com.lorlezo.mobile.zanli.viewmodel.ZLMyFriendsViewModel
import com.lorlezo.shared.data.SNS
import com.lorlezo.shared.data.SyncProfileEvent
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.openActivity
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
import java.io.ByteArrayOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup
import com.tencent.tauth.Tencent
import com.tencent.tauth.DefaultUiListener

/**
 * Implements WbShareCallback so that Weibo share results, passed on from onActivityResult through
 * doResultIntent, arrive at the onCancel, onComplete and onError overrides below.
 */
class MyFriendsFragment : com.lorlezo.shared.ui.fragment.MyFriendsFragment(), WbShareCallback {

    /**
     * These three clients are lateinit and assigned in initEvent, so reading one before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var api: IWXAPI
    private lateinit var mTencent: Tencent
    private lateinit var mWBAPI: IWBAPI
    /**
     * Built on the first openShare and reused after that, so later calls keep the same item list
     * and listener.
     */
    private var sharePopupView: SharePopup? = null
    private val pViewModel: ZLMyFriendsViewModel by viewModels()
    /**
     * Stays empty until a SyncProfileEvent is delivered; until then the share descriptions are
     * formatted with an empty nickname.
     */
    private var nickName: String = ""
    /**
     * The same listener is passed to mTencent.share and to Tencent.onActivityResultData, so the QQ
     * result is routed to the object that started the share.
     */
    private val qqShareListener: DefaultUiListener by lazy {
        DefaultUiListener()
    }
    private val SCOPE =
        "email,direct_messages_read,direct_messages_write," +
                "follow_app_official_microblog,"
    private val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"
    private var tvTips: TextView? = null
    /**
     * The list handed to MyFriendAdapter; the code changes it in place and then calls
     * notifyDataSetChanged.
     */
    private var datas: MutableList<Friend> = mutableListOf()
    /**
     * Rows seven and later from page one wait here until the first tap on the footer moves them
     * into datas.
     */
    private var store: MutableList<Friend> = mutableListOf()
    private val mAdapter: MyFriendAdapter by lazy {
        MyFriendAdapter(R.layout.item_my_friends, datas)
    }
    /**
     * One footer instance, inflated without a parent, serves every page; its click listener is set
     * again each time page one loads.
     */
    private val footer: TextView by lazy {
        layoutInflater.inflate(R.layout.footer_my_friend_list, null) as TextView
    }
    /**
     * Page numbers start at 1, and the footer logic treats page 1 as a fresh list.
     */
    private var pageNum = 1
    private var pageSize = 20

    companion object {
        @JvmStatic
        fun newInstance(): MyFriendsFragment {
            return MyFriendsFragment()
        }
    }

    /**
     * The order of this list gives the positions that onItemClick switches on: 0 WeChat, 1 QQ, 2
     * Weibo, 3 copy link.
     */
    private val sns: List<SNS> by lazy {
        listOf(
            SNS(R.drawable.ic_sns_wechat, getString(R.string.label_wechat)),
            SNS(R.drawable.ic_sns_qq, getString(R.string.label_qq)),
            SNS(R.drawable.ic_sns_weibo, getString(R.string.label_weibo)),
            SNS(
                R.drawable.ic_share_copy_link,
                getString(R.string.label_copy_url),
            )
        )
    }

    /**
     * Encodes the bitmap to PNG bytes; the quality value has no effect for the lossless PNG
     * format. The bitmap is recycled only after compress has written its bytes.
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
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
     * Builds the popup lazily; XPopup.Builder.asCustom attaches the popup's
     * dismiss-on-outside-touch behaviour, and this fragment handles item clicks through
     * onItemClick.
     */
    private fun createSharePopupView(sns: List<SNS>): SharePopup? {
        if (sharePopupView == null) {
            sharePopupView = SharePopup(requireContext(), sns, 4)
            XPopup.Builder(requireContext()).dismissOnTouchOutside(true).asCustom(sharePopupView)
            sharePopupView?.setOnItemClickListener(this)
        }
        return sharePopupView
    }

    /**
     * Every call launches a new collector on the view's lifecycle scope, and each Success response
     * appends to the shared datas list.
     */
    private fun getMyFriends(page: Int, pageSize: Int) {
        val result = pViewModel.getMyFriends(page, pageSize)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view's lifecycle falls below CREATED and restarts if it
            // returns there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                result.collect { response ->
                    when (response) {
                        is ResponseResult.Loading -> {
                        }
                        is ResponseResult.Error -> {
                            handleApiError(response.exception)
                        }
                        is ResponseResult.Success -> {
                            val myFriends = response.data
                            // With no pager in the response, total becomes 0, so the datas.size ==
                            // total checks only match an empty list.
                            val total = response.meta.pager?.total ?: 0
                            response.meta.pager?.last
                            if (myFriends != null) {
                                // Only a non-empty first page shows the guide text and can set up
                                // folding. An empty first page goes to the else branch, adds
                                // nothing, and leaves the adapter's empty view showing.
                                if (page == 1 && myFriends.isNotEmpty()) {
                                    tvTips?.visibility = View.VISIBLE
                                    tvTips?.text = initTermsText(
                                        "${getString(R.string.my_friends_list_guide_1)}" +
                                                "<br/>${getString(R.string.my_friends_list_guide_2_app)}" +
                                                "<br/>${getString(R.string.my_friends_list_guide_3)}"
                                    )
                                    tvTips?.movementMethod = LinkMovementMethod.getInstance()
                                    // Example: page one returns 20 rows and total is 45, so datas
                                    // gets 6, store gets 14 and the footer reads "more". The first
                                    // tap adds store, giving 20 rows. The next taps load page 2
                                    // (40 rows) and page 3 (45 rows), and then the footer reads
                                    // "collapse".
                                    if (myFriends.size > 6) {
                                        // 前6条展示 如果大于6 才有折叠按钮
                                        datas.addAll(myFriends.subList(0, 6))
                                        
                                        // 7之后放到池里等着
                                        store.addAll(myFriends.subList(6, myFriends.size))
                                        footer.setOnClickListener {
                                            // Collapse: once every row is shown, the lists are
                                            // cleared and page one is requested again, which
                                            // restores the six-row view.
                                            if (datas.size == total) {
                                                datas.clear()
                                                store.clear()
                                                pageNum = 1
                                                // 返回重新请求
                                                getMyFriends(pageNum, pageSize)
                                            } else {
                                                // Six rows or fewer means the pooled rows have not
                                                // been shown yet, so they are added before any new
                                                // page is fetched.
                                                if (datas.size <= 6) {
                                                    // 添加池里数据
                                                    datas.addAll(store)
                                                    if (datas.size == total)
                                                        footer.setText(R.string.label_collapse)

                                                    mAdapter.notifyDataSetChanged()
                                                } else {
                                                    // Pooled rows are already showing, so the next page
                                                    // is requested and the else branch below appends it.
                                                    pageNum += 1
                                                    getMyFriends(pageNum, pageSize)
                                                }
                                            }
                                        }
                                        mAdapter.setFooterView(footer)
                                        footer.setText(R.string.label_more)
                                    } else {
                                        // 不大于6，直接展示
                                        datas.addAll(myFriends)
                                    }
                                } else {
                                    // Pages after the first append in full; the footer switches to
                                    // "collapse" once the row count reaches total.
                                    datas.addAll(myFriends)
                                    if (datas.size == total)
                                        footer.setText(R.string.label_collapse)
                                }
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the HTML in legacy mode, where each <br/> becomes a line break. It then swaps every
     * URLSpan for a ClickableSpan on the same range, so each link opens LinkAccountActivity
     * whatever its href is.
     */
    private fun initTermsText(words: String): SpannableStringBuilder {
        val spanner = HtmlCompat.fromHtml(words, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val clickableHtmlBuilder = SpannableStringBuilder(spanner)
        // The builder copies the text of spanner, so spanner.length covers the whole builder.
        val urls = clickableHtmlBuilder.getSpans(0, spanner.length, URLSpan::class.java)
        for (span in urls) {
            setLinkClickable(clickableHtmlBuilder, span)
            // Removing the URLSpan leaves the new ClickableSpan as the only span on that range, so
            // a tap does not also follow the href.
            clickableHtmlBuilder.removeSpan(span)
        }
        return clickableHtmlBuilder
    }

    /**
     * Registers the Weibo SDK with the redirect URL and scope above; both init callbacks only
     * print a line, so a failed init shows up only in stdout.
     */
    private fun initWeiboSdk() {
        val authInfo = AuthInfo(context, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE)
        mWBAPI = WBAPIFactory.createWBAPI(context)
        mWBAPI.registerApp(context, authInfo, object : SdkListener {
            override fun onInitSuccess() {
                println("weibo success")
            }

            override fun onInitFailure(e: Exception?) {
                println("weibo fail")
            }
        })
    }

    /**
     * The new span copies the start, end and flags of the URLSpan it replaces, so it covers the
     * same text and keeps the same inclusive or exclusive behaviour.
     */
    private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = clickableHtmlBuilder.getSpanStart(urlSpan)
        val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
        val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                openActivity(requireContext(), requireActivity(), LinkAccountActivity::class.java)
            }
        }
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
    }

    /**
     * For example, with the webHost set in initView, the code abc gives that host followed by
     * my-friends-landing-page?code=abc.
     */
    override fun getInvitationUrl(code: String): String {
        return "${webHost}my-friends-landing-page?code=$code"
    }

    /**
     * Tencent.setIsPermissionGranted is called before Tencent.createInstance, and the QQ instance
     * is created with the application context rather than the fragment's context.
     */
    override fun initEvent() {
        super.initEvent()
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        Tencent.setIsPermissionGranted(true, Build.MODEL)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", requireContext().applicationContext)
        initWeiboSdk()
    }

    /**
     * The fetch starts before the stub is inflated; ViewStub.inflate throws on a second call, so
     * this method must run only once for each view.
     */
    override fun initRenderMyFriendList() {
        getMyFriends(pageNum, pageSize)
        mBinding.viewStubMyFriends.setLayoutResource(R.layout.layout_my_friends)
        val inflater = mBinding.viewStubMyFriends.inflate()
        val mRecyclerView: RecyclerView = inflater.findViewById(R.id.recyclerView)
        tvTips = inflater.findViewById(R.id.tv_tips)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        val header = layoutInflater.inflate(R.layout.header_my_friend_list, null)
        header.findViewById<TextView>(R.id.tv_username).text =
            "${getString(R.string.label_username)}/${getString(R.string.my_friends_list_friends_status_p131)}"
        mAdapter.addHeaderView(header)
        val v = layoutInflater.inflate(R.layout.layout_empty_friend, null)
        // The adapter shows this view while datas is empty, for example when page one returns no
        // friends.
        mAdapter.setEmptyView(v)
        mRecyclerView.adapter = mAdapter
    }

    /**
     * Sets webHost, which getInvitationUrl needs; "100" fills the format argument of the reward
     * text.
     */
    override fun initView() {
        super.initView()
        webHost = "https://www.app.example/"
        mBinding.tvRewardInfo.text = getString(com.lorlezo.mobile.zanli.R.string.my_friends_rewards_1, "100")
    }

    /**
     * Passes the result to both SDKs. The Weibo call is guarded because mWBAPI is lateinit and may
     * not be assigned yet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (this::mWBAPI.isInitialized)
            mWBAPI.doResultIntent(data, this)
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener)
    }

    override fun onCancel() {
    }

    override fun onComplete() {
    }

    override fun onError(p0: UiError?) {
    }

    /**
     * The positions follow the order of the sns list; only position 3 dismisses the popup here.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            0 -> {
                trackEvent("My Friends - share link_ic_wechat", true)
                // Runs on Dispatchers.IO because URL.openStream does blocking network I/O.
                lifecycleScope.launch(Dispatchers.IO) {
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = invitationUrl
                    val msg = WXMediaMessage(webpage)
                    msg.title = getString(R.string.label_share_wechat_friend_invitation_title)
                    msg.description = getString(R.string.label_share_wechat_description, nickName)

                    try {
                        val url =
                            URL("https://static.app.example/assets/images/img_friend_invitation.png")
                        val image = url.openStream().use { BitmapFactory.decodeStream(it) }
                        // The thumbnail is scaled to 150x150 and the source bitmap is recycled. If
                        // anything in the try block fails, thumbData stays unset and the message
                        // is still sent.
                        val thumbBmp = Bitmap.createScaledBitmap(image, 150, 150, true)
                        image.recycle()
                        msg.thumbData = bmpToByteArray(thumbBmp, true)
                    } catch (e: Exception) {
                    }

                    val req = SendMessageToWX.Req()
                    // The current time in milliseconds serves as the request's transaction id.
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    // WXSceneSession sends the page to a single chat instead of the timeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    api.sendReq(req)
                }
            }
            1 -> {
                trackEvent("My Friends - share link_ic_qq", true)
                val params = Bundle()
                params.putInt("req_type", 1)
                params.putString(
                    "title",
                    getString(R.string.label_share_wechat_friend_invitation_title)
                )
                params.putString(
                    "summary",
                    getString(R.string.label_share_wechat_description, nickName)
                )
                params.putString("targetUrl", invitationUrl)
                params.putString(
                    "imageUrl",
                    "https://static.app.example/assets/images/img_friend_invitation.png"
                )
                // QQ returns its result through onActivityResult, which passes it to
                // Tencent.onActivityResultData with this same listener.
                mTencent.share(requireActivity(), params, qqShareListener)
            }
            2 -> {
                trackEvent("My Friends - share link_ic_weibo", true)
                lifecycleScope.launch(Dispatchers.IO) {
                    val multiMessage = WeiboMultiMessage()
                    val textObject = TextObject()
                    // The title, a newline, then a description formatted with the invitation URL
                    // and the app's store page link.
                    textObject.text =
                        "${
                            getString(R.string.label_share_wechat_friend_invitation_title)
                        }\n${
                            getString(
                                R.string.label_share_weibo_description_app,
                                invitationUrl,
                                "https://sj.qq.com/appdetail/com.lorlezo.mobile.zanli"
                            )
                        }"
                    multiMessage.textObject = textObject
                    // If the image fails to load, the text-only message is still shared.
                    try {
                        val url =
                            URL("https://static.app.example/assets/images/img_friend_invitation.png")
                        val image = url.openStream().use { BitmapFactory.decodeStream(it) }
                        val imageObject = ImageObject()
                        imageObject.setImageData(image)
                        image.recycle()
                        multiMessage.imageObject = imageObject
                    } catch (e: Exception) {
                    }
                    // The outcome comes back through onActivityResult, then doResultIntent, to
                    // this fragment's WbShareCallback methods.
                    mWBAPI.shareMessage(activity, multiMessage, true)
                }
            }
            3 -> {
                trackEvent("My Friends - share link_ic_copy", true)
                // The cast to ClipboardManager is non-null, so a null context throws here before
                // anything is copied.
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(null, invitationUrl)
                clipboard.setPrimaryClip(clip)
                sharePopupView?.dismiss()
            }
        }
    }

    /**
     * Registered as sticky under the class's simple name, and again on every resume; each
     * delivered event overwrites nickName with user_name.
     */
    override fun onResume() {
        super.onResume()
        ChannelScope.registerSticky<SyncProfileEvent>(
            MyFriendsFragment::class.java.simpleName, null,
            SyncProfileEvent::class.java) {
            nickName = it.user_name
        }
    }

    /**
     * Reuses the cached popup, so the sns list passed here takes effect only on the first call.
     */
    override fun openShare() {
        val sharePopupView = createSharePopupView(sns)
        sharePopupView?.show()
    }
}
