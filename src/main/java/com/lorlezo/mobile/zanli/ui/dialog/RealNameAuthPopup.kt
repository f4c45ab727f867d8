/*
 * Shows a bottom sheet that asks for a name and an ID number, checks both while the user types and
 * moves focus, and passes them to the registered listener when confirm is tapped. onCreate finds
 * the views, limits the ID field's input, and wires focus listeners that set field errors and text
 * watchers that recolour the confirm button through matchFormat. The two field properties are
 * lateinit and are only assigned in onCreate, so dismiss relies on onCreate having run first.
 * dismiss clears both fields and resets their style, so the next show starts empty.
 */
package com.lorlezo.mobile.zanli.ui.dialog

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.R.dimen
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.util.CharacterInputFilter
import com.lorlezo.shared.widget.MaterialEditText
import com.lxj.xpopup.core.BottomPopupView

import java.util.regex.Pattern

class RealNameAuthPopup(context: Context) : BottomPopupView(context) {

    private lateinit var tvRealName: MaterialEditText
    private lateinit var tvIdNumber: MaterialEditText

    /**
     * Stays null until setOnRegisterRealNameListener is called, and a valid confirm then does
     * nothing.
     */
    private var listener: OnRegisterRealNameListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_real_name_auth
    }

    fun setOnRegisterRealNameListener(listener: OnRegisterRealNameListener) {
        this.listener = listener
    }

    // Keeps the bottom view above the navigation bar on edge-to-edge devices
    fun applyBotPadding(viewId: Int = com.lorlezo.shared.R.id.btn_confirm) {
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(viewId)) { v, insets ->
                val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val height = resources.getDimensionPixelSize(dimen.dp_56)
                val layoutParams = v.layoutParams
                layoutParams.height = height + bottom
                v.layoutParams = layoutParams
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
                insets
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        applyBotPadding()

        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val btnConfirm = findViewById<TextView>(R.id.btn_confirm)
        val container = findViewById<View>(R.id.container)

        tvRealName = findViewById(R.id.tv_real_name)
        tvIdNumber = findViewById(R.id.tv_id_number)

        // Android applies filters in array order, so the character filter runs before the length
        // cap.
        tvIdNumber.filters = arrayOf(
            CharacterInputFilter("[^a-zA-Z0-9]"),
            InputFilter.LengthFilter(18) // 最多输入18个字符
        )

        ivClose.setOnClickListener {
            dismiss()
        }

        // Tapping the background drops focus, which runs the unfocused branch of the field
        // listeners and shows their errors.
        container.setOnClickListener { focusedChild?.clearFocus() }

        btnConfirm.setOnClickListener {
            // Clearing focus first runs the unfocused checks, so an invalid field gets its error
            // text before the check below.
            focusedChild?.clearFocus()
            val name = tvRealName.text.toString().trim()
            val idNumber = tvIdNumber.text.toString().trim()
            // The button's colour does not disable it, so validity is checked again here and an
            // invalid tap simply does nothing.
            if (name.isNotEmpty() && matchFormat(idNumber)) {
                listener?.registerRealName(name, idNumber)
            }
        }

        // When the name field gains focus, it flags a badly formed ID that is not empty. When it
        // loses focus, it flags an empty name. Errors are only set while isShow is true.
        tvRealName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {

                val id = tvIdNumber.text.toString().trim()
                if (id.isNotEmpty() && !matchFormat(id) && isShow) {
                    tvIdNumber.error = context.getString(R.string.error_id_number_invaild)
                }

                if (!tvRealName.isInError()) {
                    tvRealName.onFocus()
                }
            } else {

                val name = tvRealName.text.toString().trim()
                if (name.isEmpty() && isShow) {
                    tvRealName.error =
                        context.getString(R.string.error_verification_info_not_input)
                }

                if (!tvRealName.isInError()) {
                    tvRealName.onNormal()
                }
            }
        }

        // This mirrors the name listener: gaining focus flags an empty name, and losing focus
        // flags an empty or badly formed ID.
        tvIdNumber.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {

                val name = tvRealName.text.toString().trim()
                if (name.isEmpty() && isShow) {
                    tvRealName.error =
                        context.getString(R.string.error_verification_info_not_input)
                }

                if (!tvIdNumber.isInError()) {
                    tvIdNumber.onFocus()
                }
            } else {

                val id = tvIdNumber.text.toString().trim()
                if (isShow) {
                    if (id.isEmpty()) {
                        tvIdNumber.error =
                            context.getString(R.string.error_verification_info_not_input)
                    } else if (!matchFormat(id)) {
                        tvIdNumber.error = context.getString(R.string.error_id_number_invaild)
                    }
                }

                if (!tvIdNumber.isInError()) {
                    tvIdNumber.onNormal()
                }
            }
        }

        tvRealName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // This also fires for the setText("") calls in dismiss, which leave the button in the
            // inactive colour.
            override fun afterTextChanged(s: Editable?) {
                if (!tvRealName.hasFocus()) tvRealName.requestFocus()
                tvRealName.setFlag(MaterialEditText.Style.FOCUS, false)

                val name = s.toString().trim()
                val id = tvIdNumber.text.toString().trim()

                setButtonBackground(btnConfirm, name.isNotEmpty() && matchFormat(id))
            }

        })

        tvIdNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!tvIdNumber.hasFocus()) tvIdNumber.requestFocus()
                tvIdNumber.setFlag(MaterialEditText.Style.FOCUS, false)

                val name = tvRealName.text.toString().trim()
                val id = s.toString().trim()

                setButtonBackground(btnConfirm, name.isNotEmpty() && matchFormat(id))
            }

        })
    }

    /**
     * Null or empty input returns false. Otherwise the whole string must be 18 characters: two
     * leading digits from 11 to 69 or exactly 50, four digits, a year from 1800 to 2099, a month
     * from 01 to 12, a day from 01 to 31, three digits, and a final digit or X/x. For example, a
     * value starting with 10 fails at the first group, and month 13 fails the month group. The
     * pattern is compiled on every call.
     */
    private fun matchFormat(content: String?): Boolean {
        if (content.isNullOrEmpty()) return false
        val pattern =
            Pattern.compile("^([1-6][1-9]|50)\\d{4}(18|19|20)\\d{2}((0[1-9])|10|11|12)(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$")
        return pattern.matcher(content).matches()
    }

    /**
     * This only changes the background colour; the enabled state of the view is left alone.
     */
    private fun setButtonBackground(view: View, enable: Boolean) {
        view.setBackgroundColor(context.getSafeColor(if (enable) R.color.colorTheme else R.color.colorInactiveButton))
    }

    override fun dismiss() {
        // The text is cleared after super.dismiss(), so the watchers and focus listeners run with
        // isShow already updated by the popup base class.
        super.dismiss()
        tvRealName.setText("")
        tvIdNumber.setText("")
        tvRealName.setFlag(MaterialEditText.Style.NORMAL, false)
        tvIdNumber.setFlag(MaterialEditText.Style.NORMAL, false)
    }

    interface OnRegisterRealNameListener {

        fun registerRealName(name: String, id: String)

    }


}
