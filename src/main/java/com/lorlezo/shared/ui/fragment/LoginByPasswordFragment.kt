/*
 * Drives a password sign-in screen: text watchers and focus listeners check the identity and
 * password fields and restyle their containers, while the view model's button state switches the
 * login button on or off. loginByEmail and loginByMobile each get a flow of ResponseResult from
 * the view model and collect it under the view lifecycle, passing every emission to
 * handleResponse. handleResponse shows or hides loading, then picks a dialog, token storage or
 * navigation from the error or meta code. A ResetPasswordEvent registered with ChannelScope clears
 * both fields, and onDestroy removes that registration under the same key.
 */
package com.lorlezo.shared.ui.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.data.ResetPasswordEvent
import com.lorlezo.shared.data.SignInResult
import com.lorlezo.shared.databinding.FragmentLoginByPasswordBinding
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.ui.activity.ReactivateActivity
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.util.SoftKeyBoardListener
import com.lorlezo.shared.viewmodel.LoginViewModel
import com.lorlezo.shared.widget.MaterialConstraintLayout
import com.lorlezo.shared.widget.MaterialLinearLayout
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class LoginByPasswordFragment : Hilt_LoginByPasswordFragment<FragmentLoginByPasswordBinding>(), View.OnClickListener {
    override fun getBinding(): FragmentLoginByPasswordBinding = FragmentLoginByPasswordBinding.inflate(layoutInflater)

    /**
     * viewModels() scopes this LoginViewModel to the fragment, so the instance and its buttonState
     * survive configuration changes of this fragment.
     */
    val viewmodel: LoginViewModel by viewModels()
    /**
     * Passed along with the identity text to checkAccount on every identity edit and whenever the
     * password field gains focus; being a var, it can be replaced before those checks run.
     */
    var mobileRegex = ".*"

    /**
     * A getter with no backing field, so DeviceUtils.getUniqueId() runs again on every read.
     */
    val androidID: String
        get() = DeviceUtils.getUniqueId()

    companion object {
        @JvmStatic
        fun newInstance() = LoginByPasswordFragment()

    }

    override val pageName: String get() = "Sign in with Password"

    /**
     * Loading shows the spinner; Error and Success both hide it first, so every request that emits
     * a terminal result clears the spinner.
     */
    fun handleResponse(result: ResponseResult<SignInResult>) {
        when (result) {
            is ResponseResult.Error -> {
                hideLoading()
                // An error code not matched below hides the loading and shows nothing else.
                when (handleApiError(result.exception).code) {
                    // Closing this dialog tracks the event and then finishes the hosting activity,
                    // leaving the sign-in screen entirely.
                    401001 -> showDialog(R.string.denied_des, R.string.label_close, R.string.denied_title) {
                        trackEvent("Access denied_close", true)
                        activity?.finish()
                    }

                    401002 -> showDialog(R.string.error_field_signin_not_found, R.string.label_close) {
                        activity?.finish()
                    }

                    // These three codes share one dialog with an empty callback, so the user stays
                    // on the form and can retry.
                    403008, 403009, 403014 -> showDialog(R.string.error_field_signin_failure, R.string.label_close) {}
                    403010 -> showDialog(R.string.error_field_signin_security, R.string.label_close) {}

                }
            }

            is ResponseResult.Loading -> showLoading()
            is ResponseResult.Success -> {
                hideLoading()
                // A Success whose data is null only hides loading: no tracking event and no
                // navigation.
                result.data?.let {
                    trackEvent("complete sign in")
                    // Only 201000 and 201003 write the token to Preference under
                    // "x-authorization"; the other branches hand it on as an intent extra or route
                    // parameter without storing it. A code such as 201006 matches no branch, so
                    // only the tracking event fires.
                    when (result.meta.code) {
                        201000 -> {
                            Preference.put("x-authorization", it.authorization_token)
                            ServiceManager.getAccountService().notifyLoginSuccess(false)
                        }

                        201001 -> {//用户未激活,跳转到账户激活页面
                            startActivity(Intent(context, ReactivateActivity::class.java).apply {
                                putExtra("accessToken", it.authorization_token)
                            })
                        }

                        201002, 201004 -> {
                            // A null token is sent as an empty string on this route.
                            TheRouter.build("/post-required-data").withString("accessToken", it.authorization_token ?: "").navigation()
                        }

                        201003 -> {
                            Preference.put("x-authorization", it.authorization_token)
                            TheRouter.build("/init-setting").navigation()
                        }

                        201005 -> {
                            TheRouter.build("/signup/complete").withString("accessToken", it.authorization_token ?: "").navigation()
                        }
                    }

                }

            }
        }
    }


    override fun initEvent() {
        // The key is the runtime class's simple name, matching the unregister call in onDestroy; a
        // subclass therefore registers under its own name.
        ChannelScope.register(javaClass.simpleName, event = ResetPasswordEvent::class.java) {
            mBinding.etIdentity.setText("")
            mBinding.editPassword.view.setText("")
            // Resetting the styles after clearing the text replaces any error style that the
            // identity watcher sets when it sees the empty text.
            mBinding.identityContainer.setFlag(MaterialLinearLayout.Style.NORMAL)
            mBinding.editPassword.setFlag(MaterialConstraintLayout.Style.NORMAL)
        }

        mBinding.tvForgotPassword.setOnClickListener(this)
        mBinding.btnLogin.setOnClickListener(this)
        mBinding.etIdentity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The hook runs on every change, including the setText("") from the reset event,
                // before validation decides the container style.
                onInterceptTextHandlerEvent(s.toString())
                // If the text passes checkAccount, the style depends on focus: FOCUS while
                // editing, NORMAL otherwise; any failing text turns the container into its error
                // state.
                if (viewmodel.checkAccount(mobileRegex, s.toString())) {
                    if (mBinding.etIdentity.hasFocus()) {
                        mBinding.identityContainer.setFlag(MaterialLinearLayout.Style.FOCUS)
                    } else {
                        mBinding.identityContainer.setFlag(MaterialLinearLayout.Style.NORMAL)
                    }

                } else {
                    mBinding.identityContainer.setError(getString(R.string.error_field_invalid_format))
                }
            }
        })

        mBinding.editPassword.view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed before checking, so "abc " is checked as "abc".
                viewmodel.checkPassword(s.toString().trim())
            }
        })
        mBinding.etIdentity.setOnFocusChangeListener { view, b ->
            if (b) {
                // Gaining focus does not overwrite an error style that is already showing.
                if (!mBinding.identityContainer.isInError()) {
                    mBinding.identityContainer.setFlag(MaterialLinearLayout.Style.FOCUS)

                }
            }
        }

        mBinding.editPassword.view.setOnFocusChangeListener { view, b ->
            if (b) {
                mBinding.editPassword.setFlag(MaterialConstraintLayout.Style.FOCUS)
                // The identity field is checked when the password field gets focus, so a blank
                // identity only gets an error once the user moves on: empty shows the
                // input-required error, a failing format shows the invalid-format error.
                mBinding.etIdentity.getText().toString().trim().let { content ->
                    if (content.length == 0) {
                        mBinding.identityContainer.setError(getString(R.string.error_field_input_mobile_email))
                    } else if (viewmodel.checkAccount(mobileRegex, content)) {
                        mBinding.identityContainer.setFlag(MaterialLinearLayout.Style.NORMAL)
                    } else {
                        mBinding.identityContainer.setError(getString(R.string.error_field_invalid_format))
                    }
                }


            } else {
                mBinding.editPassword.setFlag(MaterialConstraintLayout.Style.NORMAL)
            }
        }

        // Moving the login button up by the keyboard height keeps it above the keyboard; a height
        // of 400 gives a translationY of -400, and hiding resets it to 0.
        SoftKeyBoardListener.setListener(requireActivity(), object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                mBinding.btnLogin.translationY = -height.toFloat()
            }

            override fun keyBoardHide(height: Int) {
                mBinding.btnLogin.translationY = 0f
            }
        })
    }

    override fun initView() {
        val buttonState = viewmodel.buttonState
        viewLifecycleOwner?.let {
            it.lifecycleScope.launch {
                // Collection starts when the view lifecycle reaches CREATED and is cancelled when
                // the lifecycle drops below it, so the button never updates after the view is
                // destroyed.
                it.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    buttonState.collect {
                        mBinding.btnLogin.setEnabled(it)
                    }
                }
            }
        }
        mBinding.editPassword.view.setHint(R.string.label_password)
        mBinding.editPassword.view.setImeOptions(EditorInfo.IME_ACTION_DONE)
        // HideReturnsTransformationMethod shows the identity text unmasked.
        mBinding.etIdentity.transformationMethod = HideReturnsTransformationMethod.getInstance()
    }

    override fun onLazyInitData() {
    }


    /**
     * Each call launches a new collector, so two calls collect two separate flows at the same
     * time, each feeding handleResponse.
     */
    fun loginByEmail(email: String, password: String, client_identifier: String, stay_signed_in: Boolean) {
        val flow = viewmodel.loginByEmail(
            email, password, client_identifier, stay_signed_in
        )
        viewLifecycleOwner?.let {
            it.lifecycleScope.launch {
                it.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect {
                        handleResponse(it)
                    }
                }
            }
        }
    }

    fun loginByMobile(mobile: String, password: String, client_identifier: String, stay_signed_in: Boolean) {
        val flow = viewmodel.loginByMobile(
            mobile, password, client_identifier, stay_signed_in
        )
        viewLifecycleOwner?.let {
            it.lifecycleScope.launch {
                it.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect {
                        handleResponse(it)
                    }
                }
            }
        }
    }

    /**
     * Only the forgot-password id has a branch; clicks from any other view fall through with no
     * action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_forgot_password -> {
                trackEvent("forgot_password")
                TheRouter.build("/forgot-password").navigation()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the reset handler would stay registered under this class name after the
        // fragment is destroyed.
        ChannelScope.unregister(javaClass.simpleName)
    }
    /**
     * A no-op by default; subclasses override it to react to each identity change.
     */
    open fun onInterceptTextHandlerEvent(content: String){

    }
}
