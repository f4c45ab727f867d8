/*
 * A password field built from an EditText and an eye icon, both inside a MaterialConstraintLayout
 * that is inflated into this RadiusLinearLayout. Tapping the icon flips flag and switches between
 * masked and plain text. The focus, normal and error states are passed on to the inner layout.
 * Both constructors call initView, so the lateinit views exist before any other member uses them.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.StringRes
import com.aries.ui.view.radius.RadiusLinearLayout
import com.lorlezo.shared.R

class SecurityEditText : RadiusLinearLayout, View.OnClickListener {

    private lateinit var input: EditText
    private lateinit var icon: ImageView
    private lateinit var rootView: MaterialConstraintLayout
    /**
     * true means the text is shown in plain form; false is the masked state that reset returns to.
     */
    private var flag = false

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun hide(edit: EditText, img: ImageView) {
        edit.transformationMethod = PasswordTransformationMethod.getInstance()
        // Places the cursor at the end of the text after the transformation is swapped.
        edit.setSelection(edit.text.toString().length)
        img.setImageResource(R.drawable.ic_password_hide)
    }

    private fun show(edit: EditText, img: ImageView) {
        edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
        edit.setSelection(edit.text.toString().length)
        img.setImageResource(R.drawable.ic_password_show)
    }

    /**
     * Trimmed, so leading and trailing spaces in what the user typed are not returned.
     */
    val text: String get() {
        return input.text.toString().trim()
    }

    val view: EditText get() {
        return input
    }

    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.view_security_edittext, this)
        rootView = findViewById(R.id.rootView)
        input = findViewById(R.id.edit_input)
        icon = findViewById(R.id.icon)
        icon.setOnClickListener(this)
    }

    val isInError: Boolean get() {
        return rootView.isInError
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.icon -> {
                // Each tap flips the state: the first tap shows the text and the second masks it
                // again.
                flag = !flag
                if (flag)
                    show(input, icon)
                else
                    hide(input, icon)
            }
        }
    }

    fun onFocus() {
        setFlag(MaterialConstraintLayout.Style.FOCUS)
    }

    fun onNormal() {
        setFlag(MaterialConstraintLayout.Style.NORMAL)
    }

    /**
     * Clears the text and puts back the masked state and hide icon, so the next tap shows the text
     * again.
     */
    fun reset() {
        this.input.setText("")
        flag = false
        hide(input, icon)
    }

    fun setError(error: CharSequence) {
        rootView.setError(error)
    }

    /**
     * errorKeep defaults to false, so focus and normal calls replace an error; pass true to keep
     * an error state showing.
     */
    fun setFlag(flag: MaterialConstraintLayout.Style, errorKeep: Boolean = false) {
        rootView.setFlag(flag, errorKeep)
    }

    fun setHintText(@StringRes resid: Int) {
        this.input.setHint(resid)
    }

    fun setText(content: String) {
        this.input.setText(content)
    }
}
