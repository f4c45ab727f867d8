/*
 * Builds modal alert dialogs in the shared dialog style for permission flows. One sends the user
 * to the app's settings page, one answers a PermissionUtils rationale request, and one runs a
 * caller's callback. None can be cancelled, so each closes only through its buttons. The two
 * methods that take no Context show on ActivityUtils' top activity and do nothing when there is
 * none.
 */
package com.lorlezo.shared.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest
import com.lorlezo.shared.R

object DialogHelper {

    fun onRationalePositive(s: ShouldRequest, dialog: DialogInterface, which: Int) {
        s.again(true)
    }

    fun onRationaleNegative(s: ShouldRequest, dialog: DialogInterface, which: Int) {
        s.again(false)
    }

    /**
     * Routes the positive button to onRationalePositive, whose again(true) tells PermissionUtils
     * to go on with the permission request.
     */
    private class DialogBClickListener(var s: ShouldRequest) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            onRationalePositive(s, dialog!!, which!!)
        }
    }

    /**
     * Routes the negative button to onRationaleNegative, whose again(false) tells PermissionUtils
     * not to request again.
     */
    private class DialogEClickListener(var s: ShouldRequest) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            onRationaleNegative(s, dialog!!, which!!)
        }
    }

    fun showOpenAppSettingDialog(tips: String) {
        val topActivity: Activity = ActivityUtils.getTopActivity() ?: return

        AlertDialog.Builder(topActivity, R.style.BDAlertDialog)
            .setTitle("提示")
            .setMessage(tips)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                PermissionUtils.launchAppDetailsSettings()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Back presses and outside taps cannot close this dialog, so the pending ShouldRequest gets
     * its answer from one of the two buttons.
     */
    fun showRationaleDialog(tips: String, shouldRequest: ShouldRequest) {
        val topActivity: Activity = ActivityUtils.getTopActivity() ?: return

        AlertDialog.Builder(topActivity, R.style.BDAlertDialog)
            .setTitle("提示")
            .setMessage(tips)
            .setPositiveButton(android.R.string.ok, DialogBClickListener(shouldRequest))
            .setNegativeButton(android.R.string.cancel, DialogEClickListener(shouldRequest))
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Shows on the given Context rather than the top activity, and runs cb only when OK is
     * pressed; cancel just closes the dialog.
     */
    fun showOpenAppSettingDialog(c: Context, tips: String, cb: () -> Unit) {
        AlertDialog.Builder(c, R.style.BDAlertDialog)
            .setTitle("提示")
            .setMessage(tips)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                Log.i("123", "dialog dismiss")
                cb()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .setCancelable(false)
            .create()
            .show()
    }

}
