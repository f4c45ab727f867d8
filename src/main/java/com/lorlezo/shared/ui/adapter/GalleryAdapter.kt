/*
 * Binds banner slides, each a map whose first entry pairs a drawable resource id with its caption,
 * into holders that keep the image and caption views.
 */
package com.lorlezo.shared.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.shared.R
import com.youth.banner.adapter.BannerAdapter

/**
 * Welcome slides: each item maps one drawable resource to the caption shown under it.
 */
class GalleryAdapter(mDatas: List<Map<Int, String>>) :
    BannerAdapter<Map<Int, String>, GalleryAdapter.GalleryViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false)
        return GalleryViewHolder(view)
    }

    override fun onBindView(holder: GalleryViewHolder, data: Map<Int, String>, position: Int, size: Int) {
        // Only the first entry of each map is used; an empty map returns early and leaves a
        // recycled holder showing its previous slide.
        val slide = data.entries.firstOrNull() ?: return
        holder.image.setImageResource(slide.key)
        holder.caption.text = slide.value
    }

    /**
     * Views are looked up once per holder, not on each bind.
     */
    class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_gallery)
        val caption: TextView = view.findViewById(R.id.tv_gallery)
    }
}
