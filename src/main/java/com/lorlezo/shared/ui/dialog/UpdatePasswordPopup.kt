/*
 * A bottom popup for entering a new password and confirming it, with a live checklist of five
 * password rules. verifyPassword packs the rule results into a bitmask in which bit i is set when
 * rule i passes, so 31 means all five pass. The password field's watcher uses that mask to colour
 * each condition view, or to hide the checklist and show the success hint. Both watchers enable
 * the update button only when every rule passes and the two fields match. The focus listeners move
 * each field between its normal, focus and error states. doAfterShow clears everything on each
 * show, and the update button hands the typed password to the listener without dismissing.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.getSafeDrawable
import com.lorlezo.shared.util.hasDigital
import com.lorlezo.shared.util.hasLowercase
import com.lorlezo.shared.util.hasUppercase
import com.lorlezo.shared.util.isStandardLength
import com.lorlezo.shared.util.limitConsecutiveCharacter
import com.lorlezo.shared.widget.SecurityEditText
import com.lxj.xpopup.core.BottomPopupView

class UpdatePasswordPopup(context: Context) : BottomPopupView(context) {

    private var listener: OnUpdatePasswordListener? = null
    private lateinit var tvPassword: SecurityEditText
    private lateinit var tvConfirmPassword: SecurityEditText
    /**
     * Holds the five condition views in the same order as the rule bits, so list index i shows bit
     * i.
     */
    private val verifyViews = arrayListOf<TextView>()

    private val TAG = "UpdatePasswordPopup"

    override fun getImplLayoutId(): Int {
        return R.layout.layout_update_password
    }

    /**
     * Runs on every show, after onCreate has assigned both fields, so a reopened popup starts with
     * empty fields and no checklist.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        tvPassword.reset()
        tvConfirmPassword.reset()
        hideCheckInputViews()
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding()
        tvPassword = findViewById(R.id.set_password)
        tvPassword.setHintText(R.string.label_new_password_placeholder)
        tvConfirmPassword = findViewById(R.id.set_confirm_password)
        tvConfirmPassword.setHintText(R.string.confirm_password_placeholder)
        val btnUpdate = findViewById<TextView>(R.id.btn_update)
        val closeIcon = findViewById<ImageView>(R.id.iv_close)
        // Same order as the rule bits returned by verifyPassword
        val conditionViews = arrayListOf<TextView>(
            findViewById(R.id.tv_condition_length),
            findViewById(R.id.tv_condition_number),
            findViewById(R.id.tv_condition_lc),
            findViewById(R.id.tv_condition_uc),
            findViewById(R.id.tv_condition_repeat),
        )
        val correctHintView = findViewById<TextView>(R.id.tv_correct_hint)
        verifyViews.addAll(conditionViews)

        val editText = tvPassword.view
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val password = s.toString()
                val confirmPassword = tvConfirmPassword.text
                val rule = verifyPassword(password)
                // Editing the first field can make or break a match, so the confirm field is
                // checked again here. An empty confirm field stays normal, so it is not flagged
                // before the user types in it.
                if (confirmPassword.isEmpty() || confirmPassword == password) {
                    tvConfirmPassword.onNormal()
                } else {
                    tvConfirmPassword.setError(editText.context.getString(R.string.error_field_confirm_password))
                }
                // Example: if only the length and lowercase rules pass, rule is 1 + 4 = 5, so
                // views 0 and 2 turn valid and views 1, 3 and 4 turn invalid.
                if (rule != 31) {
                    btnUpdate.isEnabled = false
                    correctHintView.visibility = View.GONE
                    verifyViews.forEachIndexed { index, tv ->
                        setInputPasswordUiState(tv, (rule and (1 shl index)) != 0)
                    }
                } else {
                    // When all rules pass, the checklist is hidden and the button still waits for
                    // the confirm field to match.
                    hideCheckInputViews()
                    tvPassword.onFocus()
                    correctHintView.visibility = View.VISIBLE
                    btnUpdate.isEnabled = confirmPassword == password
                }
            }
        })

        editText.setOnFocusChangeListener { _, hasFocus ->
            val password = tvPassword.text
            // On gaining focus an existing error stays visible. On losing focus an empty field is
            // flagged, and otherwise the field returns to normal unless it is in error.
            if (hasFocus) {
                if (!tvPassword.isInError) {
                    tvPassword.onFocus()
                }
            } else {
                if (password.isEmpty()) {
                    tvPassword.setError(editText.context.getString(R.string.error_field_input_password))
                    hideCheckInputViews()
                }
                if (!tvPassword.isInError) {
                    tvPassword.onNormal()
                }
            }
        }

        val confirmEditText = tvConfirmPassword.view
        confirmEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val confirmPassword = s.toString()
                val password = tvPassword.text
                // Both conditions are checked again here because either field can change the
                // outcome.
                btnUpdate.isEnabled =
                    password == confirmPassword && verifyPassword(password) == 31
                if (confirmPassword != password) {
                    tvConfirmPassword.setError(confirmEditText.context.getString(R.string.error_field_confirm_password))
                } else {
                    // When the fields match, the error is cleared to the focus or normal state,
                    // depending on where focus is now.
                    if (confirmEditText.hasFocus()) {
                        tvConfirmPassword.onFocus()
                    } else {
                        tvConfirmPassword.onNormal()
                    }
                }
            }
        })

        confirmEditText.setOnFocusChangeListener { _, hasFocus ->
            val confirmPassword = tvConfirmPassword.text
            val password = tvPassword.text
            // Focus changes never override an error that is already showing. On blur, an empty
            // confirm field is flagged only when a password has been typed.
            if (!tvConfirmPassword.isInError) {
                if (hasFocus) {
                    tvConfirmPassword.onFocus()
                } else {
                    if (password.isNotEmpty() && confirmPassword.isEmpty()) {
                        tvConfirmPassword.setError(confirmEditText.context.getString(R.string.error_field_input_confirm_password))
                    }
                    if (password.isEmpty()) {
                        tvConfirmPassword.onNormal()
                    }
                }
            }
        }

        btnUpdate.setOnClickListener {
            val password = tvPassword.text
            // Sends the current text as it is. Closing the popup after the update is up to the
            // listener.
            listener?.updatePassword(password)
        }

        closeIcon.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Here the update button grows: with a 48 px inset and dp_56 at 168 px, it becomes 216 px tall
     * with 48 px of bottom padding.
     */
    fun applyBotPadding(viewId: Int = R.id.btn_update) {
        // On API 35+, grow the view by the navigation bar inset and pad its bottom
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(viewId)) { v, insets ->
                val insetsBottom =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val dp56 = resources.getDimensionPixelSize(R.dimen.dp_56)
                val layoutParams = v.layoutParams
                layoutParams.height = insetsBottom + dp56
                v.layoutParams = layoutParams
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insetsBottom)
                insets
            }
        }
    }

    private fun hideCheckInputViews() {
        verifyViews.forEach {
            it.visibility = GONE
        }
    }

    // int的次幂
    private fun pow(x: Int, exp: Int): Int {
        // exp must be zero or more, because each call lowers it by one until it reaches 0. For
        // example, pow(2, 3) = 2 * 2 * 2 * 1 = 8.
        return when {
            exp == 0 -> 1
            else -> x * pow(x, exp - 1)
        }
    }

    private fun setInputPasswordUiState(textView: TextView, validSuccess: Boolean) {
        // Makes the view visible first, since hideCheckInputViews may have set it to GONE.
        textView.visibility = View.VISIBLE
        if (validSuccess) {
            textView.setTextColor(getSafeColor(context, R.color.validCharColor))
            textView.setCompoundDrawablesWithIntrinsicBounds(
                getSafeDrawable(context, R.drawable.ic_password_valid), null, null, null
            )
        } else {
            textView.setTextColor(getSafeColor(context, R.color.colorRed))
            textView.setCompoundDrawablesWithIntrinsicBounds(
                getSafeDrawable(context, R.drawable.ic_password_invalid), null, null, null
            )
        }
    }

    private fun verifyPassword(password: String): Int {
        // The order of this list fixes the bit values (length 1, digit 2, lowercase 4, uppercase
        // 8, consecutive limit 16) and must match conditionViews.
        val rules = arrayListOf(
            password.isStandardLength(8),
            password.hasDigital(),
            password.hasLowercase(),
            password.hasUppercase(),
            password.limitConsecutiveCharacter(),
        )
        var rule = 0
        // Each passing rule adds 2^index, so the sum equals a bitwise OR of the passing bits.
        rules.forEachIndexed { index, b ->
            rule += (pow(2, index) * if (b) 1 else 0)
        }
        return rule
    }

    fun setOnUpdatePasswordListener(listener: OnUpdatePasswordListener) {
        this.listener = listener
    }

    interface OnUpdatePasswordListener {
        fun updatePassword(password: String)
    }
}
