/*
 * Backs a grid with a list of SNS entries, binding each cell's icon resource and name by position.
 */
package com.lorlezo.shared.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.shared.R
import com.lorlezo.shared.data.SNS

/**
 * Grid adapter of the share popup: one icon and its name for each app a member can share to.
 */
class AppIconAdapter(private val context: Context, private val data: List<SNS>) : BaseAdapter() {

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    /**
     * The position is the id, so ids do not stay with an entry if the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled cell is reused instead of inflated; both its views are rebound below, so
        // nothing stale remains.
        val view: View = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_grid_icon, parent, false)
        val item = data[position]
        view.findViewById<ImageView>(R.id.iv_icon).setImageResource(item.icon)
        view.findViewById<TextView>(R.id.tv_name).text = item.name
        return view
    }
}
