/*
 * Shows a bottom popup whose only button dismisses it. On Android 15 and above, that button is
 * stretched down over the navigation bar.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.shared.R
import com.lorlezo.shared.widget.SmartShapeButton
import com.lxj.xpopup.core.BottomPopupView

/**
 * 积分不足提示弹窗。
 * Android 15+ 为按钮补足底部导航栏的高度与内边距。
 */
class NoticePopup(context: Context) : BottomPopupView(context) {

    override fun getImplLayoutId() = R.layout.layout_point_not_enough

    override fun onCreate() {
        super.onCreate()

        applyBotPadding()

        val okBtn: SmartShapeButton = findViewById(R.id.btn_ok)
        okBtn.setOnClickListener {
            dismiss()
        }
    }

    /**
     * On every inset dispatch the height is set from the base dimension rather than added to, so
     * repeated dispatches never pile up. With a 48px navigation bar, the view becomes dp_56 plus
     * 48px tall with 48px of bottom padding, which keeps its content in the original area. Insets
     * are returned unchanged, and nothing happens below API 35.
     */
    fun applyBotPadding(viewId: Int = R.id.btn_ok) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(viewId)) { v, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val baseHeight = resources.getDimensionPixelSize(R.dimen.dp_56)
                v.layoutParams = v.layoutParams.apply {
                    height = baseHeight + bottom
                }
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
                insets
            }
        }
    }
}
