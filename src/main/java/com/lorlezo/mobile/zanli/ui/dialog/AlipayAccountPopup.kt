/*
 * Bottom sheet that collects an Alipay account, which is accepted when it matches
 * Config.mobileRegex as a mobile number or passes the email check. Typing recolors the confirm
 * button, and losing focus writes an error message into the field. The confirm button clears focus
 * first, so that error check runs, then checks the trimmed text again and passes it to the
 * registered listener. The field reference is set in onCreate and is read again in dismiss, which
 * empties it.
 */
package com.lorlezo.mobile.zanli.ui.dialog

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.Config
import com.lorlezo.shared.R as SharedR
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.util.isEmail
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.widget.MaterialEditText
import com.lxj.xpopup.core.BottomPopupView

class AlipayAccountPopup(context: Context) : BottomPopupView(context) {
    /**
     * Assigned in onCreate, and dismiss reads it, so dismiss must not run before onCreate has run.
     */
    private lateinit var etAccount: MaterialEditText
    private var listener: OnRegisterAlipayListener? = null

    // On Android 15+ the view is extended below the navigation bar.
    fun applyBotPadding(viewId: Int = SharedR.id.btn_confirm) {
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(viewId)) { v, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // Height is the base size plus the navigation bar inset, and the inset also
                // becomes bottom padding, so the content keeps the base height above the bar. For
                // example, with dp_56 at 168 px and a 48 px inset, the view is 216 px tall with 48
                // px of bottom padding.
                val baseHeight = resources.getDimensionPixelSize(SharedR.dimen.dp_56)
                val layoutParams = v.layoutParams
                layoutParams.height = baseHeight + bottomInset
                v.layoutParams = layoutParams
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomInset)
                insets
            }
        }
    }

    interface OnRegisterAlipayListener {
        fun registerAlipay(account: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_register_alipay
    }

    override fun dismiss() {
        super.dismiss()
        // Emptying the field after dismissal makes the next showing start blank; this setText also
        // fires both TextWatchers added in onCreate.
        this.etAccount.setText("")
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding()
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val container = findViewById<View>(R.id.container)
        this.etAccount = findViewById<MaterialEditText>(R.id.et_account)
        val btnConfirm = findViewById<TextView>(R.id.btn_confirm)
        etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val account = s.toString()
                // The raw text is checked here, so the color reflects the untrimmed input, while
                // the confirm handler checks the trimmed text.
                val pass = account.isMobile(Config.mobileRegex) || account.isEmail()

                // Only the background color changes and the button stays clickable, which is why
                // the confirm handler repeats the check.
                setButtonBackground(btnConfirm, pass)
            }
        })


        // Tapping the container outside the field clears focus, which runs the focus listener's
        // error check.
        container.setOnClickListener {focusedChild?.clearFocus()}

        etAccount.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) etAccount.setFlag(MaterialEditText.Style.NORMAL, false)
            else{
                val v = etAccount.text.toString().trim()
                // Empty input and invalid input get different messages, and valid input sets no
                // error.
                if (v.isEmpty()) etAccount.error = context.getString(R.string.error_field_input_alipay_account)
                else if (!v.isMobile(Config.mobileRegex) && !v.isEmail()) etAccount.error = context.getString(R.string.error_field_alipay_account_invalid)
            }
        }

        etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any text change, including one made from code, pulls focus back to the field
                // when it does not already have it.
                if (!etAccount.hasFocus()) etAccount.requestFocus()
            }
        })

        ivClose.setOnClickListener {
            dismiss()
        }
        btnConfirm.setOnClickListener {
            // Clearing focus triggers the focus listener, so an invalid account shows its error
            // even though nothing is sent.
            focusedChild?.clearFocus()
            val account = etAccount.text.toString().trim()
            val pass = account.isMobile(Config.mobileRegex) || account.isEmail()
            // With invalid input or no listener set, the tap does nothing beyond the focus change.
            if(pass){
                listener?.registerAlipay(account)
            }
        }
    }

    fun setOnRegisterAlipayListener(listener: OnRegisterAlipayListener) {
        this.listener = listener
    }

    private fun setButtonBackground(view: View, enable: Boolean){
        val resId = if(enable) R.color.colorTheme else R.color.colorInactiveButton
        view.setBackgroundColor(context.getSafeColor(resId))
    }
}
