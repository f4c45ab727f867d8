/*
 * Shows a swiping banner of images whose items are plain `Int` values. Each page inflates a layout
 * holding one image view, and Glide loads the item's value into it, which Glide treats as a
 * resource id.
 */
package com.lorlezo.shared.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorlezo.shared.R
import com.youth.banner.adapter.BannerAdapter

class SwipeImageAdapter(mDatas: List<Int>) :
    BannerAdapter<Int, SwipeImageAdapter.BannerViewHolder>(mDatas) {

    override fun onBindView(
        holder: BannerViewHolder,
        data: Int,
        position: Int,
        size: Int
    ) {
        val iv = holder.itemView.findViewById<ImageView>(R.id.swipe_image)
        // The image is reloaded on every bind, so a recycled page never keeps a previous image.
        Glide.with(iv.context).load(data).into(iv)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_swipe_image, parent, false)
        return BannerViewHolder(view)
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
