/*
 * Lists terms-of-use sections in up to five row styles. The item type of each `Terms` entry
 * selects one of the registered layouts. Every entry's `content` is parsed as HTML and shown in
 * the single text view of that layout.
 */
package com.lorlezo.shared.ui.adapter

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.data.Terms

class TermsofUseAdapter(data: MutableList<Terms>) :
    BaseMultiItemQuickAdapter<Terms, BaseViewHolder>(data) {

    /**
     * Types 1 to 5 map to five layouts, and each of them needs a view with id `text` for
     * `convert`.
     */
    init {
        addItemType(1, R.layout.item_chapter)
        addItemType(2, R.layout.item_title)
        addItemType(3, R.layout.item_content)
        addItemType(4, R.layout.item_content2)
        addItemType(5, R.layout.item_content3)
    }

    override fun convert(holder: BaseViewHolder, item: Terms) {
        val asHtml = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
        holder.getView<TextView>(R.id.text).text = asHtml
    }
}
