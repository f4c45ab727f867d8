/*
 * Lets a dormant account be reactivated by confirming a birth date. initView reads the access
 * token from the launch intent. Tapping the date field opens a wheel picker that fills the year,
 * month and day fields and enables the button. The button joins those fields into a year-month-day
 * string and sends it with the token to the view model. The returned flow's loading, error and
 * success states drive the loading indicator, dialogs, closing the screen or navigation, and each
 * handled success code first goes through the completion dialog in activeAction.
 */
package com.lorlezo.shared.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.databinding.ActivityReactivateBinding
import com.lorlezo.shared.ext.getColor
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.Preference
import com.lorlezo.shared.viewmodel.ReactivateViewModel
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReactivateActivity : Hilt_ReactivateActivity<ActivityReactivateBinding>(), View.OnClickListener {
    override fun getBinding(): ActivityReactivateBinding =
        ActivityReactivateBinding.inflate(layoutInflater)

    override fun getPageName(): String {
        return "Sign in for dormant account";
    }

    private val viewmodel: ReactivateViewModel by viewModels()

    @JvmField
    var token: String = ""

    override fun initView() {
        token = intent.getStringExtra("accessToken") ?: ""
        // Logs only whether a token arrived, never its value.
        LOG.I("123", "token present=${token.isNotEmpty()}")

        applyBotPadding(R.id.btn_reactivate)
        setStateBarColor(R.color.colorWhite.getColor())
        applyTopPadding()

        // These are hints, not text, so they show the expected format only until the picker writes
        // real values.
        mBinding.tvBirthYear.hint = "YYYY"
        mBinding.tvBirthMonth.hint = "MM"
        mBinding.tvBirthDay.hint = "DD"
        mBinding.tvDot1.text = "."
        mBinding.tvDot2.text = "."
    }

    override fun initEvent() {
        mBinding.btnReactivate.setOnClickListener(this)
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.date.setOnClickListener(this)
    }

    /**
     * Pads to at least two digits: 3 becomes "03" and 12 stays "12".
     */
    private fun formatNum(num: Int): String {
        return DecimalFormat("00").format(num);
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_reactivate -> {
                trackEvent("btn_dormant_activation")
                // Fields are read exactly as displayed; fields holding no text make the birthday
                // just "--".
                val year = mBinding.tvBirthYear.text
                val month = mBinding.tvBirthMonth.text
                val day = mBinding.tvBirthDay.text
                val birthday = "${year}-${month}-${day}"
                reactivate(token, birthday)
            }
            R.id.date -> {
                // A new picker is built on every tap, so it always opens at the preselected date
                // rather than the last choice.
                val mPickerBuilder = TimePickerBuilder(this) { date: Date?, v: View ->
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.setTime(date)
                    mBinding.tvBirthYear.setText(calendar.get(Calendar.YEAR).toString())
                    // Calendar months start at 0, hence the +1: picking March gives 2 + 1 = 3,
                    // formatted as "03".
                    mBinding.tvBirthMonth.setText(formatNum(calendar.get(Calendar.MONTH) + 1))
                    mBinding.tvBirthDay.setText(formatNum(calendar.get(Calendar.DAY_OF_MONTH)))
                    mBinding.btnReactivate.isEnabled = true
                }
                // Preselect January 1st, thirty years back
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 30)
                calendar.set(Calendar.MONTH, 0)
                calendar.set(Calendar.DATE, 1)
                val mDatePicker = mPickerBuilder
                    .setCancelText(getString(R.string.label_cancel))
                    .setSubmitText(getString(R.string.label_confirm))
                    .setLabel(
                        getString(R.string.label_year),
                        getString(R.string.label_month),
                        getString(R.string.label_day),
                        null,
                        null,
                        null
                    )
                    .setDate(calendar)
                    .build()
                mDatePicker.show()
            }
        }
    }

    private fun reactivate(token: String, birthday: String) {
        // Each tap asks the view model for a new flow and launches another collector. With
        // State.CREATED, collection runs until the activity is destroyed, so results still arrive
        // while the screen is stopped in the background.
        val flow = viewmodel.reactivate(token, birthday)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Error -> {
                            // Hidden before branching so the indicator goes away whatever the
                            // error code is.
                            hideLoading()
                            // Error codes not listed here go to handleApiError, which shows the
                            // dialog of the codes it knows.
                            when (it.exception.code) {
                                // These two codes close the screen with no message.
                                401000,
                                401011 -> {
                                    finish()
                                }
                                403015 -> {
                                    showDialog(
                                        R.string.error_field_dormant_activation_failed,
                                        R.string.label_close
                                    ) {}
                                }
                                403022 -> {
                                    forceUpdate()
                                }
                                else -> {
                                    handleApiError(it.exception)
                                }
                            }
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // Success codes not listed below only hide the loading indicator and
                            // leave the screen as it is.
                            when (it.meta.code) {
                                201000 -> {
                                    activeAction {
                                        // Stored only after the user confirms the completion
                                        // dialog. The value is read through a safe call, so it
                                        // comes from data that may be null.
                                        Preference.put("x-authorization", it.data?.authorization_token)
                                        ServiceManager.getAccountService().notifyLoginSuccess(false)
                                    }
                                }
                                // These codes store no authorization token; they pass the original
                                // access token on to the required-data route.
                                201002,
                                201004 -> {
                                    activeAction {
                                        TheRouter.build("/post-required-data")
                                            .withString("accessToken", token)
                                            .navigation()
                                    }
                                }
                                201003 -> {
                                    activeAction {
                                        Preference.put("x-authorization", it.data?.authorization_token)
                                        // Unlike 201000, this path stores the token and then opens
                                        // the initial settings route, using this activity as the
                                        // navigation context.
                                        TheRouter.build("/init-setting")
                                            .navigation(this@ReactivateActivity)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so action runs only from its OK callback, after the
     * completion event is tracked.
     */
    fun activeAction(action: () -> Unit) {
        showDialog(R.string.dormant_activation_complete, R.string.label_ok, cancel = false) {
            trackEvent("Sign in for dormant account - Complete_ok", true)
            action();
        }
    }
}
