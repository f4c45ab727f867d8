/*
 * A dialog fragment that lists strings in a ListView, with a choice mode taken from its arguments.
 * newInstance stores the mode and the list in a Bundle, and onCreate reads them back. initView
 * then sets the choice mode and picks the multiple-answer or single-answer row layout.
 */
package com.lorlezo.shared.ui.dialog

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseDialogFragment
import com.lorlezo.shared.databinding.FragmentSelectDialogBinding

class SelectDialogFragment : BaseDialogFragment<FragmentSelectDialogBinding>() {

    private var mode: Int = 0
    private var data: ArrayList<String>? = null

    override fun initEvent() {
    }
    /**
     * Each access inflates a new binding.
     */
    override val binding: FragmentSelectDialogBinding get() {
        return FragmentSelectDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If the "mode" key is missing, the value is 0, which is ListView.CHOICE_MODE_NONE.
            mode = requireArguments().getInt("mode")
            data = requireArguments().getStringArrayList("data")
        }
    }

    override fun initView() {
        bind.rvChoices.choiceMode = mode
        // A null list becomes an empty list, so the list shows no rows.
        val data = data ?: emptyList<String>()

        // If the fragment has no context, no adapter is set.
        context?.let {
            // Only CHOICE_MODE_MULTIPLE uses the multiple-answer layout, while NONE and SINGLE
            // both use the single-answer row.
            val adapter = if (mode == ListView.CHOICE_MODE_MULTIPLE) {
                ArrayAdapter(it,R.layout.item_multiple_answer,data)
            } else {
                ArrayAdapter(it,R.layout.item_single_answer,data)
            }
            bind.rvChoices.adapter = adapter
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(mode: Int,data:ArrayList<String>) =
            SelectDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("mode", mode)
                    putStringArrayList("data", data)
                }
            }
    }
}
