/*
 * A bottom popup that shows the policy agreement text with tappable links, plus agree and disagree
 * buttons. A link tap is sent to TheRouter as a route, with a page_name extra attached. Each
 * button first calls the one registered listener, if any, and then dismisses the popup. On API 35
 * and above, the bottom spacer view grows by the navigation bar inset so the buttons stay clear of
 * that bar.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.shared.R
import com.lorlezo.shared.widget.HyperTextView
import com.lxj.xpopup.core.BottomPopupView
import com.therouter.TheRouter

class PolicyUpdatePopup(context: Context) : BottomPopupView(context) {

    private var listener: OnClickActionListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_policy_update
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding( )
        val tvDescription = findViewById<HyperTextView>(R.id.tv_description)
        val tvAgree = findViewById<TextView>(R.id.tv_agree)
        val tvDisagree = findViewById<TextView>(R.id.tv_disagree)

        // 設定內容
        val description = context.getString(R.string.policy_agreement_description)
        // Any en dash in the link is replaced with a plain hyphen before it is built into a route.
        tvDescription.setHtml(description) { url ->
            // 處理超連結點擊

            TheRouter.build(url.replace("–","-"))
                .withString("page_name", "Terms and Policy Agreement Dialog")
                .navigation()

        }

        // 按鈕事件
        tvAgree.setOnClickListener {
            // If no listener was set, the tap only dismisses the popup.
            listener?.agreeNewAgreement()
            dismiss()
        }

        tvDisagree.setOnClickListener {
            listener?.disagreeNewAgreement()
            dismiss()
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setOnClickActionListener(listener: OnClickActionListener) {
        this.listener = listener
    }

    interface OnClickActionListener {
        fun agreeNewAgreement()
        fun disagreeNewAgreement()
    }



    /**
     * The base height is dp_20 in pixels plus the bottom navigation bar inset. For example, a 60
     * px base with a 48 px inset gives a 108 px height and 48 px of bottom padding. The insets are
     * returned unchanged.
     */
    fun applyBotPadding(@IdRes viewId: Int = R.id.botInd) {
        if (Build.VERSION.SDK_INT >= 35) {
            val target = findViewById<View>(viewId)
            ViewCompat.setOnApplyWindowInsetsListener(target) { _, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

                // 從 dimens.xml 取得基礎高度
                val baseHeight = resources.getDimensionPixelSize(R.dimen.dp_20)

                // The layout params are assigned back to the view so it lays out again with the
                // new height.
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
