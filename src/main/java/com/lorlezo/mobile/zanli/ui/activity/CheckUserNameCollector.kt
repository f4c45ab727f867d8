/*
 * Turns each result of a username check into the signup form's verification state and username
 * error text. Loading is ignored. An error marks the name unverified and shows a duplicate message
 * only for code 403003. A success marks it verified unless it is empty. Both of those branches
 * then refresh the username container stroke.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.view.View
import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.FlowCollector

class CheckUserNameCollector(
    private val activity: SignupFormActivity,
    private val username: String,
) : FlowCollector<ResponseResult<Any?>> {
    override suspend fun emit(value: ResponseResult<Any?>) {
        when (value) {
            is ResponseResult.Loading -> Unit
            is ResponseResult.Error -> {
                // Hides the loading indicator here, although this collector never shows one for
                // Loading.
                activity.hideLoading()

                val errorData = activity.handleApiError(value.exception)
                // Any error marks the username unverified. Only code 403003 also sets the text on
                // mBinding.tvErrorUsername.
                activity.viewmodel.verifyUserName(false)

                // 403003: the username is already taken
                if (errorData.code == 403003) {
                    activity.mBinding.tvErrorUsername.setText(R.string.error_field_username_duplicated)
                    activity.mBinding.tvErrorUsername.visibility = View.VISIBLE
                }

                activity.updateUsernameContainerStroke()
            }

            is ResponseResult.Success -> {
                // A successful check on an empty username still counts as unverified: "" gives
                // verifyUserName(false).
                activity.viewmodel.verifyUserName(username.isNotEmpty())
                // Clears any duplicate-name message left by an earlier error result.
                activity.mBinding.tvErrorUsername.visibility = View.GONE
                activity.updateUsernameContainerStroke()
            }
        }
    }
}
