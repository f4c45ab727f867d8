package com.lorlezo.shared.widget

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.shared.data.TabEntity

/**
 * The shortcut tabs of the events tab: icon tabs with a red dot each, every title on the same number
 * of lines, and a state where no tab is selected (while the pager shows a page without a tab).
 */
class ShortcutTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonTabLayout(context, attrs, defStyleAttr) {

    private var entities: List<TabEntity> = emptyList()
    private var cleared = true

    /** Sets the tabs; each title gets [lines] lines, so all tabs share one height. */
    fun setTabData(tabs: ArrayList<TabEntity>, lines: Int) {
        entities = tabs
        super.setTabData(ArrayList<CustomTabEntity>(tabs))
        setLines(lines)
        if (cleared) clearSelection()
    }

    /** Gives each title [lines] lines, keeping the tabs, their selection and dots. */
    fun setLines(lines: Int) {
        for (i in entities.indices) getTitleView(i).setLines(maxOf(1, lines))
    }

    /** Shows every tab unselected; the next tap on any tab selects it. */
    fun clearSelection() {
        cleared = true
        for (i in entities.indices) {
            getTitleView(i).setTextColor(textUnselectColor)
            getIconView(i).setImageResource(entities[i].unSelectedIcon)
        }
    }

    override fun setCurrentTab(currentTab: Int) {
        cleared = false
        super.setCurrentTab(currentTab)
    }

    fun hideDot(position: Int) = hideMsg(position)

    /** A tap on the tab that was selected before clearSelection selects it again. */
    override fun setOnTabSelectListener(listener: OnTabSelectListener) {
        super.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                cleared = false
                listener.onTabSelect(position)
            }

            override fun onTabReselect(position: Int) {
                if (cleared) {
                    setCurrentTab(position)
                    listener.onTabSelect(position)
                } else {
                    listener.onTabReselect(position)
                }
            }
        })
    }
}
