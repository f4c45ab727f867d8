/*
 * Shows an attached popup that lists integer ids through CategoryAdapter and reports the tapped id
 * before dismissing. The adapter is created lazily around the datas list. Because setData changes
 * that same list, it can be called before or after onCreate. doAfterShow then notifies the
 * adapter, so each show reflects the latest data.
 */
package com.lorlezo.shared.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.shared.R
import com.lorlezo.shared.ui.adapter.CategoryAdapter
import com.lxj.xpopup.core.AttachPopupView

/**
 * 附着式分类选择弹窗：展示传入的分类 id 列表并回调选中项。
 */
class PickPopup(context: Context) : AttachPopupView(context) {

    interface OnItemClickListener {
        fun onItemClick(id: Int)
    }

    private var listener: OnItemClickListener? = null
    private var datas: MutableList<Int> = ArrayList()

    override fun getImplLayoutId() = R.layout.popup_pick

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@PickPopup.context)
            adapter = this@PickPopup.adapter
        }
        // The position indexes datas directly, since datas is the list the adapter was built with.
        adapter.setOnItemClickListener { _, _, position ->
            listener?.onItemClick(datas[position])
            dismiss()
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        adapter.notifyDataSetChanged()
    }

    fun setData(elements: List<Int>) {
        // This replaces the contents of the list already in use, so the adapter shares the new
        // items.
        val copy = elements.toList()
        datas.clear()
        datas.addAll(copy)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setSelectedItem(item: Int) {
        adapter.setCurrentItem(item)
    }

    private val adapter: CategoryAdapter by lazy {
        CategoryAdapter(R.layout.item_category, datas)
    }
}
