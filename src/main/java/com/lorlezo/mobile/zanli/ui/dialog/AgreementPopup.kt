/*
 * A bottom popup for accepting the terms and policy. It shows HTML terms text whose links open
 * through TheRouter, and reports agree or disagree to an OnAgreeListener. The setup matches the
 * confirm popup: a spacer sized for the navigation bar on API 35 and above, a back key that cannot
 * close the popup, and buttons that dismiss before calling the listener, with the agree button
 * passing a repeated-click check.
 */
package com.lorlezo.mobile.zanli.ui.dialog

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.R as SharedR
import com.lorlezo.shared.widget.HyperTextView
import com.lxj.xpopup.core.BottomPopupView
import com.therouter.TheRouter
import com.lorlezo.shared.util.AntiShakeUtils

class AgreementPopup(context: Context) :
    BottomPopupView(context), View.OnClickListener {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_agreement
    }

    private var listener: OnAgreeListener? = null
    fun setOnAgreeListener(listener: OnAgreeListener) {
        this.listener = listener
    }

    /**
     * The spacer's height is the dp_56 dimension plus the navigation-bar inset, and its bottom
     * padding equals the inset. For example, a 150 px dimension and a 48 px inset give a height of
     * 198 px. This applies only on API 35 and above.
     */
    fun applyBotPadding(vId: Int = SharedR.id.botInd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(vId)) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val defaultH = resources.getDimensionPixelSize(SharedR.dimen.dp_56)
                val newHegith = defaultH + insets.bottom
                val lp = v.layoutParams
                lp.height = newHegith
                v.layoutParams = lp
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
                windowInsets
            }
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding()

        // Consuming back leaves the two buttons as the only way out of this popup.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }


        val tvCancel = findViewById<TextView>(R.id.tv_disagree)
        val tvOK = findViewById<TextView>(R.id.tv_agree)
        val tvTerms = findViewById<HyperTextView>(R.id.tv_termsofuse)
        val termsContent = context.getString(R.string.Terms_agreement_content_4_app)
        // Each tapped link URI has any en dash (U+2013) replaced with a plain hyphen before
        // routing. It is sent with a page_name extra that names this dialog as the source.
        tvTerms.setHtml(termsContent) { uri ->
            TheRouter.build(uri.replace("\u2013", "-")).withString("page_name", "App index - Terms and Policy Agreement Dialog").navigation()
        }


        tvCancel.setOnClickListener(this)
        tvOK.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tv_disagree -> {
                dismiss()
                listener?.disAgree()
            }

            R.id.tv_agree -> {
                // Repeated taps reported by AntiShakeUtils are ignored, so agree() is not called
                // twice.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return
                }
                // dismiss() runs before agree() or disAgree(), so the callback runs with the popup
                // already closing.
                dismiss()
                listener?.agree()
            }
        }
    }

    interface OnAgreeListener {
        fun agree()
        fun disAgree()
    }
}
