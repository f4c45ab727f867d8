/*
 * A bottom popup that shows share targets from an SNS list as a grid of icons and reports what the
 * user picks through a listener. onCreate pads the bottom view for the navigation bar on API 35
 * and above, sets the grid's column count and adapter, and wires taps. A grid tap passes only its
 * position to the listener, while the close icon calls cancelShare and then dismisses. The sns
 * list must come from one of the secondary constructors, since onCreate reads it. The listener is
 * read at tap time, so it can be set any time before a tap.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import android.os.Build
import android.widget.GridView
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorlezo.shared.R
import com.lorlezo.shared.data.SNS
import com.lorlezo.shared.ui.adapter.AppIconAdapter
import com.lxj.xpopup.core.BottomPopupView

class SharePopup(context: Context) : BottomPopupView(context) {

    private lateinit var sns: List<SNS>
    /**
     * Used when the two-argument constructor leaves the column count unset.
     */
    private var numColumns = 3
    private var listener: OnItemClickListener? = null

    constructor(context: Context, sns: List<SNS>) : this(context) {
        this.sns = sns
    }

    constructor(context: Context, sns: List<SNS>, numColumns: Int) : this(context) {
        this.sns = sns
        this.numColumns = numColumns
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_share
    }

    override fun onCreate() {
        super.onCreate()
        applyBotPadding()
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val gridView = findViewById<GridView>(R.id.gridView)
        gridView.numColumns = numColumns
        gridView.adapter = AppIconAdapter(context, sns)
        // The listener gets only the grid position, so the caller maps it back onto its own sns
        // list. A grid tap does not dismiss the popup.
        gridView.setOnItemClickListener { _, _, position, _ ->
            listener?.onItemClick(position)
        }
        ivClose.setOnClickListener {
            // Called before dismiss, so the listener still runs while the popup is showing.
            listener?.cancelShare()
            dismiss()
        }
    }

    /**
     * Worked example: with a 48 px navigation bar inset and dp_20 resolving to 60 px, the view
     * becomes 108 px tall with 48 px of bottom padding, leaving its 60 px of content above the
     * bar. The insets are returned as received.
     */
    fun applyBotPadding(viewId: Int = R.id.botInd) {
        // On API 35+, grow the view by the navigation bar inset and pad its bottom
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(viewId)) { v, insets ->
                val insetsBottom =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val dp20 = resources.getDimensionPixelSize(R.dimen.dp_20)
                val layoutParams = v.layoutParams
                layoutParams.height = insetsBottom + dp20
                v.layoutParams = layoutParams
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insetsBottom)
                insets
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun cancelShare()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
