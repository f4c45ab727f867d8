package com.lorlezo.shared.data

import r1.a_2

class TabEntity(
    val title: String,
    val selectedIcon: Int,
    val unSelectedIcon: Int
) : a_2 {
    /**
     * Each getter returns its constructor value unchanged, so a tab never changes.
     */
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
