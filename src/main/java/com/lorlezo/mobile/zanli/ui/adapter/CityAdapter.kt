/*
 * A filterable list adapter that shows city names from a mutable list and narrows that list by
 * substring. getFilter hands out one CityFilter, which on its first run keeps a copy of the full
 * list and then filters that copy. The filter's results replace the adapter's list. The
 * data-changed listener only fires when a filter returns at least one match.
 */
package com.lorlezo.mobile.zanli.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.lorlezo.mobile.zanli.R
import com.lorlezo.mobile.zanli.data.City

/**
 * The constructor's list is what is displayed until the first filter result replaces it.
 */
class CityAdapter(
    private val context: Context,
    private val layoutId: Int,
    private var data: MutableList<City>
) :
    BaseAdapter(), Filterable {

    /**
     * Receives the match count after each non-empty filter result. A later call replaces the
     * earlier listener.
     */
    private var watcher: ((Int) -> Unit)? = null
    fun addDataChangedListener(watcher: (Int) -> Unit) {
        this.watcher = watcher
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    /**
     * The id is just the row position, so it changes whenever filtering reorders or removes rows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is. Only the row layout's text1 view is refreshed, with the
        // city name.
        val view: View = convertView
            ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        val item = data[position]
        val nameView = view.findViewById<TextView>(R.id.text1)
        nameView.text = item.name

        return view
    }

    /**
     * The full, unfiltered list. It is captured once, on the first filtering run, and every later
     * run filters this copy rather than data.
     */
    private var mOriginalValues: List<City>? = null
    /**
     * Guards the copying of mOriginalValues, because Filter runs performFiltering on a worker
     * thread while the adapter lives on the UI thread.
     */
    private val mLock = Any()
    private val mFilter: Filter = CityFilter()

    override fun getFilter(): Filter {
        return mFilter
    }

    inner class CityFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()

            if (mOriginalValues == null) {
                synchronized(mLock) {
                    mOriginalValues = ArrayList(data)
                }
            }

            // A null or empty constraint returns a copy of the whole list.
            if (constraint == null || constraint.isEmpty()) {
                val list: ArrayList<City>
                synchronized(mLock) {
                    list = ArrayList(mOriginalValues)
                }
                results.values = list
                results.count = list.size
            } else {
                val prefixString: String = constraint.toString()
                val values: ArrayList<City>
                synchronized(mLock) {
                    values = ArrayList(mOriginalValues)
                }

                val count = values.size
                val newValues = ArrayList<City>()

                // The match is case-sensitive and checks whether the city's toString() contains
                // the constraint anywhere. For example, "an" matches a value whose text is "Xian",
                // but "An" does not.
                for (i in 0 until count) {
                    val value: City = values[i]
                    if (value.toString().contains(prefixString)) {
                        newValues.add(value)
                    }
                }

                results.values = newValues
                results.count = newValues.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the UI thread and swaps in the filtered list, which may be empty.
            data = results.values as MutableList<City>
            // With zero matches, the adapter is invalidated and the listener is not told.
            if (results.count > 0) {
                watcher?.invoke(results.count)
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }
}
