/*
 * Shows the user's invitation state: either steps for getting an invitation code, or the code with
 * its share link and QR image, plus an inviter section. initEvent starts collecting the view
 * model's invitation flow; on Success one of two ViewStubs is inflated and the inviter section
 * takes one of three states, while Loading and Error drive the loading indicator. Typing an
 * 8-character code enables the submit button, whose click posts the code through postMyInviter and
 * shows the bound inviter on success. Scroll position crossing 50 pixels, and every resume, sends
 * an EventTabShadowEvent. Link text, sharing and the friend list come from open hooks that
 * subclasses override.
 */
package com.lorlezo.shared.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.bus.sendEvent
import com.lorlezo.shared.data.EventTabShadowEvent
import com.lorlezo.shared.databinding.FragmentMyFriendsBinding
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.adapter.SwipeImageAdapter
import com.lorlezo.shared.ui.dialog.SharePopup
import com.lorlezo.shared.util.CharacterInputFilter
import com.lorlezo.shared.util.QRCodeUtil
import com.lorlezo.shared.viewmodel.MyFriendsViewModel
import com.youth.banner.listener.OnPageChangeListener
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.launch

/**
 * Serves as its own banner page listener, submit click listener and share popup listener.
 * openShare, initRenderMyFriendList and requestPermissions have empty bodies here; subclasses
 * override them along with getInvitationUrl.
 */
@AndroidEntryPoint
open class MyFriendsFragment : Hilt_MyFriendsFragment<FragmentMyFriendsBinding>() , OnPageChangeListener,View.OnClickListener, SharePopup.OnItemClickListener {
    private val viewModel: MyFriendsViewModel by viewModels()
    /**
     * Set once the invitation code arrives; it is both the link text and the QR code content.
     */
    var invitationUrl :String = ""
    var webHost :String = ""


    override val pageName: String
        get() = ""

    companion object {
        @JvmStatic
        fun newInstance() = MyFriendsFragment()
    }






    /**
     * Needs an attached fragment: with no context the non-null cast to ClipboardManager throws.
     */
    fun copyToClipboard(text: String) {
        val clipboard: ClipboardManager =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText(null, text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Called from initEvent; every call adds another collector on the view lifecycle, so it should
     * run once per view.
     */
    private fun getMyInvitationInfo() {
            val myInvitationInfo = viewModel.myInvitationInfo
            viewLifecycleOwner.lifecycleScope.launch {
                // With CREATED, collection keeps running while the fragment is stopped. It is
                // cancelled only when the view lifecycle drops below CREATED.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    myInvitationInfo.collect { result ->
                        when (result) {
                            is ResponseResult.Success -> {
                                hideLoading()
                                // A Success with null data only hides the loading indicator.
                                result.data?.let { data ->
                                    if(data.invitation_code ==null){
                                        mBinding.viewStubHowGetInvitationCode.layoutResource =  R.layout.layout_how_to_get_invitation_code
                                        val inflatedView = mBinding.viewStubHowGetInvitationCode.inflate()
                                        inflatedView.findViewById<TextView>(R.id.tv_number_one).text = "1"
                                        inflatedView.findViewById<TextView>(R.id.tv_number_two).text = "2"
                                        inflatedView.findViewById<TextView>(R.id.tv_answer_survey).setOnClickListener {
                                            trackEvent("My Friends - no invitation code_how_to_1",true)
                                            // Both how-to links route to /home and differ only in
                                            // the primary_fragment extra and the tracked event
                                            // name.
                                            TheRouter.build("/home").withInt("primary_fragment",2).navigation()
                                        }
                                        inflatedView.findViewById<TextView>(R.id.tv_point_exchange).setOnClickListener {
                                            trackEvent("My Friends - no invitation code_how_to_2",true)
                                            TheRouter.build("/home").withInt("primary_fragment",9).navigation()
                                        }
                                    }else{
                                        mBinding.viewStubInvitationCode.layoutResource = R.layout.layout_my_friends_invitation_code
                                        val inflatedView = mBinding.viewStubInvitationCode.inflate()
                                        //初始化分享链接
                                        val tvInvitationLink = inflatedView.findViewById<TextView>(R.id.tv_invitation_link)
                                        // Must be assigned before the QR bitmap is generated
                                        // below, since both the link and the QR image read this
                                        // field.
                                        invitationUrl = getInvitationUrl(data.invitation_code)
                                        tvInvitationLink.text = invitationUrl
                                        tvInvitationLink.setOnClickListener { trackEvent( "ic_share");
                                            openShare()

                                        }

                                        //将邀请码复制到剪切板
                                        val tvInvitationCode = inflatedView.findViewById<TextView>(R.id.tv_invitation_code)
                                        tvInvitationCode.setOnClickListener { trackEvent( "ic_copy");
                                            copyToClipboard(tvInvitationCode.text.toString().trim())
                                        }

                                        val ivQrCode = inflatedView.findViewById<ImageView>(R.id.iv_qrcode)
                                        val ivDownload = inflatedView.findViewById<ImageView>(R.id.iv_download)
                                        // May return null; then the download click does nothing
                                        // and the image view is cleared.
                                        val qrBitmap = QRCodeUtil.generateCode(invitationUrl,128,128,null)
                                        ivDownload.setOnClickListener {
                                            trackEvent( "ic_download")
                                            qrBitmap?.let {
                                                // Android 10 and later insert into MediaStore's
                                                // shared Pictures; older versions write to the
                                                // app-specific Pictures directory and then ask the
                                                // media scanner to index the file.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                    saveImageToGallery(requireContext(), qrBitmap)
                                                } else {
                                                    saveQrCodeToPrivateDirWithScan(qrBitmap)
                                                }

                                            }
                                        }
                                        ivQrCode.setImageBitmap(qrBitmap)
                                        tvInvitationCode.text = data.invitation_code
                                        // The friend list hook runs only when the user has a code.
                                        initRenderMyFriendList()
                                    }
                                    // A known inviter takes precedence over can_bind_inviter; with
                                    // neither, the whole inviter section is hidden.
                                    if(data.inviter_username !=null){
                                        mBinding.sectionInviterTitle.visibility = View.VISIBLE
                                        mBinding.sectionInviter.visibility = View.VISIBLE
                                        mBinding.tvInviter.visibility = View.VISIBLE
                                        mBinding.tvInputTips.visibility = View.GONE
                                        mBinding.llInput.visibility = View.GONE
                                        val text = "${getString(R.string.label_username)}: ${data.inviter_username}"
                                        // The span starts after the first colon; for "Name: amy"
                                        // the colon is at index 4, so indexes 5 to 9 (" amy",
                                        // leading space included) are styled.
                                        mBinding.tvInviter.text = toSpanned(text, text.indexOf(":")+1,text.length)
                                    }else if(data.can_bind_inviter){
                                        mBinding.sectionInviterTitle.visibility = View.VISIBLE
                                        mBinding.sectionInviter.visibility = View.VISIBLE
                                        mBinding.tvInviter.visibility = View.GONE
                                        mBinding.tvInputTips.visibility = View.VISIBLE
                                        mBinding.llInput.visibility = View.VISIBLE
                                    }else{
                                        mBinding.sectionInviterTitle.visibility = View.GONE
                                        mBinding.sectionInviter.visibility = View.GONE
                                    }
                                }
                            }

                            is ResponseResult.Error -> {
                                hideLoading()
                                // Only the side effects of handleApiError matter here; its
                                // returned value is ignored.
                                this@MyFriendsFragment.handleApiError(result.exception)
                            }

                            is ResponseResult.Loading -> showLoading()
                        }
                    }
                }
            }


    }

    private fun postMyInviter(code:String){
        // Each submit gets a fresh flow and its own collector on the view's lifecycleScope.
        val flow = viewModel.postMyInviter(code)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect{ result ->
                    when (result) {
                        is ResponseResult.Success -> {
                            hideLoading()
                            // Puts the inviter section into the same bound-inviter state that
                            // getMyInvitationInfo shows.
                            result.data?.let { data ->
                                mBinding.sectionInviterTitle.visibility = View.VISIBLE
                                mBinding.sectionInviter.visibility = View.VISIBLE
                                mBinding.tvInviter.visibility = View.VISIBLE
                                mBinding.tvInputTips.visibility = View.GONE
                                mBinding.llInput.visibility = View.GONE
                                val text = "${getString(R.string.label_username)}: ${data.inviter_username}"
                                mBinding.tvInviter.text = toSpanned(text, text.indexOf(":")+1,text.length)
                            }
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            // Only error code 403021 marks the input field invalid; any other code
                            // is left to handleApiError alone.
                            if(this@MyFriendsFragment.handleApiError(result.exception).code == 403021){
                                mBinding.llInput.setError(getString(R.string.error_field_referral_invalid))
                            }
                        }

                        is ResponseResult.Loading -> showLoading()
                    }
                }
            }
        }


    }


    open fun initRenderMyFriendList(){
    }


    /**
     * Names the file from the app name and the current milliseconds. A null insert result skips
     * writing, and IO errors are only printed, so the user gets no failure feedback. PNG ignores
     * the quality argument of 100.
     */
    fun saveImageToGallery(context: Context, bitmap: Bitmap) {

            val fileName = "${getString(R.string.app_name)}_${System.currentTimeMillis()}.png"
            val contentValues = ContentValues().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+，用 RELATIVE_PATH 指定公共路径
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            }

            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (uri != null) {
                var outputStream: OutputStream? = null
                try {
                    outputStream = resolver.openOutputStream(uri)
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        outputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

    }


    /**
     * Returns silently when external storage gives no directory; any exception, including from
     * requireContext, is caught and printed. The scan callback ignores its path and URI.
     */
    fun saveQrCodeToPrivateDirWithScan(bitmap: Bitmap) {
        try {
            val dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            if (dir == null) {
                return
            }
            val fileName = "${getString(R.string.app_name)}_qr_${System.currentTimeMillis()}.png"
            val file = File(dir, fileName)
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }

            // 通知系统媒体库刷新 Gallery
            android.media.MediaScannerConnection.scanFile(
                requireContext(),
                arrayOf(file.absolutePath),
                arrayOf("image/png")
            ) { _, _ -> }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Inflates with the fragment's layoutInflater and no parent view.
     */
    override fun getBinding(): FragmentMyFriendsBinding {
        return FragmentMyFriendsBinding.inflate(layoutInflater)

    }

    /**
     * Applies bold and the theme colour over the half-open range start to end;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge unstyled. requireActivity makes
     * this throw when the fragment is detached.
     */
    fun toSpanned(text:String, start:Int, end:Int): SpannableString {
        val spanText = SpannableString(text)
        spanText.setSpan(
            StyleSpan(android.graphics.Typeface.BOLD),// 加粗
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanText.setSpan(
            ForegroundColorSpan(getSafeColor(requireActivity(), R.color.colorTheme)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanText
    }

    /**
     * Only the submit button is handled; it sends the trimmed field text.
     */
    override fun onClick(v: View?){
        if (v?.id == R.id.btn_submit) {
            trackEvent("btn_submit")
            postMyInviter(mBinding.etCode.text.toString().trim())
        }
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * The two cases match the two step images from initView; any other position leaves the step
     * texts unchanged.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                mBinding.tvStepTitle.text = getString(R.string.my_friends_how_to_invite_step1)
                mBinding.tvStepSubtitle.text = getString(R.string.my_friends_how_to_invite_1)
            }
            1 -> {
                mBinding.tvStepTitle.text = getString(R.string.my_friends_how_to_invite_step2)
                mBinding.tvStepSubtitle.text = getString(R.string.my_friends_how_to_invite_2)
            }
        }


    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    open fun openShare() {}
    open fun requestPermissions() {}

    open fun getInvitationUrl(code: String): String {
            return ""
    }

    override fun onItemClick(position: Int) {
    }

    /**
     * Closing the share popup is only tracked.
     */
    override fun cancelShare() {
        trackEvent("My Friends - share link_ic_close",true)
    }

    override fun onLazyInitData() {
    }

    /**
     * The scroll listener reports only threshold crossings, so the current state is re-sent on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        sendEvent(
            EventTabShadowEvent(
                mBinding.nestedScrollView.scrollY >= 50
            )
        )
    }

    override fun initEvent() {
        getMyInvitationInfo()
        mBinding.btnSubmit.setOnClickListener(this)
        // Must follow setOnClickListener, which makes the view clickable; a prefilled code shorter
        // than 8 characters then leaves it unclickable, though its background colour is not set
        // here.
        mBinding.btnSubmit.isClickable = mBinding.etCode.text.toString().length == 8
        // LengthFilter caps input at 8 characters, the same length that enables the submit button.
        mBinding.etCode.filters = arrayOf(CharacterInputFilter("[^a-zA-Z0-9]"),InputFilter.LengthFilter(8))
        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only an exact length of 8 enables submit and applies the theme colour; for example
            // "AB12" (length 4) disables it and greys it out.
            override fun afterTextChanged(s: Editable?) {
                mBinding.llInput.onFocus()
                if (s.toString().length == 8) {
                    with(mBinding.btnSubmit) {
                        isClickable = true
                        delegate.setBackgroundColor(getSafeColor(mBinding.etCode.context, R.color.colorTheme))
                    }
                } else {
                    with(mBinding.btnSubmit) {
                        isClickable = false
                        delegate.setBackgroundColor(getSafeColor(mBinding.etCode.context, R.color.colorBlueButtonDisable))
                    }
                }
            }
        })

        // Switches the input container between focused and normal states as the field gains or
        // loses focus.
        mBinding.etCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                    mBinding.llInput.onFocus()
            } else {
                mBinding.llInput.onNormal()
            }
        }
    }

    override fun initView() {
        val firstList = listOf(
            R.drawable.img_friend_invitation_how_to_step1,
            R.drawable.img_friend_invitation_how_to_step2
        )

        val adapter = SwipeImageAdapter(firstList)
        mBinding.banner.setAdapter(adapter).addBannerLifecycleObserver(this)
        mBinding.banner.addOnPageChangeListener(this)
        // Auto loop is off, and the indicator is set up for the two pages.
        mBinding.banner.isAutoLoop(false)
        mBinding.indicator.setupWithViewPager(mBinding.banner.viewPager2,2)
        // Events fire only on crossing 50: scrolling from 40 to 60 sends true, 60 to 70 sends
        // nothing, and 55 to 30 sends false.
        mBinding.nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if(oldScrollY <50 && scrollY >=50){
                sendEvent(
                    EventTabShadowEvent(
                        true
                    )
                )
            }else if(oldScrollY >=50 && scrollY <50){
                sendEvent(
                    EventTabShadowEvent(
                        false
                    )
                )
            }
        })
    }
}
