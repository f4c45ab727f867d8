package com.lorlezo.shared.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 底部按钮底边的统一处理（仅 API 35+）。
 *
 * 1. **打开 edge-to-edge**。
 * 2. **按钮底边距贴齐 nav_bar 顶部** —— [ViewCompat]+[WindowInsetsCompat]：
 *    可点击的导航栏（3 键导航）时把 [WindowInsetsCompat.Type.navigationBars] 的高度写到
 *    bottomMargin，否则 bottomMargin 为 0。
 * 3. **按钮自身的 padding-bottom 置 0**。
 */
object UsableBottomInset {

    /**
     * 计算按钮的 margin-bottom：导航栏可点击时取导航栏高度，否则为 0。
     */
    private fun bottomMarginForNav(activity: Activity, insets: WindowInsetsCompat): Int {
        val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // With no bottom navigation inset there is no margin, whatever the navigation mode.
        if (nav.bottom <= 0) return 0
        // tappableElement 在 3-btn 下 = navigationBars（nav 本身可点），在手势导航下不含 navigationBars
        val tappable =
            insets.getInsets(WindowInsetsCompat.Type.tappableElement()).bottom
        if (tappable > 0) return nav.bottom
        // 兜底：tappableElement 为 0 时，用系统 config_navBarInteractionMode 判断
        val mode = navInteractionMode(activity)
        // Only modes 0 and 1 keep the margin. The unknown mode -1 gives 0.
        return if (mode == 0 || mode == 1) nav.bottom else 0
    }

    private fun navInteractionMode(context: Context): Int {
        // Looked up by name at runtime. A missing id or a failed read yields -1.
        val id = context.resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
        return if (id == 0) -1 else runCatching { context.resources.getInteger(id) }.getOrDefault(-1)
    }

    fun apply(activity: Activity, button: View) {
        // Below API 35 nothing changes: no edge-to-edge and no listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return

        // 1) 打开 edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        // 2) 把根视图内容区的 fitsSystemWindows 关掉，让布局占满全屏
        (button.rootView as? ViewGroup)
            ?.getChildAt(0)
            ?.fitsSystemWindows = false

        // 3) 监听 insets → 写 bottomMargin（贴 nav_bar 顶部）
        //    同一 view 只能注册一个 OnApplyWindowInsetsListener，否则后注册的会覆盖前者。
        ViewCompat.setOnApplyWindowInsetsListener(button) { v, insets ->
            val marginPx = bottomMarginForNav(activity, insets)
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                lp.bottomMargin = marginPx
            }
            // Reassigning the same params requests a new layout so the updated margin takes
            // effect.
            v.layoutParams = v.layoutParams
            // 清掉底部 padding
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, 0)
            // The insets are returned unconsumed, so other views still receive them.
            insets
        }

        // 4) 立即触发一次（防止 listener 注册前最后一次 insets 已 dispatch）
        ViewCompat.requestApplyInsets(button)
    }
}
