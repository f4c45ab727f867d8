/*
 * Bottom sheet that asks whether the user likes the app and branches on the answer. The mode field
 * drives a three-state flow shared by both buttons: 0 is the first question, 1 the follow-up after
 * yes, and 2 the follow-up after no. The first tap on either button only swaps the image and texts
 * and moves to state 1 or 2. A second tap on yes calls review or inquiry on the listener and
 * dismisses, while a second tap on no just dismisses.
 */
package com.lorlezo.mobile.zanli.ui.dialog

import android.content.Context
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.R as SharedR
import com.lorlezo.shared.widget.SmartShapeButton
import com.lxj.xpopup.core.BottomPopupView

class AppReviewPopup(context: Context) : BottomPopupView(context) {
    private var listener: OnReviewListener? = null
    /**
     * Starts at 0 and leaves it only through the first tap on either button; states 1 and 2 end in
     * dismissal.
     */
    private var mode: Int = 0

    interface OnReviewListener { fun review(); fun inquiry() }

    // On Android 15+ the view is extended below the navigation bar.
    fun applyBotPadding(viewId: Int = R.id.botInd) {
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(viewId)) { v, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // Base height here is dp_20, so with dp_20 at 60 px and a 48 px inset the botInd
                // view becomes 108 px tall with 48 px of bottom padding.
                val baseHeight = resources.getDimensionPixelSize(SharedR.dimen.dp_20)
                val layoutParams = v.layoutParams
                layoutParams.height = baseHeight + bottomInset
                v.layoutParams = layoutParams
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomInset)
                insets
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_app_review
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding()
        val icon = findViewById<ImageView>(R.id.icon)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvYes = findViewById<SmartShapeButton>(R.id.tv_yes)
        val tvNo = findViewById<SmartShapeButton>(R.id.tv_no)

        tvYes.setOnClickListener {
            when(mode){
                0 -> {
                    // Switching to mode 1 makes the next yes tap request a review instead of
                    // changing the texts again.
                    mode = 1
                    icon.setImageResource(R.drawable.img_urvi_5stars)
                    tvTitle.setText(R.string.settings_aboutapp_review_complement_1)
                    tvYes.setText(R.string.settings_aboutapp_review_complement_2)
                    tvNo.setText(R.string.label_not_now)
                }
                1 -> {
                    // The callback runs before dismiss, and with no listener set the popup still
                    // closes.
                    listener?.review()
                    dismiss()
                }
                2 -> {
                    listener?.inquiry()
                    dismiss()
                }
            }
        }
        tvNo.setOnClickListener {
            when(mode){
                0 -> {
                    // Mode 2 reuses the same yes button, but its next tap leads to inquiry instead
                    // of review.
                    mode = 2
                    icon.setImageResource(R.drawable.img_urvi_1star)
                    tvTitle.setText(R.string.settings_aboutapp_review_inquiry_1)
                    tvYes.setText(R.string.settings_aboutapp_review_inquiry_2)
                    tvNo.setText(R.string.label_not_now)
                }
                // In either follow-up state, the no button closes the popup without notifying the
                // listener.
                1, 2 -> {
                    dismiss()
                }
            }
        }
    }

    fun setOnReviewListener(listener: OnReviewListener){
        this.listener = listener
    }
}
