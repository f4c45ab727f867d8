/*
 * Binds one row of star-rating results: the choice name, its percentage rounded half-up to one
 * decimal, a comma-grouped count with a people label, and a progress bar. The top choice (isMax)
 * gets the full theme color and a bold count, and the rest get the half-strength color and normal
 * weight. The user's own choice is marked by a filled star after the name and a theme-colored
 * name, and the others by an outline star and a soft grey name.
 */
package com.lorlezo.shared.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.QuickpollChoice
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.ext.getSafeDrawable
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.http.scale
import com.lorlezo.shared.widget.UIProgressBar
import java.math.RoundingMode

class StarResultAdapter(@LayoutRes private val layoutResId: Int, data: MutableList<QuickpollChoice>) :
    BaseQuickAdapter<QuickpollChoice, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: QuickpollChoice) {
        val no = helper.getView<TextView>(R.id.tv_no)
        with(no) {
            text = item.name
        }
        helper.setText(R.id.tv_percentage, scale(item.percentage, 1, RoundingMode.HALF_UP) + "%")
        helper.setText(R.id.tv_voteCount, addComma(item.count) + context.getString(R.string.label_people))

        val progress = helper.getView<UIProgressBar>(R.id.progress)
        // The bar takes percentage.toInt(), while the label keeps one decimal.
        progress.setProgress(item.percentage.toInt(), false)

        val voteCount = helper.getView<TextView>(R.id.tv_voteCount)
        if (item.isMax) {
            helper.setTextColor(R.id.tv_percentage, getSafeColor(context, R.color.colorTheme))
            progress.setProgressColor(getSafeColor(context, R.color.colorTheme))
            voteCount.setTypeface(null, Typeface.BOLD)
        } else {
            helper.setTextColor(R.id.tv_percentage, getSafeColor(context, R.color.color50Theme))
            progress.setProgressColor(getSafeColor(context, R.color.color50Theme))
            voteCount.setTypeface(null, Typeface.NORMAL)
        }

        // Each branch sets the name color and returns the drawable to put beside it; !! makes a
        // null drawable throw instead of drawing nothing.
        val img =
            if (item.is_my_choice) {
                no.setTextColor(getSafeColor(context, R.color.colorTheme))
                getSafeDrawable(context, R.drawable.ic_star_filled)!!
            } else {
                no.setTextColor(getSafeColor(context, R.color.colorSoftGrey))
                getSafeDrawable(context, R.drawable.ic_star)!!
            }
        // setCompoundDrawables uses the drawable's bounds as they are, so without this call the
        // star would have zero size; the position passed puts it to the right of the name.
        img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
        no.setCompoundDrawables(null, null, img, null)
    }
}
