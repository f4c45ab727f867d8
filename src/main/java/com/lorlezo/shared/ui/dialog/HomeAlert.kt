/*
 * Shows a bottom popup with a text message, a close icon and an action button, and reports the
 * stored id and messageId to an OnClickButtonListener. setContent stores the values, onCreate
 * binds the views and click handlers, and doAfterShow writes the text. The close icon reports and
 * then dismisses, while the action button only reports, leaving any dismissal to the listener.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.lorlezo.shared.R
import com.lorlezo.shared.widget.SmartShapeButton
import com.lxj.xpopup.core.BottomPopupView

class HomeAlert(context: Context) : BottomPopupView(context) {
    /**
     * These views are assigned in onCreate; doAfterShow relies on tvContent already being set.
     */
    private lateinit var tvContent: TextView
    private lateinit var ivClose: ImageView
    private lateinit var btnOk: SmartShapeButton
    /**
     * These default to empty strings, so the listener receives "" if setContent was never called.
     */
    private var content = ""
    private var id = ""
    private var messageId = ""
    private var listener: OnClickButtonListener? = null

    // Extends the button below the navigation bar on edge-to-edge devices.
    fun applyBotPadding(viewId: Int = R.id.btn_ok) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<TextView>(viewId)) { v, insets ->
                val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val buttonHeight = resources.getDimensionPixelSize(R.dimen.dp_56)

                // For example, a 56dp button of 147 px over a 48 px navigation bar grows to 195
                // px, with 48 px of bottom padding.
                v.updateLayoutParams { height = buttonHeight + nav.bottom }
                v.updatePadding(bottom = nav.bottom)
                insets
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_home_alert
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding()
        tvContent = this.findViewById(R.id.tv_content)
        ivClose = this.findViewById(R.id.iv_close)
        btnOk = this.findViewById(R.id.btn_ok)
        ivClose.setOnClickListener {
            listener?.clickClose(id, messageId)
            dismiss()
        }
        // Unlike the close icon, this does not dismiss the popup.
        btnOk.setOnClickListener {
            listener?.clickAction(id, messageId)
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // The text is written only after the popup is shown, using whatever setContent stored
        // before then.
        tvContent.text = content
    }

    /**
     * This must be called before showing for the text to appear; id and messageId are read at
     * click time.
     */
    fun setContent(content: String, id: String, messageId: String) {
        this.content = content
        this.id = id
        this.messageId = messageId
    }

    fun setOnClickButtonListener(listener: OnClickButtonListener) {
        this.listener = listener
    }

    interface OnClickButtonListener {
        fun clickClose(id: String, messageId: String)
        fun clickAction(id: String, messageId: String)
    }
}
