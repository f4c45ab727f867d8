/*
 * Shows a screen where the user re-enters a mobile number and sends it for re-authorisation.
 * initView attaches a layout listener that lifts the verify button and content above the soft
 * keyboard. initEvent wires input validation against Config.mobileRegex, the verify button, the
 * toolbar and the keyboard Done key. A valid number goes to the view model; on success the
 * returned token and a timestamp are saved, the account's mobile is updated, Constants.RESULT_CODE
 * is set and the activity finishes.
 */
package com.lorlezo.shared.ui.activity

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.Config
import com.lorlezo.shared.Constants
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivityReauthBinding
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.setOnDoneListener
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.viewmodel.ReauthViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class ReauthActivity : Hilt_ReauthActivity<ActivityReauthBinding>(), View.OnClickListener {

    private val viewmodel: ReauthViewModel by viewModels()

    override fun getBinding(): ActivityReauthBinding {
        return ActivityReauthBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "re-auth"
    }

    override fun initView() {
        applyTopPadding()
        handleUniversalPush()
    }

    private fun handleUniversalPush() {
        mBinding.apply {
            val contentView = root
            val llContent = llContent
            val btnVerify = btnVerify
            //24dp 换算成 px
            val resize24dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, resources.displayMetrics).toInt()

            //随着键盘的变化，布局也要跟着动态的变化
            contentView.viewTreeObserver.addOnGlobalLayoutListener {
                // Runs on every layout pass, so the offsets track the keyboard as it opens and
                // closes.
                val r = Rect()
                contentView.getWindowVisibleDisplayFrame(r)
                val screenHeight = IntArray(2)
                contentView.getLocationOnScreen(screenHeight)
                // Bottom of the visible window area, measured from the top of contentView; e.g.
                // frame bottom 1600 with contentView at y=100 gives 1500.
                val visibleBottom = r.bottom - screenHeight[1]


                //获取contentView的高度
                val height: Int = contentView.height
                // With no keyboard and contentView reaching the frame bottom this is 0; with
                // visibleBottom 900 and height 1500 the button moves up 600 px, staying just above
                // the keyboard.
                btnVerify.translationY = (visibleBottom - height).toFloat()
                // Space left between the bottom of llContent and the raised button, minus a 24dp
                // gap; e.g. 900 - 150 - 72 - 800 = -122, so the content moves up 122 px.
                val minKeyboardDy: Float = (visibleBottom - btnVerify.height - resize24dp - (llContent.top + llContent.height)).toFloat()
                // Content is only ever shifted up, never pushed down when there is spare room.
                if (minKeyboardDy < 0) {
                    llContent.translationY = minKeyboardDy
                } else {
                    llContent.translationY = 0f
                }
                // 获取状屏幕的内容到底部的距离（获取键盘决定的显示高度）
                val screenKeyboardHeight = contentView.rootView.height - r.bottom
                // A gap larger than 300 px below the visible frame is taken to mean the keyboard
                // is open.
                val keyboardShow = (screenKeyboardHeight > 300)
                mBinding.navigationToolbarLine.visibility = if (keyboardShow) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initEvent() {
        mBinding.btnVerify.setOnClickListener(this)
        mBinding.navigationToolbar.setOnChildClickListener(this)

        // Focus only swaps the stroke colour; the red error colour is set elsewhere.
        mBinding.etMobile.setOnFocusChangeListener { _, focused ->
            if (focused) {
                mBinding.etMobile.delegate.setStrokeColor(getSafeColor(this, R.color.input_focus_color))
            } else {
                mBinding.etMobile.delegate.setStrokeColor(getSafeColor(this, R.color.colorLightGrey))
            }
        }
        mBinding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Checks the raw text, while the click paths check it trimmed; an invalid value only
            // disables the button and shows no error until the user taps the content or Verify.
            override fun afterTextChanged(s: Editable?) {
                if (isMobile(s.toString(), Config.mobileRegex)) {
                    mBinding.etMobile.delegate.setStrokeColor(getSafeColor(this@ReauthActivity, R.color.input_focus_color))
                    mBinding.tvErrorMsg.visibility = View.GONE
                    setUpButton(true)
                } else {
                    setUpButton(false)
                }
            }
        })

        // Tapping outside the field closes the keyboard and flags an invalid number.
        mBinding.llContent.setOnClickListener {
            hideSoftInputFromWindow()
            val mobile: String = mBinding.etMobile.text.toString().trim()
            if (!isMobile(mobile, Config.mobileRegex)) {
                mBinding.etMobile.delegate.setStrokeColor(getSafeColor(this, R.color.colorRed))
                mBinding.tvErrorMsg.visibility = View.VISIBLE
            }
        }

        // Done on the keyboard goes through the same validation as tapping Verify.
        mBinding.etMobile.setOnDoneListener {
            mBinding.btnVerify.performClick()
        }
    }

    private fun hideSoftInputFromWindow() {
        // 隐藏软键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
        val view = this.currentFocus
        // With nothing focused there is no window token, so no keyboard is hidden.
        if (view != null) {
            (imm as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_verify -> {
                trackEvent("label_verify")
                // Clearing focus first fires the focus listener, which sets the grey stroke; the
                // red error stroke set below then overrides it.
                mBinding.etMobile.clearFocus()
                val mobile =  mBinding.etMobile.text.toString().trim()
                if (isMobile(mobile, Config.mobileRegex)){
                    reauth(mobile)
                }else{
                    mBinding.etMobile.delegate.setStrokeColor(getSafeColor(this, R.color.colorRed))
                    mBinding.tvErrorMsg.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun reauth(mobile: String){
        val params = mapOf(
            "mobile" to mobile,
        )

        // Each tap on Verify with a valid number launches a new collector for a new request flow.
        val responseResult = viewmodel.sharedReAuth(params)
        lifecycleScope.launch {
            // Collection stops when the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                responseResult.collect {
                    when(it){
                        is ResponseResult.Success->{
                            hideLoading()
                            // A success with null data hides the loading indicator but leaves the
                            // screen open.
                            it.data?.let {
                                Preference.put("x-reauthorization", it.authorization_token)
                                Preference.put("last_reauth_timestamp", System.currentTimeMillis())
                                ServiceManager.accountService.updateMobile(mobile)
                                // The caller receives Constants.RESULT_CODE only on this path;
                                // closing from the menu sets no result.
                                setResult(Constants.RESULT_CODE)
                                finish()
                            }
                        }
                        is ResponseResult.Loading->{
                            showLoading()
                        }
                        is ResponseResult.Error->{
                            hideLoading()
                            // Only error code 400014 shows the re-auth dialog here; any other
                            // error just hides the loading indicator.
                            if (handleApiError(it.exception).code == 400014) {
                                showDialog(
                                    messageId = R.string.error_field_reauth,
                                    positiveId = R.string.label_close,
                                    action = {}
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setUpButton(enable: Boolean) {
        mBinding.btnVerify.isEnabled = enable
    }

    override fun onMenu() {
        finish()
    }
}
