/*
 * Renders a sectioned FAQ list in which header rows show a localized category label and item rows
 * show an HTML question above an HTML answer. Links tapped inside an answer are mapped to a route
 * plus two tab indexes and handed to TheRouter. Tapping a question shows or hides its answer,
 * using only the answer view's current visibility as state.
 */
package com.lorlezo.shared.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.FAQ
import com.lorlezo.shared.widget.HyperTextView
import com.therouter.TheRouter

class FAQAdapter(sectionHeadResId: Int, layoutResId: Int, data: MutableList<FAQ>) :
    BaseSectionQuickAdapter<FAQ, BaseViewHolder>(sectionHeadResId, layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: FAQ) {
        val tvQuestion = holder.getView<TextView>(R.id.tv_question)
        val tvAnswer = holder.getView<HyperTextView>(R.id.tv_answer)
        holder.setText(R.id.tv_prefix, "Q.")
        tvQuestion.text = HtmlCompat.fromHtml(item.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The link callback maps known paths onto the "/home" route with tab indexes, and passes
        // any other path through unchanged with both indexes left at 0. For example,
        // "/my-activity/point-exchange-history" becomes "/home" with primary 3 and secondary 1,
        // while "/survey" becomes "/home" with primary 2 and secondary 0.
        tvAnswer.setHtml(item.description) { url ->
            val path = url
            // Tab indexes on the home screen that the link opens
            var primaryFragment = 0
            var secondaryFragment = 0
            val _path = when (path) {
                "/event/announced" -> {
                    primaryFragment = 0
                    secondaryFragment = 2
                    "/home"
                }
                "/survey" -> {
                    primaryFragment = 2
                    "/home"
                }
                "/quickpoll" -> {
                    primaryFragment = 1
                    "/home"
                }
                "/entertainment", "/entertainment/event", "/entertainment/announced" -> {
                    primaryFragment = 0
                    "/home"
                }
                "/exchange" -> {
                    primaryFragment = 4
                    "/home"
                }
                "/my-activity/point-history" -> {
                    primaryFragment = 3
                    "/home"
                }
                "/my-activity/survey-participation-history" -> {
                    primaryFragment = 3
                    secondaryFragment = 2
                    "/home"
                }
                "/my-activity/point-exchange-history" -> {
                    primaryFragment = 3
                    secondaryFragment = 1
                    "/home"
                }
                else -> {
                    path
                }
            }
            // Both extras are sent on every navigation, including unmapped paths, so the receiving
            // screen always gets values for both keys.
            TheRouter.build(_path)
                .withInt("primary_fragment", primaryFragment)
                .withInt("secondary_fragment", secondaryFragment)
                .navigation()
        }
        // setGone hides the answer when it is visible and shows it when it is gone, so repeated
        // taps alternate between the two states.
        tvQuestion.setOnClickListener {
            holder.setGone(R.id.tv_answer, tvAnswer.visibility == View.VISIBLE)
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: FAQ) {
        // Any category not matched below falls back to the "others" label.
        val text = when(item.category) {
            "ACCOUNT" -> R.string.label_account
            "SURVEY" -> R.string.label_survey
            "ENTERTAINMENT" -> R.string.label_entertainment
            "QUICKPOLL" -> R.string.label_quickpoll
            "POINTS" -> R.string.label_points
            else -> R.string.label_others
        }
        // The top margin is hidden only for the header at adapter position 0, so the first section
        // has no gap above it.
        helper.setGone(R.id.margin, helper.absoluteAdapterPosition == 0)
        helper.setText(R.id.tv_category, text)
    }
}
