/*
 * Runs a reset-password screen that sends a new password to the server using the access token
 * passed in the launching intent. Each edit to either password field goes to the view model, which
 * answers on three flows: whether the button is enabled, a bitmask of the password rules that
 * pass, and a code for the confirm field's state. Collectors started in initView turn these into
 * UI changes. A layout listener hides the header while the keyboard is open; it is added in
 * initView and removed in onDestroy. Tapping update checks both fields again, then collects the
 * reset flow, and on success returns RESULT_OK and finishes.
 */
package com.lorlezo.shared.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.ResetPasswordEvent
import com.lorlezo.shared.databinding.ActivityResetPasswordBinding
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.getSafeDrawable
import com.lorlezo.shared.ext.gone
import com.lorlezo.shared.ext.visible
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.isValidPassword
import com.lorlezo.shared.viewmodel.ResetPasswordViewModel
import com.lorlezo.shared.widget.MaterialConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResetPasswordActivity :
    Hilt_ResetPasswordActivity<ActivityResetPasswordBinding>(), View.OnClickListener {

    override fun getPageName(): String =
        "Reset Password"

    override fun getBinding(): ActivityResetPasswordBinding =
        ActivityResetPasswordBinding.inflate(layoutInflater)

    /**
     * Supplies the three state flows collected in initView and the reset flow used by reset().
     */
    private val viewmodel by viewModels<ResetPasswordViewModel>()

    /**
     * Read from the "accessToken" extra; it is sent as the token in reset.
     */
    @JvmField
    var accessToken: String = ""

    /**
     *  自定义输入框 6 条状态提示文字，因为此6条文字需要动态变化色值 + 字体 icon，所以针对每一条设置
     */
    private lateinit var tvCorrectHint: TextView

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorTheme).init()
    }

    override fun initView() {
        // A missing extra becomes an empty string, and that empty string is still sent as the
        // token when the update button is tapped.
        accessToken = intent.getStringExtra("accessToken") ?: ""
        applyTopPadding()
        applyBotPadding(R.id.btn_update)

        mBinding.setPassword.setHintText(R.string.label_new_password_placeholder)
        mBinding.setConfirmPassword.setHintText(R.string.confirm_password_placeholder)

        // 设置标题方法
        mBinding.navigationToolbar.setTitleVisibility(View.GONE)

        val tvLength = findViewById<TextView>(R.id.tv_condition_length)
        val tvUc = findViewById<TextView>(R.id.tv_condition_uc)
        val tvLc = findViewById<TextView>(R.id.tv_condition_lc)
        val tvNum = findViewById<TextView>(R.id.tv_condition_number)
        val tvRepeat = findViewById<TextView>(R.id.tv_condition_repeat)
        tvCorrectHint = findViewById(R.id.tv_correct_hint)

        // The order of this list sets the bit tested for each row, since row i checks bit 1 shl i:
        // length is 1, number 2, lowercase 4, uppercase 8 and repeat 16. Reordering the list would
        // show the result of one rule on another rule's row.
        val tvList = listOf(tvLength, tvNum, tvLc, tvUc, tvRepeat)

        val content = findViewById<View>(android.R.id.content)
        // Stored in a field so that onDestroy can remove the same listener instance it added here.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {

            val r = Rect()
            content.getWindowVisibleDisplayFrame(r)

            // keyboard height
            val kbHeight = content.rootView.height - r.bottom

            if (kbHeight > 300) {
                // 显示键盘时的操作
                if (mBinding.llHeader.isVisible) {
                    mBinding.llHeader.gone()
                    // 通过控制显隐藏掉原标题
                    mBinding.navigationToolbar.setTitleVisibility(View.VISIBLE)
                }
            } else {
                // 隐藏键盘时的操作
                if (mBinding.llHeader.isGone) {
                    mBinding.llHeader.visible()
                    mBinding.navigationToolbar.setTitleVisibility(View.GONE)
                }
            }
        }
        content.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        val buttonState = viewmodel.buttonState
        lifecycleScope.launch {
            // With CREATED, collection keeps going while the activity is in the background and is
            // cancelled only when the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                buttonState.collect {
                    mBinding.btnUpdate.isEnabled = it
                }
            }
        }

        val inputPasswordEvent = viewmodel.inputPasswordEvent
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                inputPasswordEvent.collect { mEvent ->
                    if (mEvent == 31) {
                        // 满足所有条件，隐藏每一ix提示，显示 correct text
                        tvList.hideCheckInputViews()
                        tvCorrectHint.visibility = View.VISIBLE
                    } else {
                        tvCorrectHint.visibility = View.GONE
                        tvList.forEachIndexed { index, textView ->
                            val target = 0x01 shl index    // 获取当前元素应该的二进制位
                            val isMatch = (mEvent and target) == target
                            textView.setInputPasswordUiState(isMatch)
                        }
                    }
                }
            }
        }

        val inputConfirmPasswordEvent = viewmodel.inputConfirmPasswordEvent
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                inputConfirmPasswordEvent.collect { mEvent ->
                    when (mEvent) {
                        0 -> {
                            if (mBinding.setConfirmPassword.hasFocus()) {
                                mBinding.setConfirmPassword.setFlag(MaterialConstraintLayout.Style.FOCUS, false)
                            } else if (mBinding.setConfirmPassword.isInError) {
                                mBinding.setConfirmPassword.onNormal()
                            }
                        }
                        1 -> {
                            if (mBinding.setConfirmPassword.hasFocus()) {
                                mBinding.setConfirmPassword.setFlag(MaterialConstraintLayout.Style.FOCUS, false)
                            }
                        }
                        2 -> {
                            mBinding.setConfirmPassword.setError(getString(R.string.error_field_confirm_password))
                        }
                    }
                }
            }
        }

        // Each edit sends both the new password and the current confirm text, so the rule bitmask
        // and button state always reflect both fields.
        mBinding.setPassword.view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val password = s.toString()
                val confirmPassword = mBinding.setConfirmPassword.text
                viewmodel.verifyPassword(password, confirmPassword)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        mBinding.setPassword.view.setOnFocusChangeListener { _, hasFocus ->
            val text = mBinding.setPassword.text
            if (hasFocus) {
                // A field already in error stays in its error style when it gains focus.
                if (!mBinding.setPassword.isInError) mBinding.setPassword.onFocus()
            } else {
                // Leaving the field empty sets an error. The isInError check that follows then
                // stops onNormal from wiping that error, or an earlier one.
                if (text.isEmpty()) {
                    mBinding.setPassword.setError(getString(R.string.error_field_input_password))
                }

                if (!mBinding.setPassword.isInError) {
                    mBinding.setPassword.onNormal()
                }
            }
        }

        mBinding.setConfirmPassword.view.setOnFocusChangeListener { _, hasFocus ->
            val text = mBinding.setConfirmPassword.text
            if (hasFocus) {
                if (!mBinding.setConfirmPassword.isInError) mBinding.setConfirmPassword.onFocus()
            } else {
                if (text.isEmpty()) {
                    mBinding.setConfirmPassword.setError(getString(R.string.error_field_input_confirm_password))
                }
                if (!mBinding.setConfirmPassword.isInError) mBinding.setConfirmPassword.onNormal()
            }
        }

        // Mirrors the password watcher, so editing either field re-runs the confirm check against
        // the other field's current text.
        mBinding.setConfirmPassword.view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val password = mBinding.setPassword.text
                val confirmPassword = s.toString()
                viewmodel.verifyConfirmPassword(password, confirmPassword)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * 失败：
     * code = 401011, 修改密码：token 过期
     */
    private fun reset(token: String, password: String) {
        // Each call builds a fresh flow and starts a new collecting coroutine, which stays tied to
        // the activity's lifecycle.
        val mFlow = viewmodel.reset(token, password)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                mFlow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            // 400000 does nothing after hiding the loading view. 401000 and 401011
                            // close the screen. 403022 triggers forceUpdate. Any other code only
                            // hides the loading view.
                            when (result.exception.code) {
                                400000 -> {}
                                401000, 401011 -> finish()    // token 过期
                                403022 -> forceUpdate()
                            }
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // The caller receives RESULT_OK with an empty intent. The
                            // ResetPasswordEvent is posted before finish, so other listeners on
                            // ChannelScope hear of the reset too.
                            setResult(RESULT_OK, Intent()) // 成功
                            ChannelScope.post(ResetPasswordEvent())
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun initEvent() {
        // The activity handles clicks for both the toolbar's children and the button, but onClick
        // acts only on btn_update.
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.btnUpdate.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_update -> {
                trackEvent("btn_confirm")

                val password = mBinding.setPassword.text
                val confirmPassword = mBinding.setConfirmPassword.text
                // Both checks run again here even though the view model controls whether the
                // button is enabled. An invalid or mismatched password returns without any
                // message.
                if (!password.isValidPassword()) return
                if (password != confirmPassword) return

                reset(token = accessToken, password = password)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val content = findViewById<View>(android.R.id.content)
        // The null check covers a destroy that happens before initView has set the listener.
        layoutListener?.let { content.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    /**
     * Starts as null when the activity is constructed and is set once in initView.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * 隐藏密码校验文字（除 correctHint 文字）
     */
    private fun List<TextView>.hideCheckInputViews() {
        this.forEach {
            it.visibility = View.GONE
        }
    }

    /**
     * 设置键盘输入后的界面 (密码格式校验)
     */
    private fun TextView.setInputPasswordUiState(isMatch: Boolean) {
        // 每条校验文字均根据实际情况改变色值，icon
        this.visibility = View.VISIBLE
        // A passing rule is shown in the valid colour with the valid icon, and a failing rule in
        // red with the invalid icon.
        if (isMatch) {
            this.setTextColor(getSafeColor(R.color.validCharColor))
            // The icon goes in the start slot at its intrinsic size. The other three slots are
            // cleared to null, replacing any earlier drawables.
            this.setCompoundDrawablesWithIntrinsicBounds(
                getSafeDrawable(R.drawable.ic_password_valid)
                , null, null, null
            )
        } else {
            this.setTextColor(getSafeColor(R.color.colorRed))
            this.setCompoundDrawablesWithIntrinsicBounds(
                getSafeDrawable(R.drawable.ic_password_invalid)
                , null, null, null
            )
        }
    }
}
