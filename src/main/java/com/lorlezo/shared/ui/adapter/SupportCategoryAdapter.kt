/*
 * Lays out business feature tiles in two sizes. Type 0 uses the large layout and sizes its icon to
 * half the screen width, and other types use the small layout at a third of the width. Each bind
 * builds a new rounded background from bg_stroke, filled with the item's color, with a
 * theme-colored stroke only on checked small tiles. The item's id is used directly as the image
 * resource.
 */
package com.lorlezo.shared.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.BusinessFeature
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.dp2px

class SupportCategoryAdapter(data: MutableList<BusinessFeature>) :
    BaseMultiItemQuickAdapter<BusinessFeature, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_support_category)
        addItemType(1, R.layout.item_support_category_small)
    }

    /**
     * mutate() gives this tile its own drawable state, so changing stroke, fill and radius does
     * not alter every other view that uses bg_stroke. The cast needs bg_stroke to be a shape
     * drawable. The color argument is already a resolved color, but the stroke is always the theme
     * color.
     */
    private fun getDrawableResource(strokeWith: Int, color: Int, radius: Float): Drawable {

        val gradientDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_stroke)!!.mutate() as GradientDrawable
        gradientDrawable.setStroke(strokeWith, getSafeColor(context, R.color.colorTheme))
        gradientDrawable.setColor(color)
        gradientDrawable.cornerRadius = radius
        return gradientDrawable
    }

    /**
     * Reads the full display width in pixels from the default display's metrics.
     */
    private fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    override fun convert(helper: BaseViewHolder, item: BusinessFeature) {
        val icon = helper.getView<ImageView>(R.id.icon)
        val params = icon.getLayoutParams()
        val strokeWith: Int
        val radius: Float
        when (helper.itemViewType) {
            0 -> {
                // Two tiles per row. For example, on a 1080px screen where 48dp is 144px, each
                // icon is (1080 - 144) / 2 = 468px.
                params.width = (getScreenWidth(context) - dp2px(context, 48f)) / 2
                radius = dp2px(context, 20f).toFloat()
                strokeWith = 0
            }
            else -> {
                radius = dp2px(context, 15f).toFloat()
                // Small tiles get a 1dp stroke only while checked, and large tiles never get one.
                strokeWith = if (item.checked) dp2px(context, 1f) else 0
                // Three tiles per row with integer division. For example, if 49dp is 147px, (1080
                // - 147) / 3 = 311px.
                params.width = (getScreenWidth(context) - dp2px(context, 49f)) / 3
            }
        }

        helper.setText(R.id.text, item.title)
        icon.setImageResource(item.id)
        icon.background = getDrawableResource(
            strokeWith,
            getSafeColor(context, item.color),
            radius
        )
    }
}
