package com.lorlezo.shared.ui.adapter

import android.util.SparseBooleanArray
import android.widget.CheckedTextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.QuickpollChoice

/**
 * Checked state is keyed by adapter position, not by choice, so it follows positions if the list
 * changes.
 */
class QuickpollChoiceAdapter(@LayoutRes private val layoutResId: Int,
                             answers: MutableList<QuickpollChoice>) :
    BaseQuickAdapter<QuickpollChoice, BaseViewHolder>(layoutResId, answers) {

    // Boolean flag to indicate whether single-selection mode is enabled.
    private var isSingleMode = false
    // For boolean flags for each position.
    private var checkedItems = SparseBooleanArray()

    // Toggle the selection state of an item.
    private fun toggleSelection(position: Int) {
        if (isSingleMode) {
            checkedItems.clear() // Clear the previous checked state (for single-selection mode).
            val checked = checkedItems.get(position, false)
            checkedItems.put(position, !checked)
            notifyDataSetChanged() // Notify the adapter of the data change.
        }
    }

    // Set the single-selection mode.
    fun setSingleSelectionMode(enabled: Boolean) {
        isSingleMode = enabled
        // Only switching to multi-selection clears the checks. Enabling single mode keeps the
        // existing ones.
        if (!enabled) checkedItems.clear() // Clear the checked items when enabling multiple-selection mode (for multiple-selection mode).
        notifyDataSetChanged()
    }

    // Get the selected items.
    fun getSelectedItems(): List<Int> {
        val selectedItems = mutableListOf<Int>()
        for (i in 0 until checkedItems.size()) {
            val key = checkedItems.keyAt(i)
            if (checkedItems.get(key)) selectedItems.add(key)
        }
        return selectedItems
    }

    override fun convert(helper: BaseViewHolder, item: QuickpollChoice) {
        val textView = helper.getView<CheckedTextView>(R.id.text1)
        textView.text = item.name

        // The position captured here is used by the click listeners. Each bind replaces the
        // listener so a recycled view acts on its current position.
        val position: Int = helper.absoluteAdapterPosition
        textView.isChecked = checkedItems.get(position, false)
        if (isSingleMode) textView.setOnClickListener { toggleSelection(position) }
        else textView.setOnClickListener {
            val changeChecked = !textView.isChecked
            textView.isChecked = changeChecked
            checkedItems.put(position, changeChecked)
        }
    }
}
