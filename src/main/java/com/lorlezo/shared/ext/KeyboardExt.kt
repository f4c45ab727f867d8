/*
 * Hides the soft keyboard through InputMethodManager for a view's window; both Activity forms go
 * through the view form.
 */
package com.lorlezo.shared.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 隐藏软键盘
 */
fun hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) {
    activity.hideKeyboard()
}

fun Activity.hideKeyboard() {
    // When nothing has focus, the decor view still supplies the window token.
    hideKeyboard(currentFocus ?: window.decorView)
}
