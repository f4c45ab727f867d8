/*
 * Shows a centered dialog in which the user either types a new username or, when editing is not
 * allowed, sees the current name as read-only text. Callers call setEnabled and setUsername before
 * showing, and doAfterShow then switches between the edit field and the hint-only text view and
 * picks the matching subtitle. While the user types, the apply button turns clickable only for
 * non-empty text. Pressing apply validates the trimmed text before handing it to the listener, and
 * dismissing the dialog clears the field.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.aries.ui.view.radius.RadiusTextView
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.util.invalidUsername
import com.lorlezo.shared.widget.MaterialEditText
import com.lxj.xpopup.core.CenterPopupView

class UpdateUserNamePopup(context: Context) : CenterPopupView(context) {

    /**
     * These views are lateinit and are bound in onCreate, so reading them before onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var etUsername: MaterialEditText
    private lateinit var tvUsername: RadiusTextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvApply: TextView
    private var listener: OnUpdateUsernameListener? = null
    /**
     * Defaults to true, so the dialog opens in edit mode unless setEnabled(false) was called
     * before it is shown.
     */
    private var enabled: Boolean = true
    /**
     * Used only as the hint of the read-only text view when editing is disabled.
     */
    private var username: String = ""

    override fun dismiss() {
        super.dismiss()
        // Clearing the text after dismissal means the next show starts empty, and the text watcher
        // greys out apply again.
        etUsername.setText("")
    }

    override fun doAfterShow() {
        super.doAfterShow()
        if (enabled) {
            etUsername.visibility = View.VISIBLE
            tvUsername.visibility = View.GONE
            tvSubtitle.text = context.getString(R.string.username_update_subtitle)
        } else {
            etUsername.visibility = View.GONE
            tvUsername.visibility = View.VISIBLE
            tvUsername.hint = username
            tvSubtitle.text = context.getString(R.string.username_message_before_14days)
        }
        // Apply starts disabled on every show in both modes. In read-only mode the edit field is
        // hidden, so nothing re-enables it.
        tvApply.setTextColor(context.getSafeColor(R.color.colorTextDisable))
        tvApply.isClickable = false
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_update_username
    }

    override fun onCreate() {
        super.onCreate()
        etUsername = findViewById(R.id.et_username)
        tvUsername = findViewById(R.id.tv_username)
        tvSubtitle = findViewById(R.id.tv_subtitle)
        tvApply = findViewById(R.id.tv_apply)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        tvApply.setOnClickListener {
            // The name is trimmed before it is checked and sent, so " bob " is validated and
            // delivered as "bob". The watcher tests the untrimmed text, so input of only spaces
            // still makes apply clickable.
            val username = etUsername.text.toString().trim()
            if (username.invalidUsername()) {
                etUsername.error = context.getString(R.string.error_field_username_format)
            } else {
                etUsername.setFlag(MaterialEditText.Style.FOCUS, false)
                // The dialog is not dismissed here, so closing it is left to the listener. With no
                // listener set, a valid name is dropped.
                listener?.updateUsername(username)
            }
        }

        etUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val username = s.toString()
                if (username.isNotEmpty()) {
                    tvApply.setTextColor(context.getSafeColor(R.color.colorTheme))
                    tvApply.isClickable = true
                } else {
                    tvApply.setTextColor(context.getSafeColor(R.color.colorTextDisable))
                    tvApply.isClickable = false
                }
                // The field goes back to FOCUS style only once its current text passes the
                // invalidUsername check.
                if (!username.invalidUsername()) {
                    etUsername.setFlag(MaterialEditText.Style.FOCUS, false)
                }
            }
        })

        etUsername.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                etUsername.setFlag(MaterialEditText.Style.FOCUS, false)
            } else {
                etUsername.setFlag(MaterialEditText.Style.NORMAL, false)
            }
        }
    }

    // Only records whether the username may be edited; applied on the next show.
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setUsername(username: String) {
        this.username = username
    }

    fun setOnUpdateUsernameListener(listener: OnUpdateUsernameListener) {
        this.listener = listener
    }

    /**
     * Called only with a trimmed name that passed the invalidUsername check.
     */
    interface OnUpdateUsernameListener {
        fun updateUsername(username: String)
    }
}
