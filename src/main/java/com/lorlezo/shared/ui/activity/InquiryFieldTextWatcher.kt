/*
 * Text watcher that, after each edit, clears a field's error styling once both checks pass, then
 * refreshes the activity's confirm button.
 */
package com.lorlezo.shared.ui.activity

import android.text.Editable
import android.text.TextWatcher
import com.lorlezo.shared.widget.MaterialEditText

class InquiryFieldTextWatcher(
    private val onBlurGuard: () -> Boolean,
    private val isContentValid: () -> Boolean,
    private val text: MaterialEditText,
    private val activity: InquiryActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // All three must hold, so a field already out of error is left untouched.
        if (onBlurGuard() && isContentValid() && text.isInError()) {
            // Keeps the focused look while the cursor is still in the field.
            text.setFlag(
                if (text.hasFocus()) MaterialEditText.Style.FOCUS else MaterialEditText.Style.NORMAL,
                false
            )
        }
        // Runs on every edit, whether or not the error was cleared.
        activity.updateConfirmButtonState()
    }
}
