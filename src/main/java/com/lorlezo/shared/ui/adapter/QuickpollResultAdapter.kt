/*
 * Binds each poll choice into a result row showing its title, its percentage rounded half-up to
 * one decimal, a comma-grouped vote count with a people label, and a progress bar. The choice
 * flagged isMax gets the full theme color and a bold count, and every other choice gets the
 * half-strength theme color and normal weight. Both branches set color and weight, so a recycled
 * row never keeps another choice's styling. In quiz mode each row also shows an expand icon and a
 * description: the description starts open only for the user's own choice, and a tap toggles it
 * from then on.
 */
package com.lorlezo.shared.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.QuickpollChoice
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.http.scale
import com.lorlezo.shared.widget.UIProgressBar
import java.math.RoundingMode

class QuickpollResultAdapter(@LayoutRes private val layoutResId: Int, data: MutableList<QuickpollChoice>, isQuiz: Boolean) :
    BaseQuickAdapter<QuickpollChoice, BaseViewHolder>(layoutResId, data) {
    /**
     * Set once from the constructor; it decides for every row whether the expand icon and
     * description can appear.
     */
    private val isQuiz: Boolean

    init {
        this.isQuiz = isQuiz
    }

    override fun convert(helper: BaseViewHolder, item: QuickpollChoice) {
        helper.setText(R.id.tv_title, item.name)
        helper.setText(R.id.tv_percentage, scale(item.percentage, 1, RoundingMode.HALF_UP) + "%")
        helper.setText(R.id.tv_voteCount, addComma(item.count) + context.getString(R.string.label_people))

        val progress = helper.getView<UIProgressBar>(R.id.progress)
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

        // The bar gets a whole number from percentage.toInt(), while the label above keeps one
        // decimal place.
        progress.setProgress(item.percentage.toInt(), false)
        // The check mark appears only on the choice the user picked.
        helper.setGone(R.id.iv_check, !item.is_my_choice)
        helper.setGone(R.id.tv_expand, !isQuiz)

        // Sets the starting state on every bind: tv_expand holds an image although its id says
        // text, and its minus icon means open, plus means closed.
        if (isQuiz) {
            helper.setText(R.id.tv_description, item.description)
            if (item.is_my_choice) {
                helper.setImageResource(R.id.tv_expand, R.drawable.ic_minus_left_aligned)
                helper.setGone(R.id.tv_description, false)
            } else {
                helper.setImageResource(R.id.tv_expand, R.drawable.ic_plus_left_aligned)
                helper.setGone(R.id.tv_description, true)
            }
        } else {
            helper.setGone(R.id.tv_description, true)
        }

        // Toggles the description and the expand icon on each tap
        val description = helper.getView<TextView>(R.id.tv_description)
        // The listener is replaced on each bind and reads visibility at tap time, so it works from
        // either starting state. It changes only the views, so the next rebind resets the row to
        // the is_my_choice state.
        helper.getView<ImageView>(R.id.tv_expand).setOnClickListener {
            // True when the description is showing, so this tap hides it and switches to the plus
            // icon.
            val isHide = (description.visibility == View.VISIBLE)
            if (isHide) {
                helper.setImageResource(R.id.tv_expand, R.drawable.ic_plus_left_aligned)
            } else {
                helper.setImageResource(R.id.tv_expand, R.drawable.ic_minus_left_aligned)
            }

            helper.setGone(R.id.tv_description, isHide)
        }
    }
}
