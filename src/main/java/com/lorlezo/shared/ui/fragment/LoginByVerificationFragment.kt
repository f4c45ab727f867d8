/*
 * Drives a sign-in screen where the user enters a mobile number or email, requests a one-time code
 * and submits it. Text watchers and focus listeners check the identity field through
 * LoginViewModel and mobileRegex. The view model's buttonStateWithCode flow sets whether the login
 * button is enabled. Request and verify calls return flows that are collected on the view
 * lifecycle and handed to handleGetCodeResponse or handleResponse, which turn error codes into
 * dialogs and success meta codes into navigation. A successful code request starts the shared
 * CountDownTimer, which onDestroyView cancels and clears.
 */
package com.lorlezo.shared.ui.fragment

import com.lorlezo.shared.Constants
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.api.Actions
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.databinding.FragmentLoginByVerificationBinding
import com.lorlezo.shared.ext.setOnDoneListener
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.ui.activity.ReactivateActivity
import com.lorlezo.shared.util.CharacterInputFilter
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.util.SoftKeyBoardListener
import com.lorlezo.shared.util.isEmail
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.viewmodel.LoginViewModel
import com.lorlezo.shared.widget.MaterialConstraintLayout
import com.lorlezo.shared.widget.MaterialLinearLayout
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The class is open so subclasses can override the empty hooks below, including onClick, which
 * does nothing here even though both buttons register this fragment as their listener.
 */
@AndroidEntryPoint
open class LoginByVerificationFragment : Hilt_LoginByVerificationFragment<FragmentLoginByVerificationBinding>(),
    View.OnClickListener {

    /**
     * Holds the single resend-cooldown countdown. restart replaces it, and onDestroyView cancels
     * and nulls it.
     */
    private var timer: CountDownTimer? = null

    companion object {
        @JvmStatic
        fun newInstance(): LoginByVerificationFragment {
            return LoginByVerificationFragment()
        }
    }

    /**
     * Scoped to this fragment through viewModels(), so its state outlives configuration changes of
     * the fragment.
     */
    private val viewmodel: LoginViewModel by viewModels()

    /**
     * Passed to checkAccount and isMobile. The default .* matches any text, and because this is a
     * public var it can be replaced before the watchers run.
     */
    var mobileRegex = ".*"

    override val pageName: String get() {
        return "Sign in with Verification"
    }

    override fun getBinding(): FragmentLoginByVerificationBinding {
        return FragmentLoginByVerificationBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // repeatOnLifecycle(CREATED) keeps collecting from view creation until the view is
        // destroyed, so the login button's enabled state follows the view model's flow.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewmodel.buttonStateWithCode.collect {
                    mBinding.btnLogin.isEnabled = it
                }
            }
        }

        // Filters run in array order: the character filter built from the non-digit pattern comes
        // first, then the length cap of six.
        mBinding.etCode.filters = arrayOf(
            CharacterInputFilter("[^0-9]"),
            InputFilter.LengthFilter(6)
        )
    }

    override fun initEvent() {
        mBinding.btnLogin.setOnClickListener(this)
        mBinding.btnGetCode.setOnClickListener(this)

        // HideReturnsTransformationMethod shows the typed text as is, without password-style
        // masking.
        mBinding.etIdentity.transformationMethod = HideReturnsTransformationMethod.getInstance()
        mBinding.etIdentity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit. A valid account resets the container flag, and anything else
            // shows the format error. Separately, Get code is enabled only when the text passes
            // isMobile or isEmail, not from the checkAccount result.
            override fun afterTextChanged(s: Editable?) {
                val account = s.toString()
                if (viewmodel.checkAccount(mobileRegex, account)) {
                    mBinding.identityContainer.setFlag(MaterialConstraintLayout.Style.FOCUS, false)
                } else {
                    mBinding.identityContainer.setError(getString(R.string.error_field_invalid_format))
                }

                mBinding.btnGetCode.isEnabled = account.isMobile(mobileRegex) || account.isEmail()
            }
        })

        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit is passed to checkCode. The login button's enabled state is set from
                // buttonStateWithCode in initView, not here.
                viewmodel.checkCode(s.toString())
            }
        })

        // Focus styling is skipped while the container is in error, so gaining focus does not
        // overwrite the error style.
        mBinding.etIdentity.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !mBinding.identityContainer.isInError) {
                mBinding.identityContainer.setFlag(MaterialConstraintLayout.Style.FOCUS)
            }
        }

        // Entering the code field re-checks the identity. Empty text shows the input-required
        // error, an invalid value shows the format error, and a valid one resets the container to
        // NORMAL. Leaving the field returns the code container to NORMAL.
        mBinding.etCode.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                mBinding.codeContainer.setFlag(MaterialLinearLayout.Style.FOCUS)

                val account = mBinding.etIdentity.text.toString().trim()
                if (account.isEmpty()) {
                    mBinding.identityContainer.setError(getString(R.string.error_field_input_mobile_email))
                } else {
                    if (viewmodel.checkAccount(mobileRegex, account)) {
                        mBinding.identityContainer.setFlag(
                            MaterialConstraintLayout.Style.NORMAL
                        )
                    } else {
                        mBinding.identityContainer.setError(getString(R.string.error_field_invalid_format))
                    }
                }
            } else {
                mBinding.codeContainer.setFlag(MaterialLinearLayout.Style.NORMAL)
            }
        }
        // The keyboard's done action acts like tapping login, so it goes through onClick.
        mBinding.etCode.setOnDoneListener {
            mBinding.btnLogin.performClick()
        }

        // Lifts the login button by the keyboard height so it stays visible above the keyboard,
        // and puts it back at zero when the keyboard hides.
        SoftKeyBoardListener.setListener(
            requireActivity(),
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    mBinding.btnLogin.translationY = -height.toFloat()
                }

                override fun keyBoardHide(height: Int) {
                    mBinding.btnLogin.translationY = 0f
                }
            })
    }

    override fun onLazyInitData() {

    }

    override fun onClick(v: View?) {
    }

    /**
     * Called for success meta codes that handleResponse does not recognise. It does nothing here.
     */
    open fun handleExtraSuccessResponse(result: ResponseResult.Success<SignInResult>) {

    }

    /**
     * Receives error codes that neither handler maps. It is empty by default, so unknown errors
     * only hide the loader.
     */
    open fun catchExtraError(code: Int) {

    }

    /**
     * Turns each code-request emission into UI. Loading shows the spinner. Errors are decoded by
     * handleApiError and routed by code. Success marks the button as sent, shows the timer and
     * starts the cooldown with Constants.SEND_MOBILE_VERIFICATION_COUNTDOWN.
     */
    fun handleGetCodeResponse(result: ResponseResult<String>) {
        when (result) {
            is ResponseResult.Loading -> showLoading()
            is ResponseResult.Error -> {
                hideLoading()
                val e = handleApiError(result.exception)
                when (e.code) {
                    401001 -> {
                        showDialog(R.string.denied_des,
                            R.string.label_close,
                            R.string.denied_title, action = {
                                trackEvent("Access denied_close", conflict = true)
                            })
                    }
                    403009, 403014 -> {
                        showDialog(R.string.error_field_signin_not_found, R.string.label_close, action = {})
                    }

                    // 403018 defers to showCaptcha, which is empty here, so any captcha step
                    // depends on a subclass override.
                    403018 -> {
                        showCaptcha()
                    }

                    else -> {
                        catchExtraError(e.code)
                    }
                }
            }
            is ResponseResult.Success -> {
                hideLoading()
                mBinding.btnGetCode.setText(R.string.label_sent)
                mBinding.tvTimer.visibility = View.VISIBLE
                restart(Constants.SEND_MOBILE_VERIFICATION_COUNTDOWN)
            }
        }
    }

    open fun showCaptcha() {

    }

    /**
     * Turns each sign-in emission into UI. Unlike the code-request handler, 401001 also finishes
     * the host activity when its dialog closes, and 403010 and 403013 get their own messages. A
     * success with null data only hides the loader.
     */
    fun handleResponse(result: ResponseResult<SignInResult>) {
        when (result) {
            is ResponseResult.Loading -> showLoading()
            is ResponseResult.Error -> {
                hideLoading()
                val e = handleApiError(result.exception)
                when (e.code) {
                    401001 -> {
                        showDialog(R.string.denied_des,
                            R.string.label_close,
                            R.string.denied_title,
                            action = {
                                trackEvent("Access denied_close", conflict = true)

                                activity?.finish()
                            })
                    }
                    403009, 403014 -> {
                        showDialog(R.string.error_field_signin_failure, R.string.label_close, action = {})
                    }
                    403010 -> {
                        showDialog(R.string.error_field_signin_security, R.string.label_close, action = {})
                    }
                    403013 -> {
                        showDialog(R.string.error_field_veficifation_invalid, R.string.label_close, action = {})
                    }
                    else -> {
                        catchExtraError(e.code)
                    }
                }
            }
            is ResponseResult.Success -> {
                hideLoading()

                result.data?.let {
                    trackEvent("Sign in via Verification_complete sign in", conflict = true)
                    // Branches on the response meta code. 201000 stores the token and reports
                    // login. 201001 hands the token to ReactivateActivity and resets the form.
                    // 201002 and 201004 route to /post-required-data. 201003 stores the token and
                    // routes to /init-setting. Anything else goes to handleExtraSuccessResponse.
                    when (result.meta.code) {
                        201000 -> {
                            Preference.put("x-authorization", it.authorization_token)
                            ServiceManager.getAccountService().notifyLoginSuccess(false)
                        }
                        201001 -> {
                            //重新激活账户
                            val intent = Intent(context, ReactivateActivity::class.java)
                            intent.putExtra("accessToken", it.authorization_token)
                            startActivity(intent)

                            // Clearing the fields fires their TextWatchers, so the empty identity
                            // text may put the container into an error state. The setFlag to
                            // NORMAL comes after these lines so the form ends in a neutral style.
                            mBinding.etIdentity.setText("")
                            mBinding.etCode.setText("")

                            // Cancelling skips onFinish, so the timer is hidden and the button
                            // label restored by hand here.
                            timer?.cancel()
                            mBinding.tvTimer.visibility = View.GONE
                            mBinding.btnGetCode.setText(R.string.label_get_code)
                            mBinding.identityContainer.setFlag(
                                MaterialConstraintLayout.Style.NORMAL,
                                false
                            )
                        }
                        // Only the token is forwarded, with an empty string when it is null.
                        201002, 201004 -> {
                            //提交个人信息
                            TheRouter.build("/post-required-data")
                                .withString(
                                    "accessToken",
                                    it.authorization_token ?: ""
                                ).navigation()
                        }
                        201003 -> {
                            //init setting
                            Preference.put("x-authorization", it.authorization_token)
                            TheRouter.build("/init-setting").navigation()
                        }
                        else -> {
                            handleExtraSuccessResponse(result)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns DeviceUtils.getUniqueId() as is.
     */
    fun getAndroidID(): String = DeviceUtils.getUniqueId()

    /**
     * Adds getLocale() to the request and feeds each emission to handleGetCodeResponse. Each call
     * launches its own collector, so repeated calls run several collections side by side until the
     * view is destroyed.
     */
    fun getCodeForEmailLogin(email: String, client_identifier: String, captcha_token: String) {
        val flow = viewmodel.getCodeForEmailLogin(email, client_identifier, getLocale(), captcha_token)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    handleGetCodeResponse(it)
                }
            }
        }
    }

    /**
     * Records email as the register type in the global Actions.GDT_REGISTER_TYPE before the
     * request. Results go to handleResponse.
     */
    open fun verifyCodeForEmailLogin(email: String, code: String) {
        Actions.GDT_REGISTER_TYPE = Actions.GDT_REGISTER_TYPE_EMAIL
        val flow = viewmodel.verifyCodeForEmailLogin(
            email, code
        )
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    handleResponse(it)
                }
            }
        }
    }

    /**
     * Same as the email variant, but it records the phone register type and passes stay_signed_in
     * along.
     */
    fun verifyCodeForMobileLogin(
        mobileNumber: String,
        code: String,
        stay_signed_in: Boolean
    ) {
        Actions.GDT_REGISTER_TYPE = Actions.GDT_REGISTER_TYPE_PHONE
        val flow = viewmodel.verifyCodeForMobileLogin(
            mobileNumber, code, stay_signed_in
        )
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    handleResponse(it)
                }
            }
        }
    }

    /**
     * Cancels any running timer, then ticks every 1000 ms for duration milliseconds. Every tick
     * keeps Get code disabled. onFinish re-enables it, hides the timer and restores the label.
     */
    open fun restart(duration: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(duration, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                mBinding.btnGetCode.isEnabled = false
                // Under ten seconds the text gets a leading zero. For example, 7400 ms gives
                // 7400/10000 = 0 and shows 00:07, while 45200 ms shows 00:45.
                if (millisUntilFinished / 10000 == 0L) {
                    mBinding.tvTimer.setText("00:0" + millisUntilFinished / 1000)
                } else {
                    mBinding.tvTimer.setText("00:" + millisUntilFinished / 1000)
                }
            }

            override fun onFinish() {
                mBinding.btnGetCode.isEnabled = true
                mBinding.tvTimer.visibility = View.GONE
                mBinding.btnGetCode.setText(R.string.label_get_code)
            }
        }
        timer?.start()
    }

    /**
     * Cancelling here stops onTick and onFinish from touching mBinding once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer = null
    }
}
