/*
 * Shows short messages either as a platform Toast or as a Snackbar that carries an inflated custom
 * layout. `toast(msg)` and `toastNow` check whether the caller is on the main looper's thread. If
 * it is not, they post the work to the top activity's UI thread, and nothing is shown when there
 * is no activity on top. The text helpers ignore null or empty messages, and `toastNow` also
 * stores its Toast in `sToast`. The View extensions build a Snackbar that never times out on its
 * own, and a 2000 ms delayed post on the host view dismisses it.
 */
package com.lorlezo.shared.ext

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.lorlezo.shared.R
import com.lorlezo.shared.databinding.BaseToastBinding
import com.google.android.material.snackbar.Snackbar

/**
 * 显示toast
 */
fun toast(msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    // Compares the calling thread with the main looper's thread to decide whether the Toast can be
    // created right here.
    val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
    if (isMainThread) {
        toastShow(msg, duration)
    } else {
        // Off the main thread the work is posted to the topmost activity, and if there is none the
        // message is dropped silently.
        val activity = ActivityUtils.getTopActivity() ?: return
        activity.runOnUiThread { toastShow(msg, duration) }
    }
}

/**
 * 居中显示toast
 */
fun toastCenter(msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    if (msg.isNullOrEmpty()) return
    val toast = Toast.makeText(Utils.getApp(), msg, duration)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

/**
 * Snackbar显示[msg]
 */
@SuppressLint("RestrictedApi")
fun View.toastCenter(msg: String) {
    if (msg.isEmpty()) return

    // The layout is inflated without a parent so that it can be inserted into the Snackbar layout
    // below.
    val binding = BaseToastBinding.inflate(LayoutInflater.from(this.context), null, false)
    binding.baseContent.text = msg

    // The Snackbar's own text is empty and its duration is indefinite, so the delayed post on the
    // next line is what dismisses it after 2000 ms.
    val s = Snackbar.make(this, "", Snackbar.LENGTH_INDEFINITE)
    this.postDelayed({ s.dismiss() }, 2000)

    val sLayout = s.view as Snackbar.SnackbarLayout
    // Index 0 places the custom layout before the Snackbar layout's existing children.
    sLayout.addView(binding.root, 0)
    // The transparent background leaves only the inflated layout visible.
    sLayout.setBackgroundColor(Color.TRANSPARENT)

    val params = s.view.layoutParams as FrameLayout.LayoutParams
    params.gravity = Gravity.CENTER
    params.height = R.dimen.dp_80.sdp
    s.view.layoutParams = params

    s.animationMode = Snackbar.ANIMATION_MODE_SLIDE
    s.show()
}

/**
 * Snackbar显示[msg]
 */
@SuppressLint("RestrictedApi")
fun View.toastCustom(msg: String) {
    if (msg.isEmpty()) return

    val binding = BaseToastBinding.inflate(LayoutInflater.from(this.context), null, false)
    binding.baseContent.text = msg

    val s = Snackbar.make(this, "", Snackbar.LENGTH_INDEFINITE)
    this.postDelayed({ s.dismiss() }, 2000)

    val sLayout = s.view as Snackbar.SnackbarLayout
    sLayout.addView(binding.root, 0)

    val params = s.view.layoutParams as FrameLayout.LayoutParams
    // The Snackbar is anchored to the bottom and lifted by the `dp_70` margin, whereas
    // `View.toastCenter` centres it.
    params.gravity = Gravity.BOTTOM
    params.height = R.dimen.dp_80.sdp
    params.setMargins(0, 0, 0, R.dimen.dp_70.sdp)
    s.view.layoutParams = params

    sLayout.setBackgroundColor(Color.TRANSPARENT)
    s.animationMode = Snackbar.ANIMATION_MODE_SLIDE
    s.show()
}

/**
 * This overload shows the Toast at once with no thread check and returns it so the caller can keep
 * a handle to it.
 */
fun toast(@StringRes message: Int): Toast {
    val toast = Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}

/**
 * 立即显示toast，并记录到[sToast]
 */
fun toastNow(msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    if (msg.isNullOrEmpty()) return
    val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
    if (isMainThread) {
        val k = Toast.makeText(Utils.getApp(), msg, duration)
        // The Toast is stored before it is shown, so `sToast` holds the most recent Toast from
        // `toastNow`.
        sToast = k
        k?.show()
    } else {
        val activity = ActivityUtils.getTopActivity() ?: return
        activity.runOnUiThread {
            val k = Toast.makeText(Utils.getApp(), msg, duration)
            sToast = k
            k?.show()
        }
    }
}

fun toastLong(msg: CharSequence?, duration: Int = Toast.LENGTH_LONG) {
    if (msg.isNullOrEmpty()) return
    Toast.makeText(Utils.getApp(), msg, duration).show()
}

fun toastDebug(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
}

/**
 * Only `toastNow` writes this in this file.
 */
var sToast: Toast? = null

@SuppressLint("ShowToast")
private fun toastShow(msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    // Both branches of `toast(msg)` end here, and null or empty text is ignored.
    if (msg.isNullOrEmpty()) return
    Toast.makeText(Utils.getApp(), msg, duration).show()
}
