package com.lorlezo.mobile.zanli

import com.blankj.utilcode.util.Utils
import com.qq.gdt.action.ActionType
import com.qq.gdt.action.GDTAction

/**
 * Tencent Ads (GDT) conversion reporting. Started only once the user has agreed to the policy.
 */
object GDTUtils {
    private const val USER_ACTION_SET_ID = "YOUR_GDT_USER_ACTION_SET_ID"
    private const val APP_SECRET_KEY = "YOUR_GDT_APP_SECRET_KEY"

    /** Initialises the SDK and reports the app start. */
    fun startGDT() {
        GDTAction.init(Utils.getApp(), USER_ACTION_SET_ID, APP_SECRET_KEY)
        GDTAction.logAction(ActionType.START_APP)
    }
}
