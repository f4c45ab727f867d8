/*
 * Keeps a form's bottom button (and any companion views) above the soft keyboard and scrolls a
 * chosen target into the visible area. On R and newer, setup() installs a window-insets listener
 * on root; on every version it also adds a global layout listener on the content view. Both feed
 * the window's visible display frame into applyKeyboardLayoutState, which measures the keyboard
 * height, sizes the spacer, translates the button and schedules scrolling. The scroll math reads
 * state that the translation step writes (isKeyboardShowing, lastMoveUpPx), and the navigation-bar
 * estimate is cached across calls. Call setup() once and destroy() when the page goes away.
 */
package com.lorlezo.shared.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.lorlezo.shared.http.dp2px

/**
 * 表单页软键盘适配：键盘弹出时将底部按钮（及 companionLiftViews）抬到键盘上方，
 * 用 keyboardSpacer 撑开滚动区域，并把 scrollTargetProvider 提供的目标滚动到可见区域。
 * 在页面中调用 setup()，销毁时调用 destroy()。
 */
class KeyboardFormInsetsHelper(
    private val activity: Activity,
    private val root: View,
    private val bottomButton: View,
    private val keyboardSpacer: View?,
    private val scrollView: NestedScrollView?,
    private val scrollTargetProvider: () -> View?,
    private val companionLiftViews: List<View> = emptyList()
) {
    /**
     * Last known navigation-bar bottom height. It is subtracted from the visible-frame gap so the
     * bar is not counted as keyboard, and it is kept when later readings come back zero.
     */
    private var cachedNavBarHeightPx: Int = 0
    /**
     * Set on every applyKeyboardLayoutState pass. The old value detects a shown-to-hidden change,
     * and resolveNavigationBarHeightPx only learns from the frame gap while this is false.
     */
    private var isKeyboardShowing: Boolean = false
    /**
     * Upward shift last applied to the button, never negative. When it is nonzero,
     * getVisibleContentBottom measures against the button's real on-screen top.
     */
    private var lastMoveUpPx: Int = 0
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * One shared instance lets removeCallbacks cancel every pending scroll attempt at once.
     */
    private val scrollRunnable = Runnable { scrollTargetIntoView() }

    /**
     * Measures how far the visible frame's bottom sits above root's content bottom (root's screen
     * top plus its height minus bottom padding) and shifts the button up by that amount. For
     * example, root top 0, height 2000, padding 0 and frame bottom 1200 give rawMove -800, so
     * translationY is -800 and lastMoveUpPx is 800. A positive rawMove is clamped to 0, so views
     * are never pushed down.
     */
    private fun alignBottomButtonAboveKeyboard(frame: Rect) {
        val rootLocationOnScreen = IntArray(2) { 0 }
        root.getLocationOnScreen(rootLocationOnScreen)
        val rootTopOnScreen = rootLocationOnScreen[1]
        val rootBottomInset = root.height - root.paddingBottom
        val rawMove = (frame.bottom - rootTopOnScreen - rootBottomInset).toFloat()
        val moveY = if (rawMove > 0f) 0f else rawMove
        bottomButton.translationY = moveY
        companionLiftViews.forEach { it.translationY = moveY }
        lastMoveUpPx = (-moveY).toInt().coerceAtLeast(0)
    }

    /**
     * With the keyboard up, the spacer is resized before scrolling is scheduled, so the scroll
     * content is already taller when the scroll runs. The scroll is restored only on a
     * shown-to-hidden change, not on every hidden pass.
     */
    private fun applyKeyboardLayoutState(rootLayout: View, frame: Rect) {
        val keyboardHeight = measureKeyboardHeightPx(rootLayout, frame)
        val isKeyboard = keyboardHeight > 0
        val previous = isKeyboardShowing
        isKeyboardShowing = isKeyboard
         if (isKeyboard) {
            setKeyboardSpacerHeight(keyboardHeight)
            alignBottomButtonAboveKeyboard(frame)
            scrollTargetIntoViewWhenReady()
        } else {
            setKeyboardSpacerHeight(0)
            resetBottomTranslations()
            if (previous) {
                restoreScrollAfterKeyboardHidden()
            }
        }
    }

    private fun getViewBottomOnScreen(view: View): Int {
        val location = IntArray(2) { 0 }
        view.getLocationOnScreen(location)
        return location[1] + view.height
    }

    /**
     * Returns the lowest screen y the target's bottom may reach. With the keyboard hidden, this is
     * the frame bottom minus 8dp. If the button was lifted, it is the higher of the button's top
     * and the frame bottom, minus 24dp. Otherwise the button is assumed to sit at the frame
     * bottom.
     */
    private fun getVisibleContentBottom(): Int {
        val margin = activity.dp2px(24f)
        val content = activity.findViewById<View>(android.R.id.content)
        val visibleFrame = Rect()
        content.getWindowVisibleDisplayFrame(visibleFrame)
        if (!isKeyboardShowing) {
            return visibleFrame.bottom - activity.dp2px(8f)
        }
        if (lastMoveUpPx > 0) {
            val buttonTopOnScreen = IntArray(2) { 0 }
            bottomButton.getLocationOnScreen(buttonTopOnScreen)
            val buttonTop = buttonTopOnScreen[1]
            return minOf(buttonTop, visibleFrame.bottom) - margin
        }
        return visibleFrame.bottom - bottomButton.height - margin
    }

    /**
     * The gap counts as keyboard only beyond the nav-bar height. For example, root 2400, frame
     * bottom 1500 and nav 100 give 800. A gap of 100 with nav 100 gives 0.
     */
    private fun measureKeyboardHeightByVisibleFramePx(rootLayout: View, frame: Rect): Int {
        val appRoot = rootLayout.rootView
        val heightDiff = appRoot.height - frame.bottom
        val estimatedNavBarHeight = resolveNavigationBarHeightPx(rootLayout, frame)
        return if (heightDiff > estimatedNavBarHeight) heightDiff - estimatedNavBarHeight else 0
    }

    /**
     * The IME inset is used on R and newer when it is positive. A zero reading, or an older
     * version, falls back to the frame gap.
     */
    private fun measureKeyboardHeightPx(rootLayout: View, frame: Rect): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val imeBottom = ViewCompat.getRootWindowInsets(rootLayout)
                ?.getInsets(WindowInsetsCompat.Type.ime())
                ?.bottom ?: 0
            if (imeBottom > 0) return imeBottom
        }
        return measureKeyboardHeightByVisibleFramePx(rootLayout, frame)
    }

    private fun resetBottomTranslations() {
        bottomButton.translationY = 0f
        companionLiftViews.forEach { it.translationY = 0f }
        lastMoveUpPx = 0
    }

    /**
     * Prefers the live navigation-bar inset and caches it. Otherwise, only while the keyboard is
     * hidden, a frame gap between 24dp and 120dp is taken as the bar. The cached value is
     * returned, which is 0 until something has been learned.
     */
    private fun resolveNavigationBarHeightPx(rootLayout: View, frame: Rect): Int {
        val navBottomFromInsets = ViewCompat.getRootWindowInsets(rootLayout)
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())
            ?.bottom ?: 0
        if (navBottomFromInsets > 0) {
            cachedNavBarHeightPx = navBottomFromInsets
            return navBottomFromInsets
        }

        // 键盘未显示时，将合理范围内的高度差视为导航栏高度并缓存
        if (!isKeyboardShowing) {
            val heightDiff = rootLayout.rootView.height - frame.bottom
            val minNavHeight = activity.dp2px(24f)
            val maxNavHeight = activity.dp2px(120f)
            if (heightDiff in minNavHeight..maxNavHeight) {
                cachedNavBarHeightPx = heightDiff
            }
        }

        return cachedNavBarHeightPx
    }

    /**
     * Posted so it runs after the layout pass that shrinks the spacer. It only pulls the scroll
     * back, never further down. For example, content 3000 and view 1000 give a max of 2000; target
     * bottom 1500 plus 72px padding minus 1000 gives 572, so scrollY 900 becomes 572.
     */
    private fun restoreScrollAfterKeyboardHidden() {
        val sv = scrollView ?: return
        val target = scrollTargetProvider() ?: return
        sv.post {
            val content = sv.getChildAt(0) ?: return@post
            val maxScroll = (content.height - sv.height).coerceAtLeast(0)
            val targetBottom = target.bottom
            val minVisibleBottomPadding = activity.dp2px(24f)
            val desiredScroll =
                (targetBottom + minVisibleBottomPadding - sv.height).coerceIn(0, maxScroll)
            // 键盘收起后若 scroll 过大，缩回到安全位置
            if (sv.scrollY > desiredScroll) {
                sv.scrollTo(0, desiredScroll)
            }
        }
    }

    /**
     * Scrolls by exactly the overshoot, clamped to the scroll range. For example, target bottom
     * 1400, visible bottom 1100 and scrollY 200 give 500. It does nothing while the keyboard is
     * hidden or the view has no height yet.
     */
    private fun scrollTargetIntoView() {
        val sv = scrollView ?: return
        val target = scrollTargetProvider() ?: return
        if (!isKeyboardShowing || sv.height <= 0) return
        val targetBottomOnScreen = getViewBottomOnScreen(target)
        val visibleBottom = getVisibleContentBottom()
        if (targetBottomOnScreen <= visibleBottom) return
        val content = sv.getChildAt(0) ?: return
        val maxScroll = (content.height - sv.height).coerceAtLeast(0)
        val required = targetBottomOnScreen - visibleBottom
        val newScrollY = (sv.scrollY + required).coerceIn(0, maxScroll)
        sv.scrollTo(0, newScrollY)
    }

    /**
     * Earlier attempts are cancelled so repeated calls don't pile up. The attempt then runs now,
     * at 120ms, and below R again at 280ms, so a later layout pass that moves things is still
     * followed by a scroll.
     */
    private fun scrollTargetIntoViewWhenReady() {
        val sv = scrollView ?: return
        sv.removeCallbacks(scrollRunnable)
        sv.post(scrollRunnable)
        sv.postDelayed(scrollRunnable, 120L)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            sv.postDelayed(scrollRunnable, 280L)
        }
    }

    /**
     * layoutParams are reassigned only on a real change, because assigning them requests a layout,
     * and that would fire the global layout listener again.
     */
    private fun setKeyboardSpacerHeight(heightPx: Int) {
        val spacer = keyboardSpacer ?: return
        val params = spacer.layoutParams
        if (params.height != heightPx) {
            params.height = heightPx
            spacer.layoutParams = params
        }
    }

    /**
     * Active on every version, even alongside the insets listener, so both may handle the same
     * change.
     */
    private fun setupKeyboardLayoutListener() {
        val content = activity.findViewById<View>(android.R.id.content)
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleFrame = Rect()
            content.getWindowVisibleDisplayFrame(visibleFrame)
            applyKeyboardLayoutState(content, visibleFrame)
        }
        // Stored so destroy() can remove the exact same listener.
        keyboardLayoutListener = listener
        content.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun destroy() {
        scrollView?.removeCallbacks(scrollRunnable)
        keyboardLayoutListener?.let { listener ->
            activity.findViewById<View>(android.R.id.content).viewTreeObserver
                .removeOnGlobalLayoutListener(listener)
        }
        keyboardLayoutListener = null
    }

    /**
     * Acts only on ACTION_DOWN while an EditText has focus. A touch whose raw position falls
     * outside that field's global visible rect clears its focus and hides the keyboard.
     */
    fun dismissKeyboardOnTouchOutside(ev: MotionEvent) {
        if (ev.action != MotionEvent.ACTION_DOWN) return
        val focusedView = activity.currentFocus ?: return
        if (focusedView !is EditText) return
        val rect = Rect()
        focusedView.getGlobalVisibleRect(rect)
        if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            focusedView.clearFocus()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }

    /**
     * Runs the same path as the listeners, on demand, using the current frame.
     */
    fun notifyLayoutChanged() {
        val content = activity.findViewById<View>(android.R.id.content)
        val frame = Rect()
        content.getWindowVisibleDisplayFrame(frame)
        applyKeyboardLayoutState(content, frame)
    }

    /**
     * The recompute is posted to run after pending layout. Scrolling is scheduled right away, so a
     * new target is handled even if the keyboard state does not change.
     */
    fun onFocusTarget() {
        root.post { notifyLayoutChanged() }
        scrollTargetIntoViewWhenReady()
    }

    fun setup() {
        when {
            // Here root is also padded by the nav-bar height, and alignBottomButtonAboveKeyboard
            // subtracts that padding. The insets are returned unconsumed, so children still
            // receive them.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                    val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    if (navBottom > 0) {
                        cachedNavBarHeightPx = navBottom
                    }
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navBottom)
                    val frame = Rect()
                    v.getWindowVisibleDisplayFrame(frame)
                    applyKeyboardLayoutState(v, frame)
                    insets
                }
                ViewCompat.requestApplyInsets(root)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                    val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    if (navBottom > 0) {
                        cachedNavBarHeightPx = navBottom
                    }
                    val frame = Rect()
                    v.getWindowVisibleDisplayFrame(frame)
                    applyKeyboardLayoutState(v, frame)
                    insets
                }
                ViewCompat.requestApplyInsets(root)
            }

            else -> Unit
        }
        // Below R this listener is the only thing driving updates.
        setupKeyboardLayoutListener()
    }
}
