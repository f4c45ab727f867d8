/*
 * A bottom sheet that collects a new mobile number or email address and a six-digit verification
 * code, checking both as the user types and whenever focus moves. The mode given at construction
 * picks the layout and the validation rules. The host calls setAccount before showing the popup,
 * and doAfterShow then applies the current account and whether editing is allowed. Clicks are
 * passed to OnClickButtonListener as getCode or verifyCode. After a code is sent, countDown starts
 * a timer, and isRunning keeps the get-code button disabled until that timer finishes or dismiss
 * resets everything.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.lorlezo.shared.Config
import com.lorlezo.shared.Constants
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.util.CharacterInputFilter
import com.lorlezo.shared.util.isEmail
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.util.isNumeric
import com.lorlezo.shared.widget.MaterialLinearLayout
import com.lorlezo.shared.widget.SmartShapeButton
import com.lxj.xpopup.core.BottomPopupView

/**
 * mode is compared with MOBILE and EMAIL throughout; any other value loads the mobile layout but
 * matches no validation branch.
 */
class UpdateAccountPopup(
    context: Context,
    private val mode: Int
) : BottomPopupView(context), View.OnClickListener {

    /**
     * These are the mode values, passed back to the listener so it can tell which kind of account
     * was entered.
     */
    companion object {
        const val MOBILE = 0
        const val EMAIL = 1
    }

    /**
     * Shows the remaining seconds while a countdown runs and is hidden again by onFinish and
     * dismiss.
     */
    lateinit var tvTimer: TextView

    private lateinit var tvSubtitle : TextView

    private lateinit var etAccount: EditText
    private lateinit var etCode: EditText

    lateinit var btnGetCode: SmartShapeButton
    private lateinit var btnUpdate: TextView

    private lateinit var ivClose: ImageView

    private lateinit var rectAccount: MaterialLinearLayout
    private lateinit var rectCode: MaterialLinearLayout

    private lateinit var tvAccount: TextView

    private lateinit var accountSection : LinearLayout

    /**
     * True from the first timer tick until onFinish or dismiss; while it is set, setUpGetButton
     * will not enable the get-code button even when the account becomes valid.
     */
    var isRunning = false

    /**
     * Set through setAccount; when false, both buttons ignore clicks, background taps keep focus,
     * and doAfterShow disables both fields.
     */
    private var editable = true
    /**
     * Current account shown in accountSection; an empty value hides that section.
     */
    private var account: String = ""

    /**
     * On API level 35 and above, the target view's height becomes the R.dimen.dp_56 size plus the
     * navigation bar's bottom inset, and that inset becomes its bottom padding; for example, base
     * 147px and inset 48px give a height of 195px with 48px of padding.
     */
    fun applyBotPadding(viewId: Int = R.id.btn_update) {
        if (Build.VERSION.SDK_INT >= 35) {
            val targetView = this.findViewById<TextView>(viewId)
            ViewCompat.setOnApplyWindowInsetsListener(targetView) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val baseHeight = resources.getDimensionPixelSize(R.dimen.dp_56)

                v.layoutParams = v.layoutParams.apply {
                    height = baseHeight + systemBars.bottom
                }
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
                // Returning the insets unconsumed lets other views still receive them.
                insets
            }
        }
    }

    constructor(context: Context) : this(context, MOBILE)

    private var listener: OnClickButtonListener? = null
    private var timer: CountDownTimer? = null
    /**
     * True only while dismiss clears the fields, so a focus loss caused by closing does not mark
     * the code field as an error.
     */
    private var isDismissing = false

    private val TAG = "UpdateAccountPopup"

    /**
     * Both layouts must contain every view id looked up in onCreate, because those views are
     * assigned to non-null lateinit fields.
     */
    override fun getImplLayoutId(): Int {
        return if (mode == EMAIL)
            R.layout.layout_update_email
        else
            R.layout.layout_update_mobile
    }

    override fun onCreate() {
        super.onCreate()
        Log.e(TAG, "onCreate: ")

        tvSubtitle = findViewById(R.id.tv_subtitle)

        rectAccount = findViewById(R.id.rect_account)
        rectCode = findViewById(R.id.rect_code)

        etAccount = findViewById(R.id.et_account)
        etCode = findViewById(R.id.et_code)

        btnGetCode = findViewById(R.id.btn_getCode)
        btnUpdate = findViewById(R.id.btn_update)
        tvTimer = findViewById(R.id.tv_timer)

        ivClose = findViewById(R.id.iv_close)

        btnGetCode.setOnClickListener(this)
        btnUpdate.setOnClickListener(this)
        ivClose.setOnClickListener(this)

        tvAccount = findViewById(R.id.tv_account)
        accountSection = findViewById(R.id.account_section)
        applyBotPadding()

        // Only the mobile field gets a length cap; the email field has no length limit here.
        if (mode == MOBILE) {
            etAccount.filters = arrayOf(InputFilter.LengthFilter(Config.mobileMaxLength))
        }

        // The code field is capped at six characters, the exact length every code check below
        // requires.
        etCode.filters = arrayOf(
            CharacterInputFilter("[^0-9]"),
            InputFilter.LengthFilter(6)
        )

        // Tapping the background clears focus, which fires the focus listeners below and so runs
        // their validation.
        findViewById<View>(R.id.container).setOnClickListener {
            if (!editable) return@setOnClickListener

            focusedChild?.clearFocus()
        }

        // Recomputes the button states on every edit: a valid account enables get-code and lights
        // up update only if the code already has six characters, while an invalid account turns
        // both off.
        etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                //if the focus is lost from et_account, focus on et_account
                if (!etAccount.hasFocus()) etAccount.requestFocus()

                //if et_account does not have error input, it'll set to FOCUS
                if (!rectAccount.isInError()) {
                    rectAccount.setFlag(
                        flag = MaterialLinearLayout.Style.FOCUS,
                        errorKeep = false
                    )
                }

                // 0 and 1 here are the values of MOBILE and EMAIL.
                if (mode == 0) {
                    // MOBILE
                    if (isMobile(account = s.toString(), regex = Config.mobileRegex)) {
                        setUpGetButton(true)
                        rectAccount.setFlag(
                            flag = MaterialLinearLayout.Style.FOCUS,
                            errorKeep = false
                        )
                        // For example, a valid number with code "123456" colours update with the
                        // theme; this is colour only, and onClick repeats the checks.
                        if (etCode.text.toString().trim().length == 6) {
                            setButtonBackground(btnUpdate, true)
                        }
                    } else {
                        setUpGetButton(false)
                        setButtonBackground(btnUpdate, false)
                    }
                } else if (mode == 1) {
                    // EMAIL
                    if (isEmail(s.toString())) {
                        setUpGetButton(true)
                        if (!rectAccount.isInError()) {
                            rectAccount.setFlag(
                                flag = MaterialLinearLayout.Style.FOCUS,
                                errorKeep = false
                            )
                        }
                        if (etCode.text.toString().trim().length == 6) {
                            setButtonBackground(btnUpdate, true)
                        }
                    } else {
                        setUpGetButton(false)
                        setButtonBackground(btnUpdate, false)
                    }
                }
            }
        })

        // Lights up update only once the code reaches six characters and the account is valid; any
        // shorter code turns it back to the inactive colour.
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(s: Editable?) {
                //if the focus is lost from et_code, focus on et_code
                if (!etCode.hasFocus()) etCode.requestFocus()

                // For example, typing the fifth digit takes the else branch, and the sixth sets
                // the frame flag and then checks the account.
                if (s != null && s.length == 6) {
                    if (etCode.hasFocus()) {
                        rectCode.setFlag(
                            flag = MaterialLinearLayout.Style.FOCUS,
                            errorKeep = false
                        )
                    } else {
                        rectCode.setFlag(
                            flag = MaterialLinearLayout.Style.NORMAL,
                            errorKeep = false
                        )
                    }

                    val account = etAccount.text.toString().trim()
                    if (mode == 0) {
                        if (isMobile(account = account, regex = Config.mobileRegex)) {
                            setButtonBackground(btnUpdate, true)
                        }
                    } else if (mode == 1) {
                        if (isEmail(account)) {
                            setButtonBackground(btnUpdate, true)
                        }
                    }

                } else {
                    setButtonBackground(btnUpdate, false)
                }
            }
        })

        // Gaining focus without an error only highlights the frame; losing focus, or gaining it
        // while in error, validates the account. In mobile mode, an empty field, a numeric
        // non-matching value and a non-numeric value each get their own message; in email mode,
        // the frame just returns to NORMAL without a format error.
        etAccount.onFocusChangeListener = OnFocusChangeListener { _, b ->
            if (b && !rectAccount.isInError()) {
                rectAccount.setFlag(
                    flag = MaterialLinearLayout.Style.FOCUS,
                    errorKeep = false
                )
            } else {
                val account = etAccount.text.toString().trim()
                if (account.isEmpty()) {
                    if (mode == 0)
                        rectAccount.setError(context.getString(R.string.error_field_input_mobile), errorKeep = false)
                    else if (mode == 1)
                        rectAccount.setFlag(MaterialLinearLayout.Style.NORMAL, errorKeep = false)
                } else {
                    if (mode == 0) {
                        if (!isMobile(account = account, regex = Config.mobileRegex)) {
                            if (isNumeric(account)) {
                                rectAccount.setError(context.getString(R.string.error_field_mobile_invalid), errorKeep = false)
                            } else {
                                rectAccount.setError(context.getString(R.string.error_field_invalid_format), errorKeep = false)
                            }
                        } else {
                            rectAccount.setFlag(MaterialLinearLayout.Style.NORMAL, errorKeep = false)
                        }
                    } else if (mode == 1) {
                        // EMAIL
                        rectAccount.setFlag(MaterialLinearLayout.Style.NORMAL, errorKeep = false)
                    }
                }
            }
        }

        // Moving into the code field also validates the account, so a bad number is flagged as
        // soon as the user leaves it for the code.
        etCode.onFocusChangeListener = OnFocusChangeListener { _, b ->
            if (b) {
                if (!rectCode.isInError())
                    rectCode.setFlag(
                        flag = MaterialLinearLayout.Style.FOCUS,
                        errorKeep = false
                    )

                val account = etAccount.text.toString().trim()
                if (account.isEmpty()) {
                    if (mode == 0) {
                        rectAccount.setError(context.getString(R.string.error_field_input_mobile), errorKeep = false)
                    }
                } else {
                    if (mode == 0) {
                        if (!isMobile(
                                account = account,
                                regex = Config.mobileRegex
                            )
                        ) {
                            if (isNumeric(account)) {
                                rectAccount.setError(
                                    context.getString(R.string.error_field_mobile_invalid),
                                    errorKeep = false
                                )
                            } else {
                                rectAccount.setError(
                                    context.getString(R.string.error_field_invalid_format),
                                    errorKeep = false
                                )
                            }
                        }
                    } else if (mode == 1) {
                        rectAccount.setFlag(MaterialLinearLayout.Style.NORMAL, errorKeep = false)
                    }
                }
            } else {
                // Skipped during dismiss, because clearing etCode there would otherwise show a
                // too-short error on a closing dialog.
                if (isDismissing)
                    return@OnFocusChangeListener

                // A code shorter than six characters is marked as an error; only a frame not
                // already in error is set back to NORMAL.
                if (etCode.text.toString().trim().length < 6) {
                    rectCode.setError(
                        context.getString(R.string.error_field_veficifation_invalid),
                        errorKeep = false
                    )
                }
                if (!rectCode.isInError()) {
                    rectCode.setFlag(
                        flag = MaterialLinearLayout.Style.NORMAL,
                        errorKeep = false
                    )
                }
            }
        }
    }

    /**
     * Clicks are routed by view id; both buttons do nothing while editing is disabled.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_getCode -> {
                if ((!editable))
                    return

                val account = etAccount.text.toString().trim()
                listener?.getCode(mode, account)
            }
            R.id.btn_update -> {
                if ((!editable))
                    return

                // Clearing focus first runs the focus-loss validation, so the user sees an error
                // message where the checks below return silently.
                focusedChild?.clearFocus()

                val account = etAccount.text.toString().trim()
                val code = etCode.text.toString().trim()

                // The checks are repeated because setButtonBackground only changes colour and
                // leaves the update button clickable.
                if (mode == MOBILE) {
                    // MOBILE
                    if (!isMobile(
                            account = account,
                            regex = Config.mobileRegex
                        ) || code.length != 6
                    ) {
                        return
                    }
                    listener?.verifyCode(mode, account, code)
                } else if (mode == EMAIL) {
                    if (!isEmail(account) || code.length != 6) {
                        return
                    }
                    listener?.verifyCode(mode, account, code)
                }
            }
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    /**
     * Runs on every show and applies the state stored by setAccount, resetting both frames:
     * account focused, code normal.
     */
    override fun doAfterShow() {
        super.doAfterShow()

        etAccount.isEnabled = editable
        etCode.isEnabled = editable

        rectAccount.setFlag(
            flag = MaterialLinearLayout.Style.FOCUS,
            errorKeep = false
        )

        rectCode.setFlag(
            flag = MaterialLinearLayout.Style.NORMAL,
            errorKeep = false
        )

        // Editable fields get a white background and a mobile subtitle; read-only fields get the
        // disabled drawable and a different mobile subtitle.
        if (editable) {
            rectAccount.setBackgroundColor(context.getSafeColor(R.color.colorWhite))
            rectCode.setBackgroundColor(context.getSafeColor(R.color.colorWhite))
            if (mode == MOBILE) {
                tvSubtitle.text = context.getString(R.string.mobile_update_subtitle)
            }
        } else {
            rectAccount.background = AppCompatResources.getDrawable(context, R.drawable.bg_disable_edit)
            rectCode.background = AppCompatResources.getDrawable(context, R.drawable.bg_disable_edit)
            if (mode == MOBILE) {
                tvSubtitle.text = context.getString(R.string.mobile_update_before_1month)
            }
        }

        accountSection.visibility = if (account.isEmpty()) GONE else VISIBLE
        // Both branches produce the same text: the account with a leading space.
        tvAccount.text = if (mode == MOBILE) " $account" else " $account"
    }

    /**
     * Called by the host after a code has been sent; it shows the timer, starts counting and
     * relabels the get-code button.
     */
    fun countDown() {
        tvTimer.visibility = VISIBLE
        restart(Constants.SEND_MOBILE_VERIFICATION_COUNTDOWN)

        btnGetCode.setText(R.string.label_sent)
    }

    /**
     * Must be called before the popup is shown, since doAfterShow reads both values; editable
     * defaults to true.
     */
    fun setAccount(account: String, editable: Boolean = true) {
        this.account = account
        this.editable = editable
    }

    /**
     * The fields are cleared and the timer cancelled before super.dismiss, while isDismissing
     * suppresses the code-field error.
     */
    override fun dismiss() {
        isDismissing = true

        etAccount.setText("")
        etCode.setText("")
        setUpGetButton(false)

        tvTimer.visibility = GONE

        btnGetCode.setText(R.string.label_get_code)
        isRunning = false

        this.timer?.cancel()

        super.dismiss()
        // Reset on a later message so that focus callbacks fired during dismissal still see
        // isDismissing as true.
        handler.post {
            isDismissing = false
        }
    }

    /**
     * The timer is created once, with the first duration passed in; later calls start that same
     * timer again, which counts from its original duration.
     */
    private fun restart(millisInFuture: Long) {
        if (this.timer == null) {
            this.timer = object : CountDownTimer(millisInFuture, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    isRunning = true
                    setUpGetButton(false)
                    // Integer division truncates, so 59500 ms remaining shows "59s".
                    tvTimer.text = "${millisUntilFinished / 1000}s"
                }

                // Ends the lockout: hides the timer, restores the label and re-enables get-code,
                // since isRunning is now false.
                override fun onFinish() {
                    isRunning = false
                    tvTimer.visibility = View.GONE
                    btnGetCode.setText(R.string.label_get_code)
                    setUpGetButton(true)
                }
            }.also {
                it.start()
            }

        } else {
            timer?.start()
        }
    }

    /**
     * Setting the timer to null makes the next restart build a fresh one.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.timer?.cancel()
        this.timer = null
    }

    fun setOnClickButtonListener(listener: OnClickButtonListener) {
        this.listener = listener
    }

    /**
     * The button is enabled only when asked and no countdown is running; every other case disables
     * it.
     */
    fun setUpGetButton(enable: Boolean) {
        if (enable && !isRunning) {
            btnGetCode.isEnabled = true
        } else {
            btnGetCode.isEnabled = false
        }
    }

    /**
     * Changes only the background colour, never isEnabled, so the view stays clickable either way.
     */
    private fun setButtonBackground(view: View, enable: Boolean) {
        view.setBackgroundColor(context.getSafeColor(if (enable) R.color.colorTheme else R.color.colorInactiveButton))
    }

    /**
     * Implemented by the host to send the code and to check it; the popup only validates format
     * and never sends or checks a code itself.
     */
    interface OnClickButtonListener {
        fun getCode(mode: Int, account: String)
        fun verifyCode(mode: Int, account: String, code: String)
    }

}
