/*
 * A bottom popup that asks for a mobile number again. Every edit checks the text with isMobile
 * against Config.mobileRegex. The result colours the button either the theme colour or the
 * inactive colour, and a valid entry hides the error. The error appears when the field loses focus
 * with an invalid number, or when the button is tapped with one. A valid trimmed number is passed
 * to the listener, and doAfterShow clears the field and the error on every show.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.shared.Config
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.util.isMobile
import com.lxj.xpopup.core.BottomPopupView

class ReauthPopup(context: Context) : BottomPopupView(context) {
    private var listener: OnReauthListener? = null
    private lateinit var etMobile: EditText
    private lateinit var tvErrorMessage: TextView

    override fun getImplLayoutId(): Int {
        return R.layout.layout_reauth
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding()
        etMobile = findViewById(R.id.et_mobile)
        val btnOK         = findViewById<TextView>(R.id.btn_ok)
        val container         = findViewById<View>(R.id.container)
        tvErrorMessage = findViewById(R.id.tv_error_message)

        // A tap on the background clears focus from the focused child. That fires the focus
        // listener below, so an invalid entry then shows the error.
        container.setOnClickListener { focusedChild?.clearFocus() }

        etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any change pulls focus back into the field, including the setText("") in
                // doAfterShow.
                if (!etMobile.hasFocus()) etMobile.requestFocus()
                // This check uses the raw text, while the focus and tap checks trim it first. So
                // leading or trailing spaces can give different results in the two places.
                if (s.toString().isMobile(Config.mobileRegex)) {
                    btnOK.setBackgroundColor(context.getSafeColor(R.color.colorTheme))
                    tvErrorMessage.visibility = GONE
                } else {
                    // The invalid case only changes the colour here. The error text is shown only
                    // on focus loss or a button tap.
                    btnOK.setBackgroundColor(context.getSafeColor(R.color.colorInactiveButton))
                }
            }

        })
        etMobile.setOnFocusChangeListener { view, b ->
            if (!b) {
                if (!etMobile.text.toString().trim().isMobile(Config.mobileRegex)) {
                    tvErrorMessage.visibility = VISIBLE
                }
            }
        }
        btnOK.setOnClickListener {
            if (etMobile.text.toString().trim().isMobile(Config.mobileRegex)) {
                // The popup is not dismissed here, whether or not a listener is set.
                listener?.reauth(etMobile.text.toString().trim())
            } else {
                tvErrorMessage.visibility = VISIBLE
            }
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Resetting on each show keeps an earlier entry and its error from carrying over to the
        // next showing.
        etMobile.setText("")
        tvErrorMessage.visibility = GONE
    }

    fun setOnReauthListener(listener: OnReauthListener) {
        this.listener = listener
    }

    interface OnReauthListener {
        fun reauth(mobile:String)
    }

    /**
     * The target defaults to the button, which becomes dp_56 in pixels plus the navigation bar
     * inset tall, with that inset as its bottom padding.
     */
    fun applyBotPadding(@IdRes viewId: Int = R.id.btn_ok) {
        if (Build.VERSION.SDK_INT >= 35) {
            val target = findViewById<View>(viewId)
            ViewCompat.setOnApplyWindowInsetsListener(target) { _, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

                // 從 dimens.xml 取得基礎高度
                val baseHeight = resources.getDimensionPixelSize(R.dimen.dp_56)

                target.layoutParams =
                    target.layoutParams.apply {
                        height = baseHeight + bottomInset
                    }

                target.setPadding(
                    target.paddingLeft,
                    target.paddingTop,
                    target.paddingRight,
                    bottomInset
                )

                insets
            }
        }
    }
}
