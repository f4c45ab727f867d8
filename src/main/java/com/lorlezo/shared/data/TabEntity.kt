/*
 * Supplies a tab's title and its selected and unselected icon values to the tab layout library
 * through its entity interface.
 */
package com.lorlezo.shared.data

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(
    val title: String,
    val selectedIcon: Int,
    val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}
