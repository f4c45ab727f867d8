/*
 * Data holder for a titled list of Row items; section_bottom may be null.
 */
package com.lorlezo.shared.data

data class Section(
    val section_title: String,
    val section_content: List<Row>,
    val section_bottom: String?
)
