/*
 * Provides small helpers for visibility and compound drawable padding, plus a debounced IME "done"
 * listener. `setOnDoneListener` reads and writes the top-level `lastImeTime`. Because every
 * EditText shares that value, a done action on one field within 500 ms of another field's done
 * action is swallowed.
 */
package com.lorlezo.shared.ext

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    // Passing false uses GONE rather than INVISIBLE, so the view gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun EditText.setOnDoneListener(onDone: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val now = System.currentTimeMillis()
            // Ignore repeated IME "done" actions within the debounce interval
            if (now - lastImeTime < DEBOUNCE_INTERVAL) {
                true
            } else {
                lastImeTime = now
                // The keyboard is hidden before the callback runs.
                hideKeyboard(this)
                onDone()
                true
            }
        } else {
            // Other actions return false so the default editor handling still applies.
            false
        }
    }
}

var TextView.drawablePadding: Int
    get() {
        return compoundDrawablePadding
    }
    set(value) {
        compoundDrawablePadding = value
    }

/**
 * A single timestamp shared by all listeners registered through `setOnDoneListener`.
 */
var lastImeTime = 0L
val DEBOUNCE_INTERVAL = 500L
