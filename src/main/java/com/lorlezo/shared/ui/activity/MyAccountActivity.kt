/*
 * Runs the account screen. It wires click listeners, loads the profile through MyAccountViewModel,
 * and opens popups to edit the username, photo, email and mobile. Every network call follows one
 * pattern: it collects a ResponseResult flow in lifecycleScope, shows loading on Loading, hides it
 * and passes errors to handleApiError on Error, and refreshes or stores state on Success. Popups
 * are built on first use and then reused, and their listener callbacks (getCode, verifyCode,
 * updateUsername) route back into the activity by mode. Rendering and several flows are empty open
 * hooks for subclasses, such as showUserInfo, showUpdateMobilePopup, showUpdateBankPopup,
 * handleError and showCaptcha.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.Constants
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivityMyAccountBinding
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.openActivity
import com.lorlezo.shared.ui.dialog.UpdateAccountPopup
import com.lorlezo.shared.ui.dialog.UpdateUserNamePopup
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.InquiryDraftStore
import com.lorlezo.shared.viewmodel.MyAccountViewModel
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.impl.BottomListPopupView
import com.therouter.TheRouter
import com.lxj.xpopup.XPopup
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * Implements the listener interfaces of both popups and of the bottom list, so every popup
 * callback lands back in this activity. It is open so subclasses can fill in the empty hook
 * methods.
 */
open class MyAccountActivity : BaseActivity<ActivityMyAccountBinding>(), View.OnClickListener,
    UpdateAccountPopup.OnClickButtonListener,
    UpdateUserNamePopup.OnUpdateUsernameListener,
    OnSelectListener {


    /**
     * Activity-scoped view model; every request flow in this class comes from it.
     */
    internal val shareViewModel by viewModels<MyAccountViewModel>()

    /**
     * Built on the first call to showUpdatePhotoPopup and reused after that, so its item layout
     * and callbacks are set only once.
     */
    private var photoPopupView: BottomListPopupView? = null

    /**
     * Sent as the "mobile" extra to SupportActivity and SettingActivity, and overwritten after a
     * successful mobile verification.
     */
    var userMobile: String = ""
    /**
     * Nullable; showUpdateEmailPopup falls back to an empty string when it is null.
     */
    var userEmail: String? = ""
    /**
     * Passed to the username popup's setEnabled every time the popup is shown, not only when it is
     * created.
     */
    var canEditUserName: Boolean = true
    var canEditMobile: Boolean = true
    /**
     * Created by showUpdateEmailPopup. handleGetCodeResponse calls countDown on it through a safe
     * call, so nothing happens if the popup was never opened.
     */
    internal var emailPopupView: UpdateAccountPopup? = null
    internal var userNamePopupView: UpdateUserNamePopup? = null

    override fun initView() {
        applyTopPadding()
        // 监听底部 nav 高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Only on API 35 and above, where edge-to-edge display is enforced, the scroll view is
            // padded at the bottom by the navigation bar height so the last rows stay above the
            // bar.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<NestedScrollView>(R.id.nestedScrollView)) { view, insets ->
                val sysBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    sysBars.bottom
                )
                // Returns the insets unconsumed so child views still receive them.
                insets
            }
        }
    }

    override fun initEvent() {
        mBinding.catalogueMobile.setOnClickListener(this)
        mBinding.catalogueSetting.setOnClickListener(this)
        mBinding.catalogueEmail.setOnClickListener(this)
        mBinding.catalogueBank.setOnClickListener(this)
        mBinding.catalogueMyMessage.setOnClickListener(this)
        mBinding.catalogueLogout.setOnClickListener(this)
        mBinding.catalogueSupport.setOnClickListener(this)
        mBinding.ivEditUsername.setOnClickListener(this)
        mBinding.ivEditPhoto.setOnClickListener(this)
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.rbCheckIn.setOnClickListener(this)
        mBinding.rbMyFriends.setOnClickListener(this)
        mBinding.rbTicket.setOnClickListener(this)
        mBinding.ivAvatar.setOnClickListener(this)
        // Starts the first profile load with an empty map, after all listeners are in place.
        getUserInfo()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only when the result code equals Constants.RESULT_CODE; a cancelled or different
        // result opens nothing. The request codes are the ones clickAction passes to the /re-auth
        // route.
        if (resultCode == Constants.RESULT_CODE) {
            when (requestCode) {
                Constants.REQUEST_UPDATE_MOBILE_CODE -> showUpdateMobilePopup()
                Constants.REQUEST_UPDATE_EMAIL_CODE -> showUpdateEmailPopup()
                Constants.REQUEST_UPDATE_EXCHANGE_ACCOUNT_CODE -> showUpdateBankPopup()
            }
        }
    }

    private fun showUpdatePhotoPopup() {
        // Builds the popup once. Position 0 opens the image picker, and position 1 sends
        // reset_avatar=true through updateUserInfo.
        if (photoPopupView == null) {
            photoPopupView = XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asBottomList(
                    "",
                    arrayOf(
                        getString(R.string.photo_update_option_1),
                        getString(R.string.photo_update_option_2)
                    ),
                    intArrayOf(R.drawable.ic_gallery_color, R.drawable.ic_delete_color),
                    0, { position, _ ->
                        when (position) {
                            0 -> selectImage()
                            1 -> updateUserInfo(mapOf("reset_avatar" to true))
                        }
                    },
                    R.layout.layout_update_photo, R.layout.item_update_photo
                )
        }

        // Runs on every show, not only at build time, so the cached popup's list padding follows
        // the current navigation bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Android 15+
            val bottomPadding = getSafeNavigationBarHeight(this)
            photoPopupView?.popupContentView?.apply {
                // 给自定义的 RecyclerView 加底部 padding
                val rv = findViewById<RecyclerView>(R.id.recyclerView)
                rv?.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        bottomPadding
                    )
                    // Lets list items scroll into the padded area instead of being clipped at the
                    // padding edge.
                    clipToPadding = false
                }
            }
        }

        photoPopupView?.show()
    }

    /**
     * Empty hook, reached from onActivityResult for REQUEST_UPDATE_EXCHANGE_ACCOUNT_CODE.
     */
    open fun showUpdateBankPopup() {
    }

    private fun showUpdateUsernamePopup() {
        if (userNamePopupView == null) {
            userNamePopupView = UpdateUserNamePopup(this@MyAccountActivity).also {
                it.setOnUpdateUsernameListener(this)
            }
            // The builder's return value is discarded; asCustom only attaches the cached popup to
            // XPopup's builder settings once.
            XPopup.Builder(this).dismissOnTouchOutside(true).asCustom(userNamePopupView)
        }
        userNamePopupView?.setEnabled(canEditUserName)
        // Prefills the popup with the trimmed name currently shown in tvUsername, so it reflects
        // the latest loaded profile.
        userNamePopupView?.setUsername(mBinding.tvUsername.text.toString().trim())
        userNamePopupView?.show()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Dispatches by view id. A tap on the avatar calls envParamsLog, which does nothing in
        // this class.
        if (id == R.id.iv_avatar) {
            envParamsLog()
        } else if (id == R.id.iv_edit_username) {
            // 打开用户名编辑弹窗
            trackEvent("ic_edit_white")
            showUpdateUsernamePopup()
        } else if (id == R.id.iv_edit_photo) {
            // 打开用户头像编辑弹窗
            trackEvent("ic_edit_profile_photo")
            showUpdatePhotoPopup()
        } else if (id == R.id.catalogueLogout) {
            trackEvent("label_sign_out")
            // The inquiry draft is cleared before logout() runs.
            InquiryDraftStore.clear()
            logout()
        } else if (id == R.id.catalogue_my_message) {
            trackEvent("label_my_meesage")
            openActivity(this, this, MyMessageActivity::class.java)
        } else if (id == R.id.rb_check_in) {
            trackEvent("label_check_in")
            // Check-in, friends and ticket all open /home with primary_fragment 0; they differ
            // only in secondary_fragment, which is 2, 4 and 3 respectively.
            TheRouter.build("/home")
                .withInt("primary_fragment", 0)
                .withInt("secondary_fragment", 2)
                .navigation()
        } else if (id == R.id.rb_my_friends) {
            trackEvent("label_my_friends")
            TheRouter.build("/home")
                .withInt("primary_fragment", 0)
                .withInt("secondary_fragment", 4)
                .navigation()
        } else if (id == R.id.rb_ticket) {
            trackEvent("lucky_draw_user_ticket_title")
            TheRouter.build("/home")
                .withInt("primary_fragment", 0)
                .withInt("secondary_fragment", 3)
                .navigation()
        } else if (id == R.id.catalogue_support) {
            trackEvent("label_customer_support")
            val intent = Intent(this, SupportActivity::class.java)
            intent.putExtra("mobile", userMobile)
            startActivity(
                intent
            )
        }
    }

    /**
     * Decodes the picked image, re-encodes it as JPEG at quality 90, and uploads it as a data URI.
     * The 5 MiB limit applies to the re-encoded bytes, not to the original file.
     */
    private fun handlePhotoResult(uri: Uri) {
        try {
            val inputStream = contentResolver.openInputStream(uri)
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream?.close()

            // 处理 bitmap 为 null 的情况
            if (bitmap == null) {
                // An image that cannot be decoded is dropped silently; no dialog and no upload.
                return
            }

            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            val byteArray = outputStream.toByteArray()

            // 大于 5M 的无效
            val fileSize = byteArray.size
            // The limit is 5 × 1024 × 1024 = 5,242,880 bytes. A 6,000,000-byte result shows the
            // error dialog, while 5,000,000 bytes is uploaded.
            val fileSizeInBytes = 5 * 1024 * 1024
            if (fileSize > fileSizeInBytes) {
                showDialog(
                    R.string.error_form_upload_photo,
                    R.string.label_close
                ) {
                }
            } else {
                // Base64.DEFAULT wraps lines every 76 characters. The prefix then labels the
                // payload as JPEG to match the compress format.
                val encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT)
                val base64String = "data:image/jpeg;base64,$encodedImage"
                // Uploads with source "AVATAR". On success, uploadFile refetches the profile.
                uploadFile("AVATAR", base64String)
            }

        } catch (e: Exception) {
            // Any exception, such as a missing file, is only logged; the user sees no message.
            e.printStackTrace()
            Log.e("PickerError", "转换失败: ${e.message}")
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. A null uri means the user closed the picker and is
     * ignored.
     */
    private val googlePicker: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                handlePhotoResult(uri)
            }
        }

    fun selectImage() {
        // ImageOnly limits the system picker to images, so videos cannot reach handlePhotoResult.
        googlePicker.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    /**
     * Called by the username popup; it sends only the user_name field.
     */
    override fun updateUsername(username: String) {
        updateUserInfo(mapOf("user_name" to username))
    }

    /**
     * Empty hook that getUserInfo calls on success, passing its map, the response data and
     * ivAvatar.
     */
    open fun showUserInfo(map: Map<String, Any>, data: Any, imageView: ImageView) {
    }

    open fun exportUserInfoData(data: Any) {
    }

    /**
     * Mode 0 is mobile and mode 1 is email, matching UpdateAccountPopup(this, 1). Any other mode
     * is ignored.
     */
    override fun verifyCode(mode: Int, account: String, code: String) {
        when (mode) {
            0 -> verifyCodeForUpdateMobile(account, code)
            1 -> myAccountPageUpdateEmail(
                mapOf("email" to account, "verification_code" to code)
            )
        }
    }

    /**
     * Requests a mobile code. On success it only hides loading and does not start any popup
     * countdown.
     */
    private fun getCodeForUpdateMobile(mobile: String) {
        val flow = shareViewModel.getCodeForUpdateMobile(mobile)
        lifecycleScope
            ?.launch {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                        }
                        is ResponseResult.Success -> hideLoading()
                    }
                }
            }
    }

    fun getAndroidID(): String {
        return DeviceUtils.getUniqueId()
    }

    /**
     * Picks one of six default avatars as 1 + (first char code % 6). For example, "Alex" gives 65
     * % 6 = 5, so index 6, and "alex" gives 97 % 6 = 1, so index 2. A null or empty name gives
     * index 1.
     */
    fun getDefaultProfilePhoto(userName: String?): Int {
        var index = 1
        // 按用户名首字符选择默认头像
        if (!userName.isNullOrEmpty()) {
            index = 1 + userName[0].code % 6
        }
        return when (index) {
            2 -> R.drawable.img_default_profile_2
            3 -> R.drawable.img_default_profile_3
            4 -> R.drawable.img_default_profile_4
            5 -> R.drawable.img_default_profile_5
            6 -> R.drawable.img_default_profile_6
            else -> R.drawable.img_default_profile_1
        }
    }

    /**
     * Reads the navigation bar inset from the root window insets. While the decor view is not
     * attached these are null, so it falls back to ImmersionBar's measured height.
     */
    fun getSafeNavigationBarHeight(activity: Activity): Int {
        return ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom
            ?: run {
                // View not attached yet -> go fallback
                ImmersionBar.getNavigationBarHeight(activity)
            }
    }


    open fun showUpdateMobilePopup() {
    }

    /**
     * On success it only stores the new number in userMobile; the displayed profile is not
     * reloaded here.
     */
    open fun verifyCodeForUpdateMobile(mobile: String, code: String) {
        val flow = shareViewModel.verifyCodeForUpdateMobile(mobile, code)
        lifecycleScope?.launch {
            flow.collect { result ->
                when (result) {
                    is ResponseResult.Loading -> showLoading()
                    is ResponseResult.Error -> {
                        hideLoading()
                        handleApiError(result.exception)
                    }
                    is ResponseResult.Success -> {
                        hideLoading()
                        userMobile = mobile
                    }
                }
            }
        }
    }

    @JvmField
    var requestUpdateMobile = false

    /**
     * An email code request starts with the device id as client identifier and an empty captcha
     * token; mobile requests need only the number.
     */
    override fun getCode(mode: Int, account: String) {
        when (mode) {
            0 -> getCodeForUpdateMobile(account)
            1 -> getCodeForUpdateEmail(
                account,
                getAndroidID(),
                ""
            )
        }
    }

    override fun getPageName(): String {
        return "my_account"
    }

    /**
     * Toolbar menu action; opens settings with the current mobile as an extra.
     */
    override fun onMenu() {
        trackEvent("label_setting")
        val intent = Intent(this, SettingActivity::class.java)
        intent.putExtra("mobile", userMobile)
        startActivity(
            intent
        )
    }

    override fun onSelect(position: Int, text: String?) {
    }

    open fun envParamsLog() {
    }

    open fun requestPermissions() {
    }

    /**
     * If the view model reports that re-authentication is needed, it opens /re-auth for a result
     * with requestCode, and onActivityResult later opens the matching popup. Otherwise next runs
     * immediately.
     */
    fun clickAction(requestCode: Int, next: (() -> Unit)) {
        if (shareViewModel.isNeedReauth()) {
            TheRouter
                .build("/re-auth")
                .navigation(this, requestCode)
        } else {
            next.invoke()
        }
    }


    /**
     * The map is not sent to the server. It is passed through unchanged to showUserInfo, so a
     * subclass can tell which fields triggered the reload.
     */
    open fun getUserInfo(map: Map<String, Any> = emptyMap()) {
        val flow = shareViewModel.getUserInfo()
        lifecycleScope?.launch {
            flow.collect { result ->
                when (result) {
                    is ResponseResult.Loading -> showLoading()
                    is ResponseResult.Error -> {
                        hideLoading()
                        handleApiError(result.exception)
                    }
                    is ResponseResult.Success -> {
                        hideLoading()
                        // A successful response with null data only hides loading.
                        result.data?.let { showUserInfo(map, it, mBinding.ivAvatar) }
                    }
                }
            }
        }
    }

    private fun updateUserInfo(params: Map<String, Any>) {
        val flow = shareViewModel.updateUserInfo(params)
        // The popup closes and the new name and avatar show; a taken name (400038) gets its dialog.
        lifecycleScope.launch { observeUserInfoUpdate(flow, this@MyAccountActivity, params) }
    }

    open fun handleError(params: Map<String, Any>, e: ApiException) {
    }

    /**
     * Reloads the profile and forwards the edited params, which updateUserSensitiveInfo uses after
     * a successful save.
     */
    open fun reloadUserInfo(map: Map<String, Any> = emptyMap()) {
        getUserInfo(map)
    }

    open fun showCaptcha(email: String, clientIdentifier: String) {
    }

    /**
     * The device id from getAndroidID arrives as client_identifier. The request also carries the
     * current locale.
     */
    fun getCodeForUpdateEmail(email: String, client_identifier: String, captcha_token: String) {
        val flow = shareViewModel.getCodeForUpdateEmail(
            getLocale(),
            email,
            client_identifier,
            captcha_token
        )
        lifecycleScope?.launch {
            flow.collect { result ->
                handleGetCodeResponse(result, email, client_identifier, ::getCodeForUpdateEmail)
            }
        }
    }

    /**
     * On Error, loading is hidden, and only code 409002 gets the duplicate-email dialog; other
     * codes are left to handleApiError. On Success, meta code 200000 means a captcha is required,
     * and any other code starts the popup's resend countdown.
     */
    internal fun handleGetCodeResponse(
        result: ResponseResult<String>,
        email: String,
        client_identifier: String,
        callback: (String, String, String) -> Unit
    ) {
        when (result) {
            is ResponseResult.Loading -> {
                showLoading()
            }

            is ResponseResult.Error -> {
                hideLoading()
                if (handleApiError(result.exception).code == 409002) {
                    showDialog(
                        R.string.error_field_email_duplicate,
                        R.string.label_close
                    ) {

                    }
                }
            }

            is ResponseResult.Success -> {
                if (result.meta.code == 200000) {
                    // Loading is not hidden in this branch; it stays visible while showCaptcha, a
                    // hook, takes over.
                    showCaptcha(email, client_identifier)
                } else {
                    hideLoading()
                    emailPopupView?.countDown()
                }
            }
        }
    }

    fun showUpdateEmailPopup() {
        if (emailPopupView == null) {
            // Created once in mode 1 (email) and reused. The account field is refilled from
            // userEmail on each show.
            emailPopupView = UpdateAccountPopup(this, 1).also {
                it.setOnClickButtonListener(this)
            }
            XPopup.Builder(this).dismissOnTouchOutside(true).asCustom(emailPopupView)
        }
        emailPopupView?.setAccount(userEmail ?: "")
        emailPopupView?.show()
    }

    fun myAccountPageUpdateEmail(params: Map<String, String>) {
        val flow = shareViewModel.myAccountPageUpdateEmail(params)
        // Errors go to handleError (the app's dialogs); on success the popup closes and the info reloads.
        lifecycleScope.launch { observeEmailUpdate(this@MyAccountActivity, flow, this@MyAccountActivity, params) }
    }

    /**
     * 账户敏感信息
     */
    fun updateUserSensitiveInfo(params: Map<String, Any>) {
        // On Error, the generic handleApiError runs first and then the handleError hook with the
        // original params. On Success, reloadUserInfo receives the same params.
        val flow = shareViewModel.updateUserSensitiveInfo(params)
        lifecycleScope
            ?.launch {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                            handleError(params, result.exception)
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            reloadUserInfo(params)
                        }
                    }
                }
            }
    }

    private fun uploadFile(source: String, base64: String) {
        // Used only for avatar uploads here. On success it refetches the profile with an empty
        // map.
        val flow = shareViewModel.uploadFile(source, base64)
        lifecycleScope
            ?.launch {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            getUserInfo()
                        }
                    }
                }
            }
    }

    override fun getBinding(): ActivityMyAccountBinding {
        // Inflates the view binding that BaseActivity exposes as mBinding.
        return ActivityMyAccountBinding.inflate(layoutInflater)
    }
}
