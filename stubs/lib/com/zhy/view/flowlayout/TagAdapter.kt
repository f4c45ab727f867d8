// Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), not served from Maven Central: only the members
// this app calls. The tags a TagFlowLayout shows, and which of them start selected.
package com.zhy.view.flowlayout

import android.view.View

abstract class TagAdapter<T>(private val datas: List<T>) {
    internal var onChanged: (() -> Unit)? = null
    internal val preCheckedList = HashSet<Int>()

    fun getCount(): Int = datas.size

    fun getItem(position: Int): T = datas[position]

    abstract fun getView(parent: FlowLayout, position: Int, t: T): View

    /** Called when the tag at position becomes selected. */
    open fun onSelected(position: Int, view: View?) {}

    /** Called when the tag at position is no longer selected. */
    open fun unSelected(position: Int, view: View?) {}

    /** Selects these tags (and no others) and shows the tags again. */
    fun setSelectedList(vararg positions: Int) {
        preCheckedList.clear()
        positions.forEach { preCheckedList.add(it) }
        notifyDataChanged()
    }

    fun notifyDataChanged() {
        onChanged?.invoke()
    }
}
