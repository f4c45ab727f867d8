/*
 * A bottom popup with a title, a subtitle, an icon and one button. setContent only stores values,
 * and doAfterShow copies them into the views each time the popup finishes showing. The views are
 * found in onCreate, so setContent must come before show for its values to appear. A button tap
 * runs the optional callback and then dismisses the popup. On API 35 and above the button itself
 * grows by the navigation bar inset.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.shared.R
import com.lxj.xpopup.core.BottomPopupView

class PromptPopup(context: Context) : BottomPopupView(context) {
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var btnOK: TextView
    private lateinit var icon: ImageView

    private var title = ""
    private var subTitle = ""
    private var btnText = ""
    /**
     * Stays -1 until setContent is called.
     */
    private var resId = -1
    private var listener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_prompt
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding()
        btnOK         = findViewById(R.id.btn_ok)
        tvTitle       = findViewById(R.id.tv_title)
        tvSubTitle = findViewById(R.id.tv_subtitle)
        icon = findViewById(R.id.icon)

        btnOK.setOnClickListener {
            listener?.invoke()
            dismiss()
        }
    }

    /**
     * The stored values are applied again on every show, so calling setContent between shows
     * changes what the next show displays.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        tvTitle.text = title
        tvSubTitle.text = subTitle
        btnOK.text   = btnText
        icon.setImageResource(resId)
    }

    /**
     * This method does not touch the views, so it can be called before onCreate, while the
     * lateinit views are still unset.
     */
    fun setContent(title: String, subTitle: String, btnText: String,@DrawableRes resId: Int) {
        this.title = title
        this.subTitle = subTitle
        this.btnText = btnText
        this.resId = resId
    }

    fun setOnClickButtonListener(listener: (() -> Unit)) {
        this.listener = listener
    }


    /**
     * The new height is dp_56 in pixels plus the bottom navigation bar inset. For example, at 168
     * px plus a 63 px inset the button becomes 231 px tall. Its 63 px of bottom padding keeps the
     * text inside the upper part.
     */
    fun applyBotPadding(@IdRes viewId: Int = R.id.btn_ok) {
        if (Build.VERSION.SDK_INT >= 35) {
            val target = findViewById<TextView>(viewId)
            ViewCompat.setOnApplyWindowInsetsListener(target) { _, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

                // 從 dimens.xml 取得基礎高度
                val baseHeight = resources.getDimensionPixelSize(R.dimen.dp_56)

                target.layoutParams =
                    target.layoutParams.apply {
                        height = baseHeight + bottomInset
                    }

                target.setPadding(
                    target.paddingLeft,
                    target.paddingTop,
                    target.paddingRight,
                    bottomInset
                )

                insets
            }
        }
    }
}
