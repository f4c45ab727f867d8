/*
 * No-op callback used as the duplicate-email dialog's action.
 */
package com.lorlezo.shared.ui.activity

object DuplicateEmailDialogCallback : () -> Unit {
    override fun invoke() {}
}
