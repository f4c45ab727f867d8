/*
 * When invoked, it clears the tracked page stack except SignupActivity, then opens LoginActivity
 * from the given sign-up form activity.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.http.openActivity
import com.lorlezo.shared.util.ActivityCollector

internal class CompleteDialogConfirm(private val activity: SignupFormActivity) : () -> Unit {
    override fun invoke() {
        // 关闭除注册页以外的所有页面
        ActivityCollector.finishAllWithoutClass(SignupActivity::class.java)

        activity.openActivity(activity, LoginActivity::class.java)
    }

}
