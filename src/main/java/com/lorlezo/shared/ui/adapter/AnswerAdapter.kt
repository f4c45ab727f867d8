/*
 * Edits a list of answer choices in place: each row has a name field and an optional description
 * field, and their text watchers write every change straight into the bound Answer. The plain
 * convert resets a row's text, error messages and outlines and then reattaches the watchers. The
 * payload convert is a validation pass that shows errors and red outlines for a name under 2
 * characters or, when descriptions are on, a description under 5. The watchers map keeps each
 * EditText's current watcher so it can be detached before the next bind.
 */
package com.lorlezo.shared.ui.adapter

import android.text.TextWatcher
import android.view.View

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged

import com.aries.ui.view.radius.RadiusEditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Answer
import com.lorlezo.shared.ext.getSafeColor
import java.util.WeakHashMap

internal class AnswerAdapter(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<Answer>
) : BaseQuickAdapter<Answer, BaseViewHolder>(layoutResId, data) {

  /**
   * Read on every bind, so changing it through hasDescription only affects rows bound afterwards.
   */
  private var hasDes = false

  /**
   * Keyed weakly by view, so entries for views that are no longer referenced can be dropped.
   */
  private val watchers = WeakHashMap<View, TextWatcher>()

  fun hasDescription(b: Boolean) {
    this.hasDes = b
  }

  override fun convert(holder: BaseViewHolder, item: Answer) {
    val name: RadiusEditText = holder.getView(R.id.et_name)
    val description: RadiusEditText = holder.getView(R.id.et_description)

    holder.setGone(R.id.tv_label, !hasDes)
    holder.setGone(R.id.et_description, !hasDes)

    // Detaching before setText matters: otherwise setText would fire the watcher from the row's
    // previous bind and copy this item's text into the previous Answer.
    watchers.remove(name)?.let { name.removeTextChangedListener(it) }
    watchers.remove(description)?.let { description.removeTextChangedListener(it) }
    name.setText(item.name)
    description.setText(item.description)

    holder.setGone(R.id.tv_choice_error_message, true)
    holder.setGone(R.id.tv_desc_error_message, true)

    // The focus outline changes only while the error message is hidden, so a red error outline
    // survives focus changes.
    name.setOnFocusChangeListener { view, hasFocus ->
      val warning = holder.getView<View>(R.id.tv_choice_error_message)
      if(warning.visibility == View.GONE) {
        if(hasFocus) {
          name.delegate.setStrokeColor(ContextCompat.getColor(name.context, R.color.input_focus_color))
        } else {
          name.delegate.setStrokeColor(ContextCompat.getColor(name.context, R.color.colorLightGrey))
        }
      }
    }

    // Reaching 2 characters clears the error. item.name is updated on every change, including text
    // that is still too short.
    watchers[name] = name.doAfterTextChanged {
      val text = it.toString()
      if(text.length >= 2) {
        name.delegate.setStrokeColor(name.context.getSafeColor(R.color.input_focus_color))
        holder.setGone(R.id.tv_choice_error_message, true)
      }
      item.name = text
    }

    // Resets any red outline left on this recycled view by an earlier validation pass.
    name.delegate.setStrokeColor(context.getSafeColor(R.color.colorLightGrey))
    description.delegate.setStrokeColor(context.getSafeColor(R.color.colorLightGrey))

    // The option label is 1-based, for example position 0 shows option "1".
    holder.setText(R.id.tv_label, context.getString(R.string.suggest_quickpoll_answer_option, "${holder.absoluteAdapterPosition + 1}"))

    if(hasDes) {
      name.hint = context.getString(R.string.suggest_quickpoll_quiz_choice)
    } else {
      name.hint = context.getString(R.string.suggest_quickpoll_answer_option, "${holder.absoluteAdapterPosition + 1}")
    }

    // Reaching 5 characters restores the grey outline rather than the focus color that the name
    // field uses.
    watchers[description] = description.doAfterTextChanged {
      val text = it.toString()
      if(text.length >= 5) {
        description.delegate.setStrokeColor(context.getSafeColor(R.color.colorLightGrey))
        holder.setGone(R.id.tv_desc_error_message, true)
      }
      item.description = text
    }
  }

  /**
   * Applies the same length rules as the watchers. For example, a name "A" of length 1 shows the
   * choice error and a red outline.
   */
  override fun convert(holder: BaseViewHolder, item: Answer, payloads: List<Any>) {
    super.convert(holder, item, payloads)
    val name: RadiusEditText = holder.getView(R.id.et_name)
    val description: RadiusEditText = holder.getView(R.id.et_description)

    holder.setGone(R.id.tv_choice_error_message, item.name.length >= 2)
    // With descriptions off, the description error always stays hidden and its outline stays grey.
    holder.setGone(R.id.tv_desc_error_message, !hasDes || item.description.length >= 5)

    if(item.name.length < 2) {
      name.delegate.setStrokeColor(context.getSafeColor(R.color.colorRed))
    } else {
      name.delegate.setStrokeColor(context.getSafeColor(R.color.colorLightGrey))
    }
    if(hasDes && item.description.length < 5) {
      description.delegate.setStrokeColor(context.getSafeColor(R.color.colorRed))
    } else {
      description.delegate.setStrokeColor(context.getSafeColor(R.color.colorLightGrey))
    }
  }
}
