/*
 * Binds each FileName to a row that shows its file_name, and registers the delete icon as a
 * child-click view so the host can handle removal through the adapter's child-click listener.
 */
package com.lorlezo.shared.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.FileName

class FileNameAdapter(data: MutableList<FileName>) :
    BaseQuickAdapter<FileName, BaseViewHolder>(R.layout.item_file_name, data) {

    init {
        addChildClickViewIds(R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: FileName) {
        holder.setText(R.id.tv_fileName, item.file_name)
    }
}
