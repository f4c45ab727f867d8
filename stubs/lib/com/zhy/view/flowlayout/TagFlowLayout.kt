// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), not served from Maven Central: only the members
// this app calls. A FlowLayout of tags from a TagAdapter that a tap selects or unselects; the layout attribute
// max_select limits how many are selected at once (1: a tap moves the selection; -1: no limit).
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowLayout(context, attrs) {

    fun interface OnSelectListener {
        fun onSelected(selectPosSet: Set<Int>)
    }

    fun interface OnTagClickListener {
        fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean
    }

    /** Holds one tag view and its checked state, which the tag's view can show through duplicateParentState. */
    class TagView(context: Context) : FrameLayout(context), Checkable {
        private var checked = false
        val tagView: View get() = getChildAt(0)

        override fun setChecked(checked: Boolean) {
            if (this.checked != checked) {
                this.checked = checked
                refreshDrawableState()
            }
        }

        override fun isChecked(): Boolean = checked

        override fun toggle() = setChecked(!checked)

        override fun onCreateDrawableState(extraSpace: Int): IntArray {
            val state = super.onCreateDrawableState(extraSpace + 1)
            if (checked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
            return state
        }
    }

    private var tagAdapter: TagAdapter<*>? = null
    private val selected = LinkedHashSet<Int>()
    private var onSelectListener: OnSelectListener? = null
    private var onTagClickListener: OnTagClickListener? = null
    var maxSelectCount: Int = -1

    init {
        val id = resources.getIdentifier("max_select", "attr", context.packageName)
        if (attrs != null && id != 0) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(id))
            maxSelectCount = a.getInt(0, -1)
            a.recycle()
        }
    }

    var adapter: TagAdapter<*>
        get() = tagAdapter!!
        set(value) {
            tagAdapter = value
            value.onChanged = { changeAdapter() }
            selected.clear()
            changeAdapter()
        }

    val selectedList: Set<Int> get() = HashSet(selected)

    fun setOnSelectListener(listener: OnSelectListener) {
        onSelectListener = listener
    }

    fun setOnTagClickListener(listener: OnTagClickListener) {
        onTagClickListener = listener
    }

    private fun changeAdapter() {
        val adapter = tagAdapter ?: return
        removeAllViews()
        selected.clear()
        for (i in 0 until adapter.getCount()) {
            val tag = TagView(context)
            @Suppress("UNCHECKED_CAST")
            val child = (adapter as TagAdapter<Any?>).getView(this, i, adapter.getItem(i))
            child.isDuplicateParentStateEnabled = true
            tag.layoutParams = child.layoutParams ?: generateDefaultLayoutParams()
            child.layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            tag.addView(child)
            addView(tag)
            if (i in adapter.preCheckedList) {
                tag.isChecked = true
                selected.add(i)
                adapter.onSelected(i, child)
            }
            tag.setOnClickListener {
                doSelect(tag, i)
                onTagClickListener?.onTagClick(child, i, this)
            }
        }
    }

    private fun doSelect(tag: TagView, position: Int) {
        val adapter = tagAdapter ?: return
        if (!tag.isChecked) {
            if (maxSelectCount == 1 && selected.size == 1) {
                val previous = selected.first()
                val previousTag = getChildAt(previous) as TagView
                previousTag.isChecked = false
                adapter.unSelected(previous, previousTag.tagView)
                selected.clear()
            } else if (maxSelectCount > 0 && selected.size >= maxSelectCount) {
                return
            }
            tag.isChecked = true
            selected.add(position)
            adapter.onSelected(position, tag.tagView)
        } else {
            tag.isChecked = false
            selected.remove(position)
            adapter.unSelected(position, tag.tagView)
        }
        onSelectListener?.onSelected(HashSet(selected))
    }
}
