/*
 * Recursive node whose nullable cities list holds its children, and toString returns only name.
 */
package com.lorlezo.mobile.zanli.data

data class City(val id: Int, val name: String, val cities: List<City>?) {
    override fun toString(): String = name
}
