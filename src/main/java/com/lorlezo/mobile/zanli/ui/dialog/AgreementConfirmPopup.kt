/*
 * A bottom popup that asks the user to confirm an agreement and reports the choice to an
 * OnAgreeConfrimListener. In onCreate it sizes the bottom spacer, blocks the back key and wires
 * both buttons. Each button first dismisses the popup and then calls the listener, and the agree
 * button also passes a repeated-click check.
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
import com.lxj.xpopup.core.BottomPopupView
import com.lorlezo.shared.util.AntiShakeUtils

class AgreementConfirmPopup(context: Context) :
    BottomPopupView(context), View.OnClickListener {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_agreement_confirm
    }

    private var listener: OnAgreeConfrimListener? = null
    fun setOnAgreeConfirmListener(listener: OnAgreeConfrimListener) {
        this.listener = listener
    }


    /**
     * On API 35 and above, the spacer's height becomes the dp_20 dimension plus the navigation-bar
     * inset, and its bottom padding equals that inset. For example, a 60 px dimension and a 48 px
     * inset give a height of 108 px with 48 px of padding. The insets are returned unconsumed, so
     * other views still receive them.
     */
    fun applyBotPadding(vId: Int = SharedR.id.botInd) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(vId)) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val defaultH = resources.getDimensionPixelSize(SharedR.dimen.dp_20)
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

        // Returning true for KEYCODE_BACK consumes it, so the back key cannot close the popup and
        // the user must tap a button. Other keys return false and are handled normally.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        val tvCancel = findViewById<TextView>(R.id.tv_disagree)
        val tvOK = findViewById<TextView>(R.id.tv_agree)

        tvCancel.setOnClickListener(this)
        tvOK.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tv_disagree -> {
                dismiss()
                // The listener runs after dismiss(), so it sees the popup already closing.
                listener?.confirmNo()
            }

            R.id.tv_agree -> {
                // The tap is dropped without dismissing when AntiShakeUtils reports it as invalid.
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return
                }
                dismiss()
                listener?.confirmYes()
            }
        }
    }

    interface OnAgreeConfrimListener {
        fun confirmYes()
        fun confirmNo()
    }

}
