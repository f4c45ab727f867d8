/*
 * Shows a bottom popup with an icon, a title, an optional subtitle and one confirm button, built
 * on XPopup's BottomPopupView. The four-argument constructor stores the layout resource, icon
 * resource and texts. getImplLayoutId hands that layout to the popup, and onCreate fills the views
 * from the stored values. Because title and subTitle are lateinit and read in onCreate, the dialog
 * must be built through that constructor.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.lorlezo.shared.R
import com.lorlezo.shared.widget.SmartShapeButton
import com.lxj.xpopup.core.BottomPopupView

class CheckAnnouncementDialog(context: Context) : BottomPopupView(context) {
    private var layoutId = 0
    private var listener: (() -> Unit)? = null
    private var resId = 0
    private lateinit var title: String
    private lateinit var subTitle: String

    /**
     * The layout passed here must contain tv_title, tv_subtitle, icon and btn_ok, since onCreate
     * looks all four up by id.
     */
    constructor(context: Context, layoutId: Int,  resId: Int, title: String, subTitle: String) : this(context) {
        this.layoutId = layoutId
        this.resId = resId
        this.title = title
        this.subTitle = subTitle
    }

    // Extends the button below the navigation bar on edge-to-edge devices.
    fun applyBotPadding(viewId: Int = R.id.btn_ok) {
        // The listener is registered only on API 35 and newer; on older versions the button keeps
        // its layout size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<TextView>(viewId)) { v, insets ->
                val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val buttonHeight = resources.getDimensionPixelSize(R.dimen.dp_56)

                // For example, a 168 px button with a 63 px navigation bar becomes 231 px tall,
                // and the 63 px bottom padding keeps its content in the upper 168 px.
                v.updateLayoutParams { height = buttonHeight + nav.bottom }
                v.updatePadding(bottom = nav.bottom)
                // The insets are returned unconsumed so other views still receive them.
                insets
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return layoutId
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding()
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvSubtitle = findViewById<TextView>(R.id.tv_subtitle)
        val icon = findViewById<ImageView>(R.id.icon)
        val btnOk = findViewById<SmartShapeButton>(R.id.btn_ok)
        btnOk.setOnClickListener {
            // The listener is optional and runs before the dismiss.
            listener?.invoke()
            dismiss()
        }
        icon.setImageResource(resId)
        tvTitle.text = title
        tvSubtitle.text = subTitle
        // Only the empty case is handled, so the subtitle stays visible for any non-empty text.
        if (subTitle.isEmpty()) {
            tvSubtitle.visibility = View.GONE
        }
    }

    /**
     * Returns this for chaining; the listener is read only when the button is clicked.
     */
    fun setOnClickButtonListener(listener: () -> Unit): CheckAnnouncementDialog {
        this.listener = listener
        return this
    }
}
