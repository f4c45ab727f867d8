/*
 * A toolbar row with a back icon, a title, a menu icon and a divider, inflated from a layout into
 * this LinearLayout. The attribute constructor reads XML values into the private fields and then
 * calls initView, which copies them onto the inflated children, so those fields must be set before
 * initView runs. Taps on either icon go through onClick to one OnChildClickListener. The public
 * setters change the child views directly and leave the fields untouched.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.lorlezo.shared.R
import com.lorlezo.shared.ext.getSafeColor

class NavigationToolbar : LinearLayout, View.OnClickListener {

    private var ivBack: ImageView? = null
    private var ivMenu: ImageView? = null
    private var tvTitle: TextView? = null
    private var divider: View? = null

    /**
     * -1 means no icon was given, so initView keeps whatever drawable the inflated layout already
     * has.
     */
    private var backResId: Int = -1
    private var menuResId: Int = -1
    private var titleTextColor: Int = 0xFF000000.toInt()
    /**
     * The value is in pixels: 15sp is converted with the display metrics, so a scaled density of 2
     * gives 30f.
     */
    private var textSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics)
    /**
     * Serves as the fallback when the titleTextSize attribute is absent.
     */
    val defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics)
    private var title: String? = null

    /**
     * Stays null until setOnChildClickListener is called, and icon taps are dropped until then.
     */
    private var onChildClickListener: OnChildClickListener? = null

    /**
     * Built in code, so no XML attributes are read: the title, icons, 15sp text size and colour
     * keep their field defaults.
     */
    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing 0 for the default style attribute and resource means only the XML attributes and
        // the theme supply values.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.NavigationToolbar, 0, 0)
        try {
            backResId = array.getResourceId(R.styleable.NavigationToolbar_backResource, -1)
            menuResId = array.getResourceId(R.styleable.NavigationToolbar_menuResource, -1)
            textSize = array.getDimension(R.styleable.NavigationToolbar_titleTextSize, defaultSize)
            title = array.getString(R.styleable.NavigationToolbar_title)
            // Without the attribute, the colour falls back to colorTheme, whereas the one-argument
            // constructor keeps the black field default.
            titleTextColor = array.getColor(R.styleable.NavigationToolbar_titleTextColor, context.getSafeColor(R.color.colorTheme))
            // initView runs inside the try so the typed array is recycled in finally even if
            // inflation throws.
            initView(context)
        } finally {
            array.recycle()
        }
    }

    fun initView(context: Context?) {
        // Inflating with this as root attaches the layout's children straight to the toolbar, so
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_toolbar, this)
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        ivMenu = findViewById(R.id.iv_menu)
        divider = findViewById(R.id.divider)

        if (backResId != -1)
            ivBack?.setImageResource(backResId)
        if (menuResId != -1)
            ivMenu?.setImageResource(menuResId)
        // A null or empty title leaves the layout's own text in place.
        if (!title.isNullOrEmpty()) {
            tvTitle?.text = title
        }
        tvTitle?.setTextColor(titleTextColor)
        // The unit is COMPLEX_UNIT_PX because textSize is already in pixels; using SP here would
        // scale it a second time.
        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        ivBack?.setOnClickListener(this)
        ivMenu?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The tapped view is matched by id, and any other id is ignored.
        when (v?.id) {
            R.id.iv_back -> {
                onChildClickListener?.onBack()
            }
            R.id.iv_menu -> {
                onChildClickListener?.onMenu()
            }
        }
    }

    /**
     * These setters act on the views and never update backResId, menuResId or title, which matter
     * only while initView runs.
     */
    fun setBackImageResource(@DrawableRes resId: Int) {
        this.ivBack?.setImageResource(resId)
    }

    fun setBackImageVisibility(visibility: Int) {
        this.ivBack?.visibility = visibility
    }

    fun setMenuImageResource(@DrawableRes resId: Int) {
        this.ivMenu?.setImageResource(resId)
    }

    fun setOnChildClickListener(onChildClickListener: OnChildClickListener) {
        this.onChildClickListener = onChildClickListener
    }

    fun setTitle(text: String) {
        tvTitle?.text = text
    }

    fun setTitleVisibility(visibility: Int) {
        tvTitle?.visibility = visibility
    }

    /**
     * With normal set to true the divider is GONE and takes no space; with false it is shown.
     */
    fun switchStatus(normal: Boolean) {
        if (normal) {
            this.divider?.visibility = View.GONE
        } else {
            this.divider?.visibility = View.VISIBLE
        }
    }

    interface OnChildClickListener {
        fun onBack()
        fun onMenu()
    }
}
