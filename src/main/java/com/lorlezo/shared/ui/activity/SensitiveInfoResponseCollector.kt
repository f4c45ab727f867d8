package com.lorlezo.shared.ui.activity

import android.view.View
import com.lorlezo.shared.R
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.service.ServiceManager
import com.therouter.TheRouter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each ResponseResult from the email-submission flow into UI changes on the activity.
 * Loading shows the loader, and both Error and Success hide it before doing anything else. Errors
 * are dispatched by exception code to re-auth navigation, an error dialog or a forced update.
 * Success swaps the register button for the email text, stores the email on the activity and in
 * the account service, closes the email popup and re-evaluates the confirm button.
 */
class SensitiveInfoResponseCollector<T>(
    private val activity: InquiryActivity,
    private val email: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the ResponseResult class is checked; any other value throws ClassCastException.
        val result = value as ResponseResult<*>
        when (result) {
            is ResponseResult.Loading -> {
                activity.showLoading()
            }

            is ResponseResult.Error -> {
                activity.hideLoading()

                // Codes not listed here fall through with no feedback beyond the hidden loader.
                when (result.exception.code) {
                    // Requires re-authentication
                    401000,
                    401011 -> {
                        // Opens the "/re-auth" route through TheRouter.
                        TheRouter.build("/re-auth").navigation()
                    }

                    // Verification failed
                    401010 -> {
                        activity.showDialog(
                            R.string.error_field_veficifation_invalid,
                            R.string.label_close,
                            action = InvalidFieldDialogCallback
                        )
                    }

                    // App update required
                    403022 -> {
                        activity.forceUpdate()
                    }

                    // Email already registered
                    409002 -> {
                        activity.showDialog(
                            R.string.error_field_email_duplicate,
                            R.string.label_close,
                            action = DuplicateEmailDialogCallback
                        )
                    }
                }
            }

            is ResponseResult.Success -> {
                activity.hideLoading()
                activity.mBinding.btnRegisterEmail.visibility = View.GONE
                activity.mBinding.tvEmail.visibility = View.VISIBLE
                activity.mBinding.tvEmail.text = email
                // Set before updateConfirmButtonState runs below, so that check sees the new
                // email.
                activity.userEmail = email

                // Also passes the email to the shared account service, beyond this screen.
                ServiceManager.accountService.updateEmail(email)
                activity.mBinding.tvErrorEmptyEmail.visibility = View.GONE
                // The popup may be absent; the safe call skips the dismiss then.
                activity.emailPopupView?.dismiss()

                // Re-check whether the whole form is now complete
                activity.updateConfirmButtonState()
            }
        }
    }
}
