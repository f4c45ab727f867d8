/*
 * Callback that does nothing when invoked; used for the duplicated-username dialog.
 */
package com.lorlezo.mobile.zanli.ui.activity

/**
 * 用户名重复
 */
internal object UsernameDuplicatedDismiss : () -> Unit {
    override fun invoke() {

    }
}
