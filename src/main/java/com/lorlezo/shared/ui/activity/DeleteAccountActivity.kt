/*
 * Lets the user pick account-deletion reasons from a server-fetched list, type an optional
 * specification, confirm in a dialog and delete the account, after which the same button logs the
 * user out. Reason clicks keep `selectChoices` in step with the checked rows, and `onClick` checks
 * that list before calling the view model. Keyboard handling is driven by two listeners, a
 * window-insets listener on API 30+ and a global layout listener on every level. Both feed
 * `applyKeyboardLayoutState`, which sizes a spacer view, lifts the withdraw button and scrolls the
 * input into view. That handling shares `isKeyboardShowing`, `lastMoveUpPx` and
 * `cachedNavBarHeightPx`.
 */
package com.lorlezo.shared.ui.activity

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.CheckedTextView
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.WithdrawReason
import com.lorlezo.shared.databinding.ActivityDeleteAccountBinding
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.dp2px
import com.lorlezo.shared.ui.adapter.WithdrawReasonAdapter
import com.lorlezo.shared.ui.dialog.DialogWrapper
import com.lorlezo.shared.viewmodel.DeleteAccountViewModel
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt generates the `Hilt_DeleteAccountActivity` superclass this class extends; the activity
 * itself is the click listener for the withdraw button and the toolbar children.
 */
@AndroidEntryPoint
class DeleteAccountActivity : Hilt_DeleteAccountActivity<ActivityDeleteAccountBinding>(), View.OnClickListener {

    private val viewmodel: DeleteAccountViewModel by viewModels()

    /**
     * Starts empty and is filled through `setNewInstance` once the reasons request succeeds.
     */
    private val withdrawReasonAdapter = WithdrawReasonAdapter(ArrayList())
    /**
     * Ids of the checked reasons, added on check and removed on uncheck, so each checked row
     * contributes exactly one id; this live list is what `deleteAccount` sends.
     */
    private var selectChoices = ArrayList<String>()
    /**
     * Ids are looked up by adapter position, so this list and the adapter's copy must keep the
     * same order; its last entry is the reason that demands a specification.
     */
    private var reasons: MutableList<WithdrawReason> = ArrayList()
    /**
     * Set only after a successful deletion; from then on the withdraw button logs out instead of
     * deleting.
     */
    private var complete = false
    /**
     * Written only by `applyKeyboardLayoutState`; read by the nav-bar estimate and by
     * `getVisibleContentBottom`.
     */
    private var isKeyboardShowing = false
    /**
     * Held so `onDestroy` can unregister the same listener instance.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * A single `Runnable` instance lets `removeCallbacks` cancel every pending post of it at once.
     */
    private val scrollInputRunnable = Runnable { scrollInputIntoView() }

    /**
     * Pixels the withdraw button is currently translated upward; 0 means it sits in place.
     */
    private var lastMoveUpPx: Int = 0

    override fun getPageName(): String {
        return "delete_account"
    }

    override fun initImmersionBar() {
        // Keyboard handling is turned off here because this activity resizes and scrolls for the
        // keyboard itself.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(false)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    /**
     * On a finger-down outside the focused `EditText`'s on-screen bounds, focus is cleared and the
     * keyboard hidden. Example: field rect y 400..600, tap at y 900, keyboard closes. The event is
     * still dispatched, so the tapped view receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focus = currentFocus
            if (focus is EditText) {
                val r = Rect()
                focus.getGlobalVisibleRect(r)
                if (!r.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    focus.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focus.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getBinding(): ActivityDeleteAccountBinding {
        return ActivityDeleteAccountBinding.inflate(layoutInflater)
    }

    override fun initView() {
        applyTopPadding()
        setupRootNavAndKeyboardInsets()
        // On Android 15 and later the status bar color is set explicitly as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val color = this.getSafeColor(R.color.colorTheme)
            setStateBarColor(color)
        }

        mBinding.btnWithdraw.setOnClickListener(this)
        mBinding.navigationToolbar.setOnChildClickListener(this)

        // Flag 0 parses the string as HTML in legacy mode.
        mBinding.tvLabel3.text = HtmlCompat.fromHtml(getString(R.string.settings_delete_account_complete_subtitle), 0)

        // Focus styling and scrolling apply only while the error text is hidden, so a red error
        // stroke survives focus changes.
        mBinding.etSpecification.setOnFocusChangeListener { _: View, hasFocus: Boolean ->

            if (mBinding.tvErrorMsg.visibility == View.GONE) {
                if (hasFocus) {

                    // After a short delay, position input near top
                    mBinding.etSpecification.postDelayed({
                        // Example: field top 600px and 20dp = 60px gives a scroll of 540;
                        // `coerceAtLeast` stops a negative scroll for fields near the top.
                        val targetScroll = (mBinding.etSpecification.top - dp2px(20f)).coerceAtLeast(0)
                        mBinding.nestedScrollView.smoothScrollTo(0, targetScroll)
                    }, 250)

                    // Also queues the bottom-alignment pass, which respects the keyboard and the
                    // lifted button.
                    scrollInputIntoViewWhenReady()

                    mBinding.etSpecification.delegate.setStrokeColor(
                        ContextCompat.getColor(
                            mBinding.etSpecification.context,
                            R.color.input_focus_color
                        )
                    )
                } else {
                    mBinding.etSpecification.delegate.setStrokeColor(
                        ContextCompat.getColor(
                            mBinding.etSpecification.context,
                            R.color.colorLightGrey
                        )
                    )
                }
            }
        }

        val rvChoices = mBinding.rvChoices
        rvChoices.adapter = withdrawReasonAdapter
        rvChoices.layoutManager = LinearLayoutManager(this)
        // Toggles the row's checkbox directly and mirrors the new state into `selectChoices`.
        withdrawReasonAdapter.setOnItemClickListener { _, view, position ->
            val chkListItem = view.findViewById<CheckedTextView>(R.id.text1)
            if (chkListItem != null) {
                chkListItem.toggle() // toggle state
                if (chkListItem.isChecked) {
                    selectChoices.add(reasons[position].id)
                } else {
                    selectChoices.remove(reasons[position].id)
                    // Unchecking any reason dismisses a visible error, since the required reason
                    // may be the one just cleared.
                    if (mBinding.tvErrorMsg.visibility == View.VISIBLE) {
                        mBinding.etSpecification.delegate.setStrokeColor(withdrawReasonAdapter.context.getSafeColor(R.color.input_focus_color))
                        mBinding.tvErrorMsg.visibility = View.GONE
                    }
                }
                // The button is enabled only while at least one reason is selected.
                mBinding.btnWithdraw.isEnabled = selectChoices.isNotEmpty()
            }
        }
    }

    override fun initEvent() {
        getWithdrawReasons(this)
        // Typing any text clears the error; deleting the text again does not bring the error back.
        mBinding.etSpecification.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    mBinding.etSpecification.delegate.setStrokeColor(getSafeColor(R.color.input_focus_color))
                    mBinding.tvErrorMsg.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_withdraw -> {
                // After a completed deletion the button is labelled close and logs out.
                if (complete) {
                    logout()
                } else {
                    trackEvent("settings_delete_account_delete_button")
                    if (selectChoices.isNotEmpty()) {
                        val specification = mBinding.etSpecification.text.toString().trim()
                        // The last reason in the list requires a specification; the text is
                        // trimmed, so whitespace alone counts as empty and shows the error instead
                        // of the dialog.
                        if (selectChoices.contains(reasons[reasons.size - 1].id)
                            && specification.isEmpty()
                        ) {
                            mBinding.etSpecification.delegate.setStrokeColor(getSafeColor(R.color.colorRed))
                            mBinding.tvErrorMsg.visibility = View.VISIBLE
                            return
                        }
                        // `deleteAccount` runs only from the dialog's trailing callback, never
                        // directly from the click.
                        val dialogWrapper = DialogWrapper()
                        dialogWrapper.showDialog(
                            this@DeleteAccountActivity,
                            getString(R.string.settings_delete_account_confirmation_title),
                            getString(R.string.settings_delete_account_confirmation_subtitle),
                            getString(R.string.label_cancel),
                            getString(R.string.settings_delete_account_delete_button)
                        ) {
                            deleteAccount(specification)
                        }
                    }
                }

            }
        }
    }


    /**
     * The view model flow is created once; collecting under `CREATED` keeps it active until the
     * activity is destroyed. Loading and result states drive the progress overlay.
     */
    private fun getWithdrawReasons(context: Context) {
        val flow = viewmodel.getWithdrawReasons()
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result: ResponseResult<List<WithdrawReason>> ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }

                        is ResponseResult.Success -> {
                            hideLoading()
                            result.data?.let {
                                // The adapter receives a separate copy, so the two lists share
                                // order but not identity; null data keeps the previous list.
                                reasons = it.toMutableList()
                                withdrawReasonAdapter.setNewInstance(reasons.toMutableList())
                            }
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends the live `selectChoices` list and the trimmed specification.
     */
    private fun deleteAccount(description: String) {
        val flow = viewmodel.deleteAccount(selectChoices, description)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result: ResponseResult<String> ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }

                        is ResponseResult.Success -> {
                            hideLoading()
                            // Switches to the completion screen: hides the action group and the
                            // back arrow and relabels the button, whose next click goes to logout.
                            complete = true
                            mBinding.groupSuccess.visibility = View.VISIBLE
                            mBinding.groupAction.visibility = View.GONE
                            mBinding.navigationToolbar.setBackImageVisibility(View.GONE)
                            mBinding.navigationToolbar.setTitle(getString(R.string.settings_delete_account_complete_title))
                            mBinding.btnWithdraw.setText(R.string.label_close)
                        }

                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                        }
                    }
                }
            }
        }
    }

    /* --------------------------- Insets / keyboard --------------------------- */

    private fun setupRootNavAndKeyboardInsets() {
        when {
            // On Android 15+ the root is also padded at the bottom by the navigation bar height;
            // API 30 to 34 only measures. Below API 30 no insets listener is installed.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
                    val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    val navPx = navInsets.bottom

                    // Only nonzero heights are cached, so the visible-frame fallback can reuse the
                    // last real value.
                    if (navPx > 0) cachedNavBarHeightPx = navPx

                    // Pad the root by the navigation bar height
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navPx)

                    val frame = Rect()
                    view.getWindowVisibleDisplayFrame(frame)
                    applyKeyboardLayoutState(view, frame)

                    // Returns the insets unconsumed so child views still receive them.
                    insets
                }
                ViewCompat.requestApplyInsets(mBinding.root)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
                    val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    val navPx = navInsets.bottom
                    if (navPx > 0) cachedNavBarHeightPx = navPx

                    val frame = Rect()
                    view.getWindowVisibleDisplayFrame(frame)
                    applyKeyboardLayoutState(view, frame)
                    insets
                }
                ViewCompat.requestApplyInsets(mBinding.root)
            }
        }

        // Registered on every API level, including those without the insets listener.
        setupKeyboardLayoutListener()
    }

    private fun setupKeyboardLayoutListener() {
        val root = findViewById<View>(android.R.id.content)
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            applyKeyboardLayoutState(root, frame)
        }
        keyboardLayoutListener = listener
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Called repeatedly by both listeners, so each step only writes state. The scroll restore runs
     * only on a shown-to-hidden transition, detected through `wasShowing`.
     */
    private fun applyKeyboardLayoutState(rootLayout: View, frame: Rect) {
        val measuredKeyboardHeight = measureKeyboardHeightPx(rootLayout, frame)
        val isNowShowing = measuredKeyboardHeight > 0
        val wasShowing = isKeyboardShowing
        isKeyboardShowing = isNowShowing

        if (isNowShowing) {
            setKeyboardSpacerHeight(measuredKeyboardHeight)
            alignWithdrawButtonAboveKeyboard(frame)

            if (mBinding.etSpecification.hasFocus()) {
                scrollInputIntoViewWhenReady()
            }
        } else {
            setKeyboardSpacerHeight(0)
            mBinding.btnWithdraw.translationY = 0f
            lastMoveUpPx = 0
            if (wasShowing) {
                restoreScrollAfterKeyboardHidden()
            }
        }
    }

    /**
     * Prefers the IME inset on API 30+; falls back to frame geometry when that inset is 0 or the
     * API is older.
     */
    private fun measureKeyboardHeightPx(rootLayout: View, frame: Rect): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = ViewCompat.getRootWindowInsets(rootLayout)
            val imeBottom = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
            if (imeBottom > 0) return imeBottom
        }
        return measureKeyboardHeightByVisibleFramePx(rootLayout, frame)
    }

    /**
     * After the keyboard closes, scrolls back only if the view sits past the point where the input
     * bottom plus 24dp meets the scroll view bottom. Example: 1500 + 72 − 1200 = 372, within max
     * 800; at scrollY 600 it jumps to 372.
     */
    private fun restoreScrollAfterKeyboardHidden() {
        val scrollView = mBinding.nestedScrollView

        // Posted so the heights are read after the layout pass that removed the spacer.
        scrollView.post {
            val child = scrollView.getChildAt(0) ?: return@post

            val maxScroll = (child.height - scrollView.height).coerceAtLeast(0)
            val naturalScroll = (mBinding.etSpecification.bottom + dp2px(24f) - scrollView.height)
                .coerceIn(0, maxScroll)

            if (scrollView.scrollY > naturalScroll) {
                scrollView.scrollTo(0, naturalScroll)
            }
        }
    }

    private fun setKeyboardSpacerHeight(heightPx: Int) {
        val lp = mBinding.viewKeyboard.layoutParams
        // Setting `layoutParams` triggers a layout, which fires the global layout listener again;
        // the equality check stops that cycle.
        if (lp.height != heightPx) {
            lp.height = heightPx
            mBinding.viewKeyboard.layoutParams = lp
        }
    }

    /**
     * Last known navigation bar height, kept so a missing inset does not read as 0.
     */
    private var cachedNavBarHeightPx = 0

    /**
     * Uses the nav-bar inset when present. Otherwise, with the keyboard hidden, a bottom gap of 24
     * to 120dp is taken as the nav bar; failing both, the cached value, 0 if never found, is
     * returned.
     */
    private fun resolveNavigationBarHeightPx(rootLayout: View, frame: Rect): Int {
        val insets = ViewCompat.getRootWindowInsets(rootLayout)
        val navPx = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

        if (navPx > 0) {
            cachedNavBarHeightPx = navPx
            return navPx
        }

        if (!isKeyboardShowing) {
            val screenHeight = rootLayout.rootView.height
            val bottomGapPx = screenHeight - frame.bottom
            val minNavPx = dp2px(24f)
            val maxNavPx = dp2px(120f)
            if (bottomGapPx in minNavPx..maxNavPx) cachedNavBarHeightPx = bottomGapPx
        }

        return cachedNavBarHeightPx
    }

    /**
     * Example: screen 2400 and frame bottom 1500 leave 900 obscured; minus a 130px nav bar that
     * gives a 770px keyboard. A gap no larger than the nav bar yields 0, meaning hidden.
     */
    private fun measureKeyboardHeightByVisibleFramePx(rootLayout: View, frame: Rect): Int {
        val screenHeight = rootLayout.rootView.height
        val obscuredBottom = screenHeight - frame.bottom
        val navBar = resolveNavigationBarHeightPx(rootLayout, frame)
        return if (obscuredBottom > navBar) obscuredBottom - navBar else 0
    }

    /**
     * Compares the visible frame bottom with the root's content bottom. Example: root top 0,
     * height 2300, padding 100, frame bottom 1500 gives −700, so the button moves up 700px;
     * `coerceAtMost(0)` only ever moves it up.
     */
    private fun alignWithdrawButtonAboveKeyboard(frame: Rect) {
        val root = mBinding.root
        val loc = IntArray(2)
        root.getLocationOnScreen(loc)

        val contentTopOnScreen = loc[1]

        val overlap = (frame.bottom - contentTopOnScreen - (root.height - root.paddingBottom)).toFloat()
        val moveUp = overlap.coerceAtMost(0f)
        mBinding.btnWithdraw.translationY = moveUp

        lastMoveUpPx = (-moveUp).toInt().coerceAtLeast(0)
    }

    private fun getViewBottomOnScreen(v: View): Int {
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        return loc[1] + v.height
    }

    /**
     * Scrolls down just far enough that the field, or the error text below it when shown, ends
     * above the visible bottom. It does nothing without focus or before the scroll view has a
     * height.
     */
    private fun scrollInputIntoView() {
        if (!mBinding.etSpecification.hasFocus()) return

        val scroll = mBinding.nestedScrollView
        if (scroll.height <= 0) return

        val inputBottomScreenY = getViewBottomOnScreen(mBinding.etSpecification)

        // If error text is visible, consider it too
        val targetBottomScreenY =
            if (mBinding.tvErrorMsg.visibility == View.VISIBLE) {
                getViewBottomOnScreen(mBinding.tvErrorMsg)
            } else {
                inputBottomScreenY
            }

        val visibleBottom = getVisibleContentBottom()

        if (targetBottomScreenY <= visibleBottom) return

        val child = scroll.getChildAt(0) ?: return
        val maxScrollY = (child.height - scroll.height).coerceAtLeast(0)

        val delta = targetBottomScreenY - visibleBottom
        // Example: target bottom 1600, visible bottom 1400, scrollY 300 gives 500, clamped to the
        // scrollable range.
        val newScrollY = (scroll.scrollY + delta).coerceIn(0, maxScrollY)

        scroll.scrollTo(0, newScrollY)
    }

    private fun scrollInputIntoViewWhenReady() {
        val scroll = mBinding.nestedScrollView
        // Pending attempts are cancelled first so repeated triggers do not pile up.
        scroll.removeCallbacks(scrollInputRunnable)

        scroll.post(scrollInputRunnable)

        // Retry after short delays
        scroll.postDelayed(scrollInputRunnable, 120)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            scroll.postDelayed(scrollInputRunnable, 280)
        }
    }

    override fun onDestroy() {
        // Cancels queued scroll attempts and unregisters the layout listener before the views go
        // away.
        mBinding.nestedScrollView.removeCallbacks(scrollInputRunnable)

        keyboardLayoutListener?.let { listener ->
            findViewById<View>(android.R.id.content)
                .viewTreeObserver
                .removeOnGlobalLayoutListener(listener)
        }
        keyboardLayoutListener = null
        super.onDestroy()
    }

    /**
     * Returns the lowest on-screen y the input may reach: frame bottom minus 8dp without a
     * keyboard; with a keyboard, 24dp above the lifted button's top or the frame bottom, whichever
     * is higher; otherwise 24dp above a button-height band at the frame bottom.
     */
    private fun getVisibleContentBottom(): Int {
        // small margin so the input isn't stuck to the keyboard edge
        val bottomMargin = dp2px(24f)

        val root = findViewById<View>(android.R.id.content)
        val r = Rect()
        root.getWindowVisibleDisplayFrame(r)

        if (!isKeyboardShowing) {
            // no keyboard: visible frame bottom minus a small margin
            return r.bottom - dp2px(8f)
        }

        // keyboard: use the moved-up button top as “barrier” if btn is moved
        // lastMoveUpPx is how much we translated the button upward
        return if (lastMoveUpPx > 0) {
            // Reads the button's on-screen top while it is translated.
            val loc = IntArray(2)
            mBinding.btnWithdraw.getLocationOnScreen(loc)
            val btnTopOnScreen = loc[1]
            (minOf(btnTopOnScreen, r.bottom) - bottomMargin)
        } else {
            // fallback: keyboard visible area bottom
            (r.bottom - mBinding.btnWithdraw.height - bottomMargin)
        }
    }
}
