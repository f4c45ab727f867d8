/*
 * Shows the user's account screen and drives edits to real name, ID number, mobile, email and
 * Alipay account. Row clicks in onClick open XPopup dialogs that are built on first use; their
 * listener callbacks go to updateUserSensitiveInfo in the base class, and showUserInfo closes the
 * popups and redraws the rows from the returned user. Getting a mobile or email code takes two
 * steps: getCode launches TCaptchaActivity, the result launcher calls verifyCaptcha, and the
 * captcha token it returns feeds sendMobileCode or getCodeForUpdateEmail. The account field
 * carries the target across that activity round trip. Server error codes become dialogs, a
 * reauthentication screen or a forced update.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.data.User
import com.lorlezo.mobile.zanli.ui.dialog.AlipayAccountPopup
import com.lorlezo.mobile.zanli.ui.dialog.RealNameAuthPopup
import com.lorlezo.mobile.zanli.viewmodel.TCaptchaValidateViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLMyAccountViewModel
import com.lorlezo.shared.Config
import com.lorlezo.shared.Constants
import com.lorlezo.shared.data.CaptchaToken
import com.lorlezo.shared.databinding.ActivityMyAccountBinding
import com.lorlezo.shared.http.ApiException
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.openActivity
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.ui.dialog.UpdateAccountPopup
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.util.compareDate
import com.lorlezo.shared.util.isEmail
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.widget.CatalogueView
import com.google.gson.GsonBuilder
import com.lxj.xpopup.XPopup

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Implements both popup listener interfaces, so the real-name and Alipay popups report their input
 * straight back to this activity, which submits it.
 */
@AndroidEntryPoint
class MyAccountActivity : BaseActivityForUserInfo(),
    RealNameAuthPopup.OnRegisterRealNameListener,
    AlipayAccountPopup.OnRegisterAlipayListener {

    /**
     * Request code handed to clickAction for the identity row; onActivityResult reopens the
     * real-name popup when a result arrives with this code.
     */
    private val REQUEST_REGISTER_REAL_NAME = 5000
    /**
     * Request code handed to clickAction for the Alipay row; onActivityResult reopens the Alipay
     * popup when a result arrives with this code.
     */
    private val REQUEST_REGISTER_ALIPAY = 6000

    /**
     * Both view models come from the viewModels delegate, so they are created lazily on first
     * access and scoped to this activity.
     */
    private val viewmodel by viewModels<ZLMyAccountViewModel>()
    private val captchaViewModel by viewModels<TCaptchaValidateViewModel>()

    /**
     * Holds the mobile or email that is waiting for captcha verification, because the launcher
     * callback has no access to requestReCaptcha's arguments.
     */
    var account: String = ""

    /**
     * Each popup is built once and then reused, so its listener and XPopup setup are done only on
     * the first show.
     */
    private var realNameAuthPopupView: RealNameAuthPopup? = null
    private var alipayAccountPopupView: AlipayAccountPopup? = null
    private var mobilePopupView: UpdateAccountPopup? = null
    /**
     * Set in initView from the inflated ViewStub; showUserInfo reads it, so initView must run
     * before user info arrives.
     */
    private lateinit var alipayAccountView: CatalogueView

    /**
     * The getter is emitted on the JVM as accountBinding instead of getBinding, and each access
     * casts the base class's mBinding, which throws if the layout is of another type.
     */
    @get:JvmName("accountBinding")
    private val binding: ActivityMyAccountBinding
        get() = mBinding as ActivityMyAccountBinding

    /**
     * Registered in a property initializer, which satisfies the rule that
     * registerForActivityResult is called before the activity starts. Only a
     * TCaptchaActivity.RESULT_VERIFIED result goes on to verification; any other result code, such
     * as a cancel, is dropped.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        if (result != null && result.resultCode == TCaptchaActivity.RESULT_VERIFIED) {
            // Missing extras become empty strings and are still sent to verifyCaptcha.
            val randStr = result.data?.getStringExtra("randstr") ?: ""
            val ticket = result.data?.getStringExtra("ticket") ?: ""
            verifyCaptcha(account, getAndroidID(), randStr, ticket)
        }
    }

    private fun requestReCaptcha(
        account: String,
        @Suppress("SameParameterValue") client_identifier: String
    ) {
        // Stored before the launch, so the launcher callback can pass the same account to
        // verifyCaptcha.
        this.account = account
        // 创建一个 Intent 对象，指定要启动的 Activity
        val intent = Intent(this, TCaptchaActivity::class.java)
        launcher.launch(intent)
    }

    private fun verifyCaptcha(
        input: String,
        client_identifier: String,
        rad_str: String,
        ticket: String
    ) {
        // The StateFlow is created once per call. Because a new collector gets the current value
        // at once, a restarted collection replays the latest result.
        val flow: StateFlow<ResponseResult<CaptchaToken?>> = captchaViewModel
            .tCaptchaValidate(
                client_identifier,
                rad_str,
                ticket
            )
        lifecycleScope.launch {
            // Collection is restarted each time the lifecycle comes back to CREATED and is
            // cancelled below it, so a result can be handled again after a restart.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow
                    .collect { result ->
                        when (result) {
                            is ResponseResult.Loading -> {
                                showLoading()
                            }

                            is ResponseResult.Error -> {
                                hideLoading()
                                handleApiError(result.exception)
                            }

                            is ResponseResult.Success -> {
                                hideLoading()
                                // A success with null data only hides the loading indicator, and
                                // so does an account that is neither a mobile number nor an email.
                                if (result.data != null) {
                                    when {
                                        // Config.mobileRegex is tested first, so a value that
                                        // matches both checks takes the mobile branch.
                                        isMobile(account, Config.mobileRegex) -> {
                                            // The mobile path sends the stored "x-reauthorization"
                                            // preference as its token, or an empty string if none
                                            // is stored.
                                            val token = Preference.getString("x-reauthorization") ?: ""
                                            sendMobileCode(token, input, result.data!!.captcha_token)
                                        }

                                        isEmail(account) -> {
                                            getCodeForUpdateEmail(
                                                input,
                                                getAndroidID(),
                                                result.data!!.captcha_token
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * The mode argument is ignored, so every code request goes through the captcha flow first. The
     * Android ID is passed along, but requestReCaptcha does not use it.
     */
    override fun getCode(mode: Int, account: String) {
        requestReCaptcha(account, getAndroidID())
    }

    override fun showUpdateMobilePopup() {
        // The popup is built and wired on first use only; on later calls it is just refreshed and
        // shown again.
        if (mobilePopupView == null) {
            mobilePopupView = UpdateAccountPopup(this)
            mobilePopupView!!.setOnClickButtonListener(this)
            XPopup.Builder(this).dismissOnTouchOutside(true).asCustom(mobilePopupView)
        }
        // The account and canEditMobile are reapplied on every show, because showUserInfo can
        // change both between shows.
        mobilePopupView?.setAccount(ServiceManager.accountService.getUserMobile() ?: "", canEditMobile)
        mobilePopupView?.show()
    }

    /**
     * Maps server error codes from updateUserSensitiveInfo to user feedback. Codes not listed here
     * show nothing.
     */
    override fun handleError(params: Map<String, Any>, e: ApiException) {
        when (e.code) {
            400000 -> showDialog(
                R.string.error_field_mobile_unknown_error,
                R.string.label_close
            ) {

            }

            400041 -> showDialog(
                R.string.error_field_mobile_duplicate,
                R.string.label_close
            ) {

            }

            // Both auth codes open ReauthActivity instead of showing a dialog.
            401000,
            401011 -> {
                openActivity(this, this, ReauthActivity::class.java)
            }

            401010 -> {
                showDialog(
                    R.string.error_field_veficifation_invalid,
                    R.string.label_close
                ) {

                }
            }

            403022 -> {
                forceUpdate()
            }

            // This is the one confirmable dialog. Choosing yes resubmits the same real name and ID
            // number with is_force_updating set to true, and missing params become empty strings.
            403028 -> {
                showDialog(
                    R.string.id_number_not_match,
                    R.string.policy_agreement_btn_yes,
                    0,
                    R.string.policy_agreement_btn_no
                ) {
                    updateUserSensitiveInfo(
                        mapOf(
                            "real_name" to (params["real_name"] ?: ""),
                            "identification_number" to (params["identification_number"] ?: ""),
                            "is_force_updating" to true
                        )
                    )
                }
            }

            409002 -> {
                showDialog(
                    R.string.error_field_email_duplicate,
                    R.string.label_close
                ) {

                }
            }

            409006 -> {
                showDialog(
                    R.string.error_field_alipay_account_duplicate,
                    R.string.label_close
                ) {

                }
            }

            409007 -> {
                showDialog(
                    R.string.error_field_id_duplicate,
                    R.string.label_close
                ) {

                }
            }
        }
    }

    /**
     * Row ids do not match their contents: catalogue_mobile opens the real-name popup,
     * catalogue_email opens the mobile popup and catalogue_bank opens the email popup, as initView
     * labels them. Each edit goes through clickAction with its request code before its popup is
     * shown.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.catalogue_mobile -> {
                trackEvent("label_mobile")
                clickAction(REQUEST_REGISTER_REAL_NAME) {
                    showRealNameAuthPopup()
                }
            }

            R.id.catalogue_email -> {
                trackEvent("label_mobile")
                clickAction(Constants.REQUEST_UPDATE_MOBILE_CODE) {
                    showUpdateMobilePopup()
                }
            }

            R.id.catalogue_bank -> {
                trackEvent("label_email")
                clickAction(Constants.REQUEST_UPDATE_EMAIL_CODE) {
                    showUpdateEmailPopup()
                }
            }

            R.id.catalogue_register_alipay -> {
                trackEvent("alipay_account_update_title")
                clickAction(REQUEST_REGISTER_ALIPAY) {
                    showAlipayAccountPopup()
                }
            }

            R.id.catalogue_setting -> {
                trackEvent("label_setting")
                startActivity(
                    Intent(this, SettingActivity::class.java).apply {
                        putExtra("mobile", userMobile)
                    }
                )
            }
        }

    }

    /**
     * The row titles and icons set here are what make catalogueMobile the identity row,
     * catalogueEmail the mobile row and catalogueBank the email row.
     */
    override fun initView() {
        super.initView()
        binding.catalogueMobile.setIconResource(R.drawable.ic_id_color)
        binding.catalogueMobile.setTitle(R.string.identity_verification_title_updated)
        binding.catalogueEmail.setIconResource(R.drawable.ic_mobile_color)
        binding.catalogueEmail.setTitle(R.string.label_mobile)
        binding.catalogueBank.setIconResource(R.drawable.ic_email_color)
        binding.catalogueBank.setTitle(R.string.label_email)
        binding.catalogueSupport.setUnderLineVisible(true)
        binding.catalogueBank.setUnderLineVisible(true)

        // A ViewStub can be inflated only once, so this method must not run twice on the same view
        // hierarchy.
        binding.viewStub.layoutResource = R.layout.viewstub_exchange_account
        alipayAccountView =
            binding.viewStub.inflate().findViewById(R.id.catalogue_register_alipay)
        alipayAccountView.setOnClickListener(this)

        binding.catalogueStore.visibility = View.VISIBLE
        binding.catalogueStore.setOnClickListener {
            startActivity(Intent(this, MarketStoreReviewActivity::class.java).putExtra("mobile", userMobile))
        }
    }

    /**
     * The three callbacks below send just the changed fields. The key names must match the ones
     * showUserInfo checks to choose its success toast.
     */
    override fun registerAlipay(account: String) {
        updateUserSensitiveInfo(mapOf("alipay_account" to account))
    }

    override fun registerRealName(name: String, id: String) {
        updateUserSensitiveInfo(mapOf("real_name" to name, "identification_number" to id))
    }

    override fun verifyCodeForUpdateMobile(mobile: String, code: String) {
        updateUserSensitiveInfo(mapOf("mobile" to mobile, "verification_code" to code))
    }

    private fun showRealNameAuthPopup() {
        if (realNameAuthPopupView == null) {
            realNameAuthPopupView = RealNameAuthPopup(this)
            realNameAuthPopupView!!.setOnRegisterRealNameListener(this)
            XPopup.Builder(this).dismissOnTouchOutside(true).asCustom(realNameAuthPopupView)
        }
        realNameAuthPopupView?.show()
    }

    private fun showAlipayAccountPopup() {
        if (alipayAccountPopupView == null) {
            alipayAccountPopupView = AlipayAccountPopup(this)
            alipayAccountPopupView!!.setOnRegisterAlipayListener(this)
            XPopup.Builder(this).dismissOnTouchOutside(true).asCustom(alipayAccountPopupView)
        }
        alipayAccountPopupView?.show()
    }

    /**
     * A result carrying Constants.RESULT_CODE with one of the two register request codes reopens
     * the matching popup. Any other result is passed only to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Constants.RESULT_CODE) {
            if (requestCode == REQUEST_REGISTER_REAL_NAME) {
                showRealNameAuthPopup()
            } else if (requestCode == REQUEST_REGISTER_ALIPAY) {
                showAlipayAccountPopup()
            }
        }
    }

    /**
     * Runs after a successful update. It closes every open popup, shows one toast for each changed
     * key present in the request map, and then redraws the screen from data.
     */
    override fun showUserInfo(map: Map<String, Any>, data: Any, imageView: ImageView) {
        realNameAuthPopupView?.dismiss()
        alipayAccountPopupView?.dismiss()
        mobilePopupView?.dismiss()

        if (map["email"] != null) {
            showToast(R.string.email_update_success_toast_popup)
        }
        if (map["mobile"] != null) {
            // When the mobile number was changed, the account service's mobile is set to an empty
            // string instead of the new number.
            ServiceManager.accountService.updateMobile("")
            showToast(R.string.mobile_update_success_toast_popup)
        }
        if (map["user_name"] != null) {
            showToast(R.string.username_update_success_toast_popup)
        }
        if (map["alipay_account"] != null) {
            showToast(R.string.alipay_update_success_toast_popup)
        }
        if (map["real_name"] != null) {
            showToast(R.string.identity_verification_success_toast_popup)
        }

        val gson = GsonBuilder().create()
        // Serialising to JSON and reading it back turns the untyped data, whatever its runtime
        // type, into a User.
        val user = gson.fromJson(gson.toJson(data), User::class.java)
        Glide.with(this)
            .load(user.avatar ?: "")
            .placeholder(getDefaultProfilePhoto(user.user_name))
            .into(imageView)

        binding.tvUsername.text = user.user_name
        ServiceManager.accountService.updateEmail(user.email)
        LOG.I("123", "updated_mobile_at ${user.updated_mobile_at}")
        // The mobile number can be changed once at least a month has passed since the last change.
        // For example, a gap of 0 years, 0 months and 20 days gives false here.
        canEditMobile =
            compareDate(user.updated_mobile_at).years > 0 ||
            compareDate(user.updated_mobile_at).months >= 1
        LOG.I("123", "updated_name_at ${user.updated_name_at}")
        // The username needs only 14 days, so the same gap of 0 years, 0 months and 20 days gives
        // true here.
        canEditUserName =
            compareDate(user.updated_name_at).years > 0 ||
            compareDate(user.updated_name_at).months > 0 ||
            compareDate(user.updated_name_at).days >= 14

        userMobile = user.mobile
        userEmail = user.email
        // With a real name registered, the identity row shows that name, is disabled and gets an
        // inactive arrow, so it cannot be edited again.
        if (user.real_name.isNullOrEmpty()) {
            binding.catalogueMobile.setRemark(getString(R.string.label_register), R.color.colorTheme)
            binding.catalogueMobile.setEnabled(true)
        } else {
            binding.catalogueMobile.setRemark(user.real_name.toString())
            binding.catalogueMobile.setEnabled(false)
            binding.catalogueMobile.setArrowImageResource(R.drawable.ic_arrow_right_inactive)
        }

        if (user.mobile.isEmpty()) {
            binding.catalogueEmail.setRemark("", R.color.colorTheme)
        } else {
            binding.catalogueEmail.setRemark(user.mobile)
        }

        if (user.email.isNullOrEmpty()) {
            binding.catalogueBank.setRemark(getString(R.string.label_register), R.color.colorTheme)
        } else {
            // Long emails are shortened for display. A 25-character email shows its first 18
            // characters plus "‥", while one of exactly 20 characters is shown in full.
            val email = if (user.email.length > 20) {
                user.email.substring(0, 18) + "‥"
            } else {
                user.email
            }
            binding.catalogueBank.setRemark(email)
        }

        // The Alipay row follows the same rule as the identity row: once an account is set, the
        // row is disabled.
        if (user.alipay_account.isNullOrEmpty()) {
            alipayAccountView.setRemark(getString(R.string.label_register), R.color.colorTheme)
            alipayAccountView.setEnabled(true)
        } else {
            alipayAccountView.setRemark(user.alipay_account)
            alipayAccountView.setEnabled(false)
            alipayAccountView.setArrowImageResource(R.drawable.ic_arrow_right_inactive)
        }
    }

    /**
     * Logs the app label, package name and build details. The environment label depends on whether
     * the fixed base URL string contains "api.staging", and any exception reduces the output to a
     * single "error" line.
     */
    override fun envParamsLog() {
        super.envParamsLog()
        try {
            Log.i(
                "AppEnvParams",
                """
            AppEnvParams 
            AppName : ${applicationInfo.loadLabel(packageManager)}
            PackageName : $packageName
            AppEnvENV : ${
                    when ("https://api.service.example/".contains("api.staging")) {
                        true -> "debug "
                        false -> "release"
                    }
                }
            VersionName : 4.29.5
            VersionCode : 26073111
            Market : Tecent
            GitBranch : main
            """.trimIndent()
            )
        } catch (_: Exception) {
            Log.i("AppEnvParams", "error")
        }

    }

    /**
     * Requests an SMS code with the "UPDATE_MOBILE" purpose. A success only starts the mobile
     * popup's countdown, and the entered code later comes back through verifyCodeForUpdateMobile.
     */
    fun sendMobileCode(
        token: String,
        mobile: String,
        captcha_token: String
    ) {
        val flow: StateFlow<ResponseResult<String>> = viewmodel.sendMobileCode(
            token,
            "UPDATE_MOBILE",
            mobile,
            getLocale(),
            getAndroidID(),
            captcha_token
        )
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            val e = result.exception
                            // Error codes are handled here and not by handleError. Codes that are
                            // not listed only hide the loading indicator.
                            when (e.code) {
                                400000 -> showDialog(
                                    R.string.error_field_mobile_unknown_error,
                                    R.string.label_close
                                ) {

                                }

                                400041 -> showDialog(
                                    R.string.error_field_mobile_duplicate,
                                    R.string.label_close
                                ) {

                                }

                                // All three auth codes open ReauthActivity; the trailing comma
                                // before the arrow is allowed by Kotlin.
                                401000,
                                401011,
                                401012,
                                 -> {
                                    openActivity(this@MyAccountActivity, this@MyAccountActivity, ReauthActivity::class.java)
                                }


                                403022 -> {
                                    forceUpdate()
                                }

                                // The two rate-limit codes use the three-argument dialog, which
                                // adds a second message string.
                                429001 -> {
                                    showDialog(
                                        R.string.error_daily_limit_2,
                                        R.string.label_close,
                                        R.string.error_daily_limit_1,
                                    ) {
                                    }
                                }

                                429002 -> {
                                    showDialog(
                                        R.string.error_access_denied_2,
                                        R.string.label_close,
                                        R.string.error_access_denied,
                                    ) {
                                    }
                                }

                                503004 -> {
                                    showDialog(
                                        com.lorlezo.shared.R.string.error_otp,
                                        R.string.label_close
                                    ) {

                                    }
                                }

                                403027 -> {
                                    showDialog(
                                        R.string.error_mobile_verification_virtual_mobile_update,
                                        R.string.label_close
                                    ) {

                                    }
                                }
                            }
                        }

                        is ResponseResult.Success -> {
                            hideLoading()
                            // mobilePopupView can be null here if the popup was never built, and
                            // the safe call then skips the countdown.
                            mobilePopupView?.countDown()
                        }
                    }
                }
            }
        }

    }
}
