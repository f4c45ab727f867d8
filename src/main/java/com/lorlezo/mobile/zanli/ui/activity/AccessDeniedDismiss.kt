/*
 * Callback that does nothing when invoked; used for the access-denied dialog.
 */
package com.lorlezo.mobile.zanli.ui.activity

/**
 * 没有权限
 */
internal object AccessDeniedDismiss : () -> Unit {
    override fun invoke() {

    }
}
