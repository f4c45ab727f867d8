package com.lorlezo.shared.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.i_2
import com.blankj.utilcode.util.j_2
import com.lorlezo.shared.R

object DialogHelper {

    fun onRationalePositive(s: i_2, dialog: DialogInterface, which: Int) {
        s.a(true)
    }

    fun onRationaleNegative(s: i_2, dialog: DialogInterface, which: Int) {
        s.a(false)
    }

    private class DialogBClickListener(var s: i_2) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            onRationalePositive(s, dialog!!, which!!)
        }
    }

    private class DialogEClickListener(var s: i_2) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            onRationaleNegative(s, dialog!!, which!!)
        }
    }

    fun showOpenAppSettingDialog(tips: String) {
        val topActivity: Activity = a_2.a() ?: return

        AlertDialog.Builder(topActivity, R.style.BDAlertDialog)
            .setTitle("提示")
            .setMessage(tips)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                j_2.a()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .setCancelable(false)
            .create()
            .show()
    }

    fun showRationaleDialog(tips: String, shouldRequest: i_2) {
        val topActivity: Activity = a_2.a() ?: return

        AlertDialog.Builder(topActivity, R.style.BDAlertDialog)
            .setTitle("提示")
            .setMessage(tips)
            .setPositiveButton(android.R.string.ok, DialogBClickListener(shouldRequest))
            .setNegativeButton(android.R.string.cancel, DialogEClickListener(shouldRequest))
            .setCancelable(false)
            .create()
            .show()
    }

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
