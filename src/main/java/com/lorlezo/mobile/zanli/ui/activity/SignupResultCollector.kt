/*
 * Turns each sign-up response into work on the form activity. Loading shows the loading state.
 * Success with a token tracks an event, saves the token, posts the push token, sends both reports
 * and opens SignupCompleteActivity. Error maps three known codes to dialogs.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.ZanliApp
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.openActivity
import com.lorlezo.shared.util.Preference
import kotlinx.coroutines.flow.FlowCollector

class SignupResultCollector(private val activity: SignupFormActivity) : FlowCollector<ResponseResult<Token?>> {
    override suspend fun emit(value: ResponseResult<Token?>) {
        when (value) {
            is ResponseResult.Loading -> {
                activity.showLoading()
            }

            is ResponseResult.Success -> {
                activity.hideLoading()

                // A Success whose data is null only hides loading; nothing is tracked, saved or
                // opened.
                value.data?.let {
                    // The event name follows the prefix of snsBindToken: an empty token means the
                    // plain form, and "WB123" logs the weibo event. Any other non-empty prefix
                    // logs no event, but the steps after this still run.
                    if (activity.snsBindToken.isEmpty()) {
                        activity.trackEvent("Sign up form_complete sign up", true)
                    } else if (activity.snsBindToken.startsWith("WE")) {
                        activity.trackEvent("Sign up form from wechat_complete sign up", true)
                    } else if (activity.snsBindToken.startsWith("WB")) {
                        activity.trackEvent("Sign up form from weibo_complete sign up", true)
                    } else if (activity.snsBindToken.startsWith("QQ")) {
                        activity.trackEvent("Sign up form from qq_complete sign up", true)
                    }

                    // Saves the new authorization token under "x-authorization", before the push
                    // token post, the reports and the navigation below.
                    it.authorization_token.run { Preference.put("x-authorization", this) }
                    // The device registered at the consent, before anyone was signed in: the new member's push device id.
                    (activity.application as ZanliApp).postPushToken()

                    // 上报事件
                    activity.reportEvent()
                    activity.reportGDTEvent()

                    // Navigation comes last, after the token is saved and both report calls have
                    // returned.
                    activity.openActivity(activity, SignupCompleteActivity::class.java)
                }
            }

            is ResponseResult.Error -> {
                activity.hideLoading()

                // Only codes 403003, 409001 and 403035 show a dialog; handleApiError still runs
                // for any other code, but nothing further happens here.
                when (activity.handleApiError(value.exception).code) {
                    /* 用户名重复 */
                    403003 -> {
                        activity.showDialog(
                            R.string.error_field_username_duplicated,
                            R.string.label_close
                        ) { UsernameDuplicatedDismiss() }
                    }

                    /* 第三方账号已完成注册 */
                    409001 -> {
                        // Confirming runs CompleteDialogConfirm, which closes the other tracked
                        // pages and opens LoginActivity.
                        activity.showDialog(
                            R.string.error_field_3rd_party_signup_complete,
                            R.string.label_ok
                        ) { CompleteDialogConfirm(activity)() }
                    }

                    /* 没有权限 */
                    403035 -> {
                        activity.showDialog(
                            R.string.error_access_denied,
                            R.string.label_close
                        ) { AccessDeniedDismiss() }
                    }
                }
            }
        }
    }
}
