/*
 * Runs a signup profile form in which the user picks a gender, picks a birthday twice with date
 * pickers, picks a region from a suggestion list and types a username. Each field is checked
 * locally, and the local results go to SignupViewModel's verify methods. The register button sends
 * the collected values, plus the bind tokens and referral code from the intent, to signUp. Focus
 * changes chain these checks, so focusing a later field re-checks the earlier ones. A global
 * layout listener on the content view works out keyboard visibility from the visible display
 * frame. It lifts the register button above the keyboard and scrolls the focused input into view.
 * Scroll runnables are tracked so each new request, a keyboard hide and onDestroy can remove the
 * queued ones.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.bigkoo.pickerview.builder.TimePickerBuilder

import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.data.City
import com.lorlezo.mobile.zanli.databinding.ActivitySignupFormBinding
import com.lorlezo.mobile.zanli.viewmodel.BDConvertViewModel
import com.lorlezo.mobile.zanli.viewmodel.SignupViewModel
import com.lorlezo.shared.api.Actions
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.dp2px
import com.lorlezo.shared.util.DeviceUtils
import com.lorlezo.shared.util.invalidUsername
import com.lorlezo.shared.viewmodel.CheckUsernameViewModel
import com.gyf.immersionbar.ImmersionBar
import com.qq.gdt.action.ActionUtils

import dagger.hilt.android.AndroidEntryPoint

import java.text.DecimalFormat
import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so that one onClick handles the register button, the toolbar
 * children, both date rows and both gender options.
 */
@AndroidEntryPoint
class SignupFormActivity : Hilt_SignupFormActivity<ActivitySignupFormBinding>(),
    View.OnClickListener {

    private val bdConvertViewModel: BDConvertViewModel by viewModels()
    /**
     * checkRegion matches entries here by exact name to derive cityId; while the list is empty no
     * region text can ever pass the check.
     */
    val cities = ArrayList<City>()

    val viewmodel: SignupViewModel by viewModels()
    private val checkUsernameViewModel: CheckUsernameViewModel by viewModels()

    /**
     * Stays empty until a gender option is tapped, then holds "MALE" or "FEMALE"; checkGender
     * shows its error only while it is empty.
     */
    private var gender: String = ""
    /**
     * Both birthday strings are built from the picker text views as year-month-day with two-digit
     * month and day, e.g. "1994-03-07", and are compared as plain strings.
     */
    private var birthday: String = ""
    private var birthdayConfirm: String = ""
    /**
     * Zero means no city matched; checkRegion resets it to zero on every run before searching.
     */
    private var cityId: Int = 0
    /**
     * The token fields are filled from intent extras in initView, become empty strings when an
     * extra is absent, and are passed unchanged to signUp.
     */
    private var mobileBindToken: String = ""
    var snsBindToken: String = ""
    private var emailBindToken: String = ""
    private var referralCode: String = ""
    /**
     * Holds the last navigation bar height that fell inside the plausible range;
     * resolveNavBarHeightPx falls back to it when no current reading is plausible.
     */
    private var cachedNavBarHeight: Int = 0
    /**
     * Rewritten on every global layout by the keyboard listener; getVisibleContentBottom and
     * resolveNavBarHeightPx read it.
     */
    private var isKeyboardShowing: Boolean = false

    var isLoadData = false
    /**
     * Tracks runnables posted to the scroll view so they can be removed before a new scroll
     * request, when the keyboard hides, and in onDestroy.
     */
    private val pendingScrollRunnables = mutableListOf<Runnable>()

    /**
     * Kept so onDestroy can remove the same listener instance from the content view's
     * ViewTreeObserver.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * removeCallbacks drops every pending post of a runnable, so a runnable queued both by post
     * and by postDelayed is removed in both copies.
     */
    private fun cancelPendingScroll() {
        val scrollView = mBinding.nestedScrollView
        pendingScrollRunnables.forEach { scrollView.removeCallbacks(it) }
        pendingScrollRunnables.clear()
    }

    /**
     * 通过状态切换：0 指男性，1 指女性
     */
    private fun switchGender(num: Int) {

        // 0 highlights male; any other value falls to the female branch.
        if (num == 0) {

            mBinding.tvMale.delegate.setStrokeColor(getSafeColor(R.color.colorTheme))
            mBinding.tvMale.setTextColor(getSafeColor(R.color.colorTheme))
            mBinding.tvMale.delegate.setBackgroundColor(getSafeColor(R.color.colorLightTheme))

            mBinding.tvFemale.delegate.setStrokeColor(getSafeColor(R.color.colorDisableGrey))
            mBinding.tvFemale.setTextColor(getSafeColor(R.color.colorSemiHigh))
            mBinding.tvFemale.delegate.setBackgroundColor(getSafeColor(R.color.colorWhite))

            gender = "MALE"
        } else {

            mBinding.tvFemale.delegate.setStrokeColor(getSafeColor(R.color.colorTheme))
            mBinding.tvFemale.setTextColor(getSafeColor(R.color.colorTheme))
            mBinding.tvFemale.delegate.setBackgroundColor(getSafeColor(R.color.colorLightTheme))

            mBinding.tvMale.delegate.setStrokeColor(getSafeColor(R.color.colorDisableGrey))
            mBinding.tvMale.setTextColor(getSafeColor(R.color.colorSemiHigh))
            mBinding.tvMale.delegate.setBackgroundColor(getSafeColor(R.color.colorWhite))

            gender = "FEMALE"
        }

        // Picking either option always counts as valid, so the error is hidden and success is
        // reported right away.
        mBinding.tvErrorGender.visibility = View.GONE
        viewmodel.verifyGender(true)
    }

    /**
     * Only reveals the error; it neither hides it nor reports to the view model, because
     * switchGender handles the valid case.
     */
    private fun checkGender() {
        if (gender.isEmpty()) {
            mBinding.tvErrorGender.visibility = View.VISIBLE
        }
    }

    /**
     * 地区校验，匹配到赋值及值为 false 时，显示异常提示
     */
    private fun checkRegion(input: Boolean) {
        // Resetting first keeps an id from earlier text from surviving an edit; the match is exact
        // and case-sensitive after trimming, and with duplicate names the last match in the list
        // wins.
        cityId = 0
        val cityName = mBinding.etRegion.text.toString().trim()
        if (cityName.isNotEmpty()) {
            for (city in cities) {
                if (cityName == city.name) {
                    cityId = city.id
                }
            }
        }

        // input is true while typing, so an unmatched name stays silent until the field loses
        // focus or the dropdown closes (input false). The message depends on emptiness: blank text
        // asks for input, and unmatched text asks for a selection.
        if (cityId == 0) {
            if (input) {
                mBinding.tvErrorRegion.visibility = View.GONE
            } else {
                mBinding.tvErrorRegion.visibility = View.VISIBLE
            }
            if (cityName.isEmpty()) {
                mBinding.tvErrorRegion.setText(R.string.error_field_input_region)
            } else {
                mBinding.tvErrorRegion.setText(R.string.error_field_select_region)
            }
            viewmodel.verifyRegion(false)
        } else {
            mBinding.tvErrorRegion.visibility = View.GONE
            viewmodel.verifyRegion(true)
        }
    }

    /**
     * 生日校验
     */
    private fun checkBirthday() {
        // The first birthday flags a mismatch only once a confirmation exists, so picking the
        // first date alone never shows the mismatch error. A match clears the confirmation error.
        if (birthday.isEmpty()) {
            viewmodel.verifyBirthday(false)
            mBinding.tvErrorBirthday.visibility = View.VISIBLE
        } else if (birthday == birthdayConfirm) {
            viewmodel.verifyBirthday(true)
            mBinding.tvErrorBirthdayConfirm.visibility = View.GONE
        } else {
            viewmodel.verifyBirthday(false)
            if (birthdayConfirm.isNotEmpty()) {
                mBinding.tvErrorBirthdayConfirm.setText(getString(R.string.error_field_unmatched_birthday))
                mBinding.tvErrorBirthdayConfirm.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 生日确认校验
     */
    private fun checkBirthdayConfirm() {
        // checkBirthday and this method both write verifyBirthday, so whichever runs last decides
        // the stored result; an empty confirmation shows the input prompt on the confirmation
        // error view.
        if (birthdayConfirm.isEmpty()) {
            viewmodel.verifyBirthday(false)
            mBinding.tvErrorBirthdayConfirm.setText(getString(R.string.error_field_input_birthday))
            mBinding.tvErrorBirthdayConfirm.visibility = View.VISIBLE
        } else if (birthdayConfirm == birthday) {
            viewmodel.verifyBirthday(true)
            mBinding.tvErrorBirthdayConfirm.visibility = View.GONE
        } else {
            viewmodel.verifyBirthday(false)
            mBinding.tvErrorBirthdayConfirm.setText(getString(R.string.error_field_unmatched_birthday))
            mBinding.tvErrorBirthdayConfirm.visibility = View.VISIBLE
        }
    }

    /**
     * 用户名校验：长度/首尾空格/格式
     */
    private fun checkUserName() {
        // The error is hidden first and shown again only by a failing branch; the stroke is
        // refreshed there because its red state depends on error visibility.
        mBinding.tvErrorUsername.visibility = View.GONE
        val etUserName = mBinding.editUsername.text.toString().trim()
        if (etUserName.isEmpty()) {
            viewmodel.verifyUserName(false)
            mBinding.tvErrorUsername.setText(R.string.error_field_input_username)
            mBinding.tvErrorUsername.visibility = View.VISIBLE
            updateUsernameContainerStroke()
        } else if (etUserName.invalidUsername()) {
            viewmodel.verifyUserName(false)
            mBinding.tvErrorUsername.setText(R.string.error_field_username_format)
            mBinding.tvErrorUsername.visibility = View.VISIBLE
            updateUsernameContainerStroke()
        } else {
            // A name that passes the local format check goes to the server check.
            // observeCheckUserName receives the trimmed name and handles the result, and each edit
            // to a well-formed name starts a new check and a new collecting coroutine.
            checkUsernameViewModel.checkUsername(etUserName).apply {
                lifecycleScope?.launch {
                    observeCheckUserName(this@SignupFormActivity, this@apply, this@SignupFormActivity, etUserName)
                }
            }
        }
    }


    /**
     * Starts loading the city list before wiring listeners, so region suggestions can be filled
     * while the user works through the earlier fields.
     */
    override fun initEvent() {

        getCities()

        mBinding.btnRegister.setOnClickListener(this)
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.date.setOnClickListener(this)
        mBinding.dateConfirm.setOnClickListener(this)
        mBinding.tvMale.setOnClickListener(this)
        mBinding.tvFemale.setOnClickListener(this)

        /*编辑框输入格式设定*/

        // 用户名：长度 + 首尾空格 + 格式；输入过程中实时校验长度
        mBinding.editUsername.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(16)
        )

        // Input is capped at 16 characters by the LengthFilter above, and every change runs
        // checkUserName again.
        mBinding.editUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkUserName()
            }
        })

        /*顶部栏随滚动位置切换状态*/
        mBinding.nestedScrollView.setOnXScrollChangeListener { _, _, scrollY, _, _ ->
            mBinding.navigationToolbar.switchStatus(scrollY < 50)
        }

        /*地区选择建议*/
        mBinding.etRegion.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focusing the region field checks gender and both birthdays first, so fields
                    // the user skipped show their errors, then scrolls the region field into view.
                    checkGender()
                    checkBirthday()
                    checkBirthdayConfirm()
                    scrollToFocusedInputWhenReady()
                    mBinding.etRegionContainer.delegate.setStrokeColor(
                        getSafeColor(R.color.input_focus_color)
                    )
                } else {
                    // On blur the strict check runs, so unmatched text now shows its error.
                    checkRegion(false)
                    mBinding.etRegionContainer.delegate.setStrokeColor(
                        getSafeColor(R.color.colorLightGrey)
                    )
                }
            }

        // Focusing the username also runs the strict region check, because the region field sits
        // before it in the form.
        mBinding.editUsername.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    checkGender()
                    checkBirthday()
                    checkBirthdayConfirm()
                    checkRegion(false)
                    scrollToFocusedInputWhenReady()
                } else {
                    checkUserName()
                }
                // Runs on both focus gain and loss because the stroke colour depends on focus
                // first.
                updateUsernameContainerStroke()
            }

        // Suggestions appear after the first character. The dropdown is the screen width minus
        // 32dp; for example a 1080 px screen at density 3 gives 1080 - 96 = 984 px.
        mBinding.etRegion.threshold = 1
        mBinding.etRegion.dropDownWidth = getScreenWidth(this) - dp2px(32f).toInt()
        // Picking a suggestion hides the keyboard but keeps focus, so the strict check waits for
        // blur or the dropdown's dismiss.
        mBinding.etRegion.setOnItemClickListener { _, _, _, _ ->
            hideSoftInputFromWindow()
        }
        mBinding.etRegion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The lenient check while typing updates cityId and the view model result without
                // showing an error mid-entry.
                checkRegion(true)
            }
        })
        mBinding.etRegion.setOnDismissListener {

            // Closing the list without a valid pick surfaces the region error.
            checkRegion(false)

            // 下拉框高度恢复为自适应
            mBinding.etRegion.dropDownHeight = -2
        }
    }

    /**
     * Sets up the system bars through ImmersionBar: fit system windows, keyboard handling on, dark
     * status bar font.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Layout padding and keyboard handling are set up before the hints, the intent values and the
     * button-state observer.
     */
    override fun initView() {

        applyTopPadding()
        setupKeyboardBehavior()

        mBinding.tvBirthYear.hint = "YYYY"
        mBinding.tvBirthMonth.hint = "MM"
        mBinding.tvBirthDay.hint = "DD"
        mBinding.tvDot1.text = "."
        mBinding.tvDot2.text = "."

        mBinding.tvBirthYearConfirm.hint = "YYYY"
        mBinding.tvBirthMonthConfirm.hint = "MM"
        mBinding.tvBirthDayConfirm.hint = "DD"
        mBinding.tvDot3.text = "."
        mBinding.tvDot4.text = "."

        /*初始化相关数据*/
        referralCode = intent.getStringExtra("referral_code").orEmpty()
        mobileBindToken = intent.getStringExtra("mobile_bind_token").orEmpty()
        snsBindToken = intent.getStringExtra("sns_bind_token").orEmpty()
        emailBindToken = intent.getStringExtra("email_bind_token").orEmpty()

        // The page-view event depends on the SNS token. An empty token tracks the plain form
        // event, three prefixes each pick their own event, and a token with any other prefix
        // tracks no page view.
        if (snsBindToken.isEmpty()) {
            trackEvent("Sign up form_PV", true)
        } else {
            if (snsBindToken.startsWith("WE")) {
                trackEvent("Sign up form from wechat_PV", true)
            } else if (snsBindToken.startsWith("WB")) {
                trackEvent("Sign up form from weibo_PV", true)
            } else if (snsBindToken.startsWith("QQ")) {
                trackEvent("Sign up form from qq_PV", true)
            }
        }

        /*监听注册按钮状态变化*/
        viewmodel.buttonState.apply {
            // The buttonState collection runs in lifecycleScope, so it ends when the activity's
            // lifecycle ends.
            lifecycleScope?.launch {
                observeInitView(this@SignupFormActivity, this@apply, this@SignupFormActivity)
            }
        }
    }

    /**
     * The light status bar flag is set before super.onCreate. ImmersionBar is configured here only
     * on API 35 (VANILLA_ICE_CREAM) and above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            initImmersionBar()
        }
    }

    /**
     * Both back paths end in logout; only the toolbar back also tracks an event.
     */
    override fun onBack() {
        trackEvent("ic_back")
        logout()
    }

    override fun onBackPressed() {
        logout()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            // Only the username format is re-checked here; gender, birthday and cityId go to
            // signUp exactly as currently held.
            R.id.btn_register -> {
                trackEvent("btn_signup_profile_complete")
                val username = mBinding.editUsername.text.toString().trim()
                if (username.invalidUsername()) {
                    mBinding.tvErrorUsername.setText(R.string.error_field_username_format)
                    mBinding.tvErrorUsername.visibility = View.VISIBLE
                    updateUsernameContainerStroke()
                    return
                }

                // The policy version comes from a string resource and the device id from
                // DeviceUtils, and both are sent with the signup.
                val policyVersion = getString(R.string.policy_version)
                val deviceId = DeviceUtils.getAndroidId(this)

                viewmodel.signUp(
                    username,
                    gender,
                    birthday,
                    cityId,
                    referralCode,
                    mobileBindToken,
                    emailBindToken,
                    snsBindToken,
                    policyVersion,
                    deviceId
                ).apply {
                    lifecycleScope?.launch {
                        observeSignupResults(this@SignupFormActivity, this@apply, this@SignupFormActivity)
                    }
                }
            }

            // Clearing focus first hides the keyboard and fires the blur checks of the focused
            // field before the picker opens.
            R.id.date -> {
                clearFocus()
                checkGender()
                val defaultDate = Calendar.getInstance()
                // The default is January 1 of the year 30 years before now (Calendar months are
                // zero-based). The range runs from today minus 100 years to today minus 14 years,
                // so in year Y the latest selectable date is today's month and day in Y-14.
                defaultDate.set(defaultDate.get(Calendar.YEAR) - 30, 0, 1)
                val startDate = Calendar.getInstance()
                startDate.add(Calendar.YEAR, -100)
                val endDate = Calendar.getInstance()
                endDate.add(Calendar.YEAR, -14)
                val pvTime = TimePickerBuilder(this@SignupFormActivity) { date, _ ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date

                    mBinding.tvBirthYear.text = calendar.get(Calendar.YEAR).toString()
                    // Calendar.MONTH is zero-based, hence +1, and formatNum pads it, so March
                    // becomes "03".
                    mBinding.tvBirthMonth.text = formatNum(calendar.get(Calendar.MONTH) + 1)
                    mBinding.tvBirthDay.text = formatNum(calendar.get(Calendar.DAY_OF_MONTH))

                    birthday =
                        "${mBinding.tvBirthYear.text}-${mBinding.tvBirthMonth.text}-${mBinding.tvBirthDay.text}"

                    // A date was just chosen, so the empty-birthday error is hidden before the
                    // match check runs.
                    mBinding.tvErrorBirthday.visibility = View.GONE
                    checkBirthday()
                }
                    .setCancelText(getString(R.string.label_cancel))
                    .setSubmitText(getString(R.string.label_confirm))
                    .setLabel(
                        getString(R.string.label_year),
                        getString(R.string.label_month),
                        getString(R.string.label_day),
                        null,
                        null,
                        null)
                    .setDate(defaultDate)
                    .setRangeDate(startDate, endDate)
                    .build()
                pvTime.show()
            }

            // Runs checkBirthday before opening, so an empty first birthday shows its error while
            // the confirmation is picked; the range and default are the same as the first picker.
            R.id.date_confirm -> {
                clearFocus()
                checkGender()
                checkBirthday()
                val defaultDate = Calendar.getInstance()
                defaultDate.set(defaultDate.get(Calendar.YEAR) - 30, 0, 1)
                val startDate = Calendar.getInstance()
                startDate.add(Calendar.YEAR, -100)
                val endDate = Calendar.getInstance()
                endDate.add(Calendar.YEAR, -14)
                val pvTime = TimePickerBuilder(this) { date, _ ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date

                    mBinding.tvBirthYearConfirm.text = calendar.get(Calendar.YEAR).toString()
                    mBinding.tvBirthMonthConfirm.text =
                        formatNum(calendar.get(Calendar.MONTH) + 1)
                    mBinding.tvBirthDayConfirm.text =
                        formatNum(calendar.get(Calendar.DAY_OF_MONTH))

                    birthdayConfirm =
                        "${mBinding.tvBirthYearConfirm.text}-${mBinding.tvBirthMonthConfirm.text}-${mBinding.tvBirthDayConfirm.text}"

                    // Runs last, so the confirmation check decides the verifyBirthday result after
                    // this pick.
                    checkBirthdayConfirm()
                }
                    .setCancelText(getString(R.string.label_cancel))
                    .setSubmitText(getString(R.string.label_confirm))
                    .setLabel(
                        getString(R.string.label_year),
                        getString(R.string.label_month),
                        getString(R.string.label_day),
                        null,
                        null,
                        null)
                    .setDate(defaultDate)
                    .setRangeDate(startDate, endDate)
                    .build()
                pvTime.show()
            }

            R.id.tv_male -> {
                switchGender(0)
            }

            R.id.tv_female -> {
                switchGender(1)
            }
        }
    }

    private fun showPickerView() {}

    /**
     * The "00" pattern pads to at least two digits: 7 gives "07" and 12 stays "12".
     */
    private fun formatNum(num: Int): String {
        val decimalFormat = DecimalFormat("00")
        return decimalFormat.format(num)
    }

    /**
     * Supplies the view binding that the base class exposes as mBinding.
     */
    override fun getBinding(): ActivitySignupFormBinding {
        return ActivitySignupFormBinding.inflate(layoutInflater)
    }

    /**
     * 获取所有城市地区
     */
    private fun getCities() {

        // The city list is requested from the view model, and observeCities handles the result
        // inside lifecycleScope.
        viewmodel.getCities().apply {
            lifecycleScope?.launch {
                observeCities(this@SignupFormActivity, this@apply, this@SignupFormActivity)
            }
        }
    }

    /**
     * 上报事件
     */
    fun reportEvent() {

        // Sends a report tagged with the Android device id; observeReportEvents handles the
        // outcome.
        val deviceId = DeviceUtils.getAndroidId(this)

        viewmodel.reportEvent(this@SignupFormActivity, deviceId).apply {
            lifecycleScope?.launch {
                observeReportEvents(this@SignupFormActivity, this@apply)
            }
        }
    }

    /**
     * 前往广点通模块上报事件
     */
    fun reportGDTEvent() {

        // Records a registration with the action SDK first, then sends the conversion report
        // through bdConvertViewModel.
        ActionUtils.onRegister(Actions.GDT_REGISTER_TYPE, true)

        bdConvertViewModel.reportGDTEvent(
            this@SignupFormActivity,
            Actions.ACTION_REGIST
        ).apply {
            lifecycleScope?.launch {
                observeGdtEvents(this@SignupFormActivity, this@apply)
            }
        }
    }

    /**
     * Returns the default display width in pixels, read through WindowManager's DisplayMetrics.
     */
    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * Does nothing when no view has focus. Otherwise it clears focus, which runs that field's blur
     * checks, and hides the keyboard.
     */
    private fun clearFocus() {
        val view = currentFocus
        if (view != null) {
            view.clearFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Unlike clearFocus, this keeps focus and only hides the keyboard.
     */
    private fun hideSoftInputFromWindow() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE)
        val currentFocus = currentFocus
        if (currentFocus != null) {
            (inputMethodManager as InputMethodManager).hideSoftInputFromWindow(
                currentFocus.windowToken,
                0
            )
        }
    }

    /**
     * The button layout and nav inset are reset before the layout listener is registered, so the
     * first layout pass starts from the base state.
     */
    private fun setupKeyboardBehavior() {
        setupRegisterButtonNavInset()
        setupKeyboardLiftButton()
    }

    /**
     * The register button's base height, taken from the shared 56dp dimension.
     */
    private fun registerButtonBaseHeightPx(): Int =
        resources.getDimensionPixelSize(com.lorlezo.shared.R.dimen.dp_56)

    /**
     * Upper bound for a plausible navigation bar height; resolveNavBarHeightPx uses it both as a
     * limit and as a clamp.
     */
    private fun maxNavBarHeightPx(): Int = dp2px(72f).toInt()

    /**
     * Restores the base height, zero bottom margin and zero bottom padding, and does nothing when
     * the button is not inside a LinearLayout.
     */
    private fun resetRegisterButtonLayout() {
        (mBinding.btnRegister.layoutParams as? LinearLayout.LayoutParams)?.apply {
            // Called on every global layout: setting unchanged params would request the next layout, and so on.
            if (height == registerButtonBaseHeightPx() && bottomMargin == 0 && mBinding.btnRegister.paddingBottom == 0) return
            height = registerButtonBaseHeightPx()
            bottomMargin = 0
            mBinding.btnRegister.setPadding(
                mBinding.btnRegister.paddingLeft,
                mBinding.btnRegister.paddingTop,
                mBinding.btnRegister.paddingRight,
                0
            )
            mBinding.btnRegister.layoutParams = this
        }
    }

    /**
     * 键盘收起后回滚，最多滚到用户名框底部可见的位置
     */
    private fun restoreScrollAfterKeyboardHidden() {
        // Posting runs the check after the layout that follows the keyboard hiding. The target is
        // the username container bottom plus 24dp minus the viewport height, clamped to the scroll
        // range. For example, bottom 1500 + 72 - 1200 gives 372. It only ever scrolls back up.
        val scrollView = mBinding.nestedScrollView
        scrollView.post {
            val child = scrollView.getChildAt(0) ?: return@post
            val maxScroll = (child.height - scrollView.height).coerceAtLeast(0)
            val scrollForVisibleUsername = (
                mBinding.etUsernameContainer.bottom + dp2px(24f) - scrollView.height
            )
                .coerceIn(0, maxScroll)
            if (scrollView.scrollY > scrollForVisibleUsername) {
                scrollView.scrollTo(0, scrollForVisibleUsername)
            }
        }
    }

    /**
     * 获取 View 在屏幕上的底部坐标
     */
    private fun getViewBottomOnScreen(view: View): Int {
        // For example, a view at screen y 2200 with height 168 has its bottom at 2368.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1] + view.height
    }

    /**
     * 无键盘时用 VisibleBottom；有键盘时用 min(注册按钮top, VisibleBottom)。
     */
    private fun getVisibleContentBottom(): Int {
        // Without a keyboard the limit is the visible frame bottom minus 8dp. With a keyboard it
        // is the lower of the button top and the frame bottom, minus 24dp. For example, a button
        // top of 1300 and a frame bottom of 1500 at density 3 give 1228.
        val padding = dp2px(24f)
        val content = findViewById<View>(android.R.id.content)
        val visibleFrame = Rect()
        content.getWindowVisibleDisplayFrame(visibleFrame)
        if (!isKeyboardShowing) {
            return visibleFrame.bottom - dp2px(8f)
        }
        val loc = IntArray(2)
        mBinding.btnRegister.getLocationOnScreen(loc)
        val buttonTop = loc[1]
        return minOf(buttonTop, visibleFrame.bottom) - padding
    }

    /**
     * Cancels any earlier request and returns early unless region or username has focus. The same
     * runnable is posted now and again after 120 ms so that a second pass corrects after layout
     * changes, and each run checks focus again.
     */
    private fun scrollToFocusedInputWhenReady() {
        cancelPendingScroll()
        if (!mBinding.etRegion.hasFocus() && !mBinding.editUsername.hasFocus()) return
        val scrollView = mBinding.nestedScrollView
        val runnable = Runnable {
            if (mBinding.etRegion.hasFocus() || mBinding.editUsername.hasFocus()) {
                scrollFocusedInputIntoView()
            }
        }
        pendingScrollRunnables.add(runnable)
        scrollView.post(runnable)
        scrollView.postDelayed(runnable, 120)
    }

    /**
     * Holds one reading of keyboard height, navigation bar height and keyboard visibility in
     * pixels.
     */
    data class KeyboardMetrics(
        val keyboardHeight: Int,
        val navBarHeight: Int,
        val keyboardVisible: Boolean,
    )

    /**
     * Keyboard height is the bottom inset minus the nav bar height, and the keyboard counts as
     * visible only above 300 px. For example, root 2400, frame bottom 1500 and nav 130 give 900 -
     * 130 = 770, which is visible; with no keyboard the inset is 130, giving 0.
     */
    private fun computeKeyboardMetrics(rootLayout: View): KeyboardMetrics {
        val visibleFrame = Rect()
        rootLayout.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = rootLayout.rootView.height
        val bottomInset = screenHeight - visibleFrame.bottom
        val navBarHeight = resolveNavBarHeightPx(rootLayout)
        val keyboardHeight = if (bottomInset > navBarHeight) bottomInset - navBarHeight else 0
        val keyboardVisible = keyboardHeight > 300
        return KeyboardMetrics(keyboardHeight, navBarHeight, keyboardVisible)
    }

    /**
     * 导航栏高度：优先取合理范围内的 inset 并缓存，否则使用缓存值。
     */
    private fun resolveNavBarHeightPx(rootLayout: View): Int {
        // The plausible range is 32dp to 72dp, e.g. 96 to 216 px at density 3. The window insets
        // are tried first, then the frame inset, then the cached value.
        val maxReasonableNav = maxNavBarHeightPx()
        val minReasonableNav = dp2px(32f)

        val insets = ViewCompat.getRootWindowInsets(rootLayout)
        val imeProvidedNav = insets
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())
            ?.bottom ?: 0

        fun isReasonableNav(height: Int) =
            height in minReasonableNav..maxReasonableNav

        if (isReasonableNav(imeProvidedNav)) {
            cachedNavBarHeight = imeProvidedNav
            return imeProvidedNav
        }

        // The frame-derived inset is trusted only without a keyboard, since with a keyboard it
        // also includes the keyboard height.
        if (!isKeyboardShowing) {
            val visibleFrame = Rect()
            rootLayout.getWindowVisibleDisplayFrame(visibleFrame)
            val bottomInset = rootLayout.rootView.height - visibleFrame.bottom
            if (isReasonableNav(bottomInset)) {
                cachedNavBarHeight = bottomInset
                return bottomInset
            }
        }

        // The cache starts at 0, so this returns 0 until some plausible reading has been seen.
        return cachedNavBarHeight.coerceIn(0, maxReasonableNav)
    }

    /**
     * Removes the queued scroll runnables and the layout listener before super.onDestroy, so
     * neither runs again for this activity.
     */
    override fun onDestroy() {
        cancelPendingScroll()
        keyboardLayoutListener?.let {
            findViewById<View>(android.R.id.content).viewTreeObserver
                .removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroy()
    }

    /**
     * 滚动使聚焦的地区/用户名输入框完整可见
     */
    private fun scrollFocusedInputIntoView() {
        // Targets the container rather than the EditText so the whole framed field comes into
        // view; without a focused input nothing scrolls.
        val targetView = when {
            mBinding.etRegion.hasFocus() -> mBinding.etRegionContainer
            mBinding.editUsername.hasFocus() -> mBinding.etUsernameContainer
            else -> return
        }

        val scrollView = mBinding.nestedScrollView
        val visibleBottom = getVisibleContentBottom()

        // Skips the scroll while the scroll view has not been measured yet.
        if (scrollView.height <= 0) return

        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val fieldBottom = location[1] + targetView.height

        if (fieldBottom <= visibleBottom) return

        val child = scrollView.getChildAt(0) ?: return
        val maxScroll = (child.height - scrollView.height).coerceAtLeast(0)
        // For example, a field bottom of 1700 against a visible bottom of 1400 gives a delta of
        // 300; from scrollY 100 the target is 400, capped at the scroll range.
        val deltaY = fieldBottom - visibleBottom
        val target = (scrollView.scrollY + deltaY).coerceIn(0, maxScroll)
        scrollView.scrollTo(0, target)
    }

    /**
     * The listener runs on every global layout of the content view, so each pass recomputes the
     * metrics and adjusts the button and scroll.
     */
    private fun setupKeyboardLiftButton() {
        val rootLayout = findViewById<View>(android.R.id.content)
        keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val metrics = computeKeyboardMetrics(rootLayout)
            // The previous state is kept so the visible-to-hidden transition can be detected
            // below.
            val wasKeyboardShowing = isKeyboardShowing
            isKeyboardShowing = metrics.keyboardVisible

            if (metrics.keyboardVisible) {
                // Below API 35 the button layout is reset while the keyboard shows; on API 35 and
                // above the root's bottom padding handles the inset.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    resetRegisterButtonLayout()
                }
                val visibleFrame = Rect()
                // 键盘弹出后的可见区域
                rootLayout.getWindowVisibleDisplayFrame(visibleFrame)
                val buttonBottom = getViewBottomOnScreen(mBinding.btnRegister)
                // For example, a button bottom of 2300 with a visible frame bottom of 1500 gives a
                // lift of 800, and the negative translation moves the button up by that much.
                val lift = (buttonBottom - visibleFrame.bottom).coerceAtLeast(0)
                mBinding.btnRegister.translationY = -lift.toFloat()

                // These two posts are not added to pendingScrollRunnables, so cancelPendingScroll
                // does not remove them.
                if (mBinding.etRegion.hasFocus() || mBinding.editUsername.hasFocus()) {
                    mBinding.nestedScrollView.post {
                        scrollFocusedInputIntoView()
                        // 再纠正一次，确保键盘弹出后输入框入屏
                        mBinding.nestedScrollView.postDelayed(
                            { scrollFocusedInputIntoView() }, 100,
                        )
                    }
                }
            } else {
                // The lift is undone on every pass without a keyboard, but queued scrolls are
                // cancelled and the scroll position restored only on the pass where the keyboard
                // just hid.
                mBinding.btnRegister.translationY = 0f
                if (wasKeyboardShowing) {
                    cancelPendingScroll()
                    restoreScrollAfterKeyboardHidden()
                }
                resetRegisterButtonLayout()
            }
        }
        rootLayout.viewTreeObserver
            .addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    /**
     * On API 35 and above the root view also gets bottom padding through applyBotPadding.
     */
    private fun setupRegisterButtonNavInset() {
        resetRegisterButtonLayout()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyBotPadding(mBinding.root)
        }
    }

    /**
     * 用户名输入框在不同状态下边框颜色的变更。
     * 点击未点击+异常：红色，未点击+正常：灰色，点击中：浅色
     */
    fun updateUsernameContainerStroke() {
        // Focus outranks an error, so a field that is focused and has an error shows the focus
        // colour until it blurs.
        val strokeColor = when {
            mBinding.editUsername.hasFocus() ->
                getSafeColor(R.color.input_focus_color)
            mBinding.tvErrorUsername.visibility == View.VISIBLE ->
                getSafeColor(R.color.colorRed)
            else ->
                getSafeColor(R.color.colorLightGrey)
        }
        mBinding.etUsernameContainer.delegate.setStrokeColor(strokeColor)
    }

    /**
     * 点击空白处时，取消焦点
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN outside the focused EditText's global visible rect, the keyboard is
        // hidden and focus cleared, which runs that field's blur checks. The event is still
        // dispatched normally afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    view.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns the page name the base class uses for this screen.
     */
    override fun getPageName(): String = "Sign up form"
}
