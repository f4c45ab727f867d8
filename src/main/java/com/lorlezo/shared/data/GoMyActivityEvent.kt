package com.lorlezo.shared.data

/**
 * Switches the my-activities pager to a page (0 point history, 1 exchange history, 2 survey
 * participation history).
 */
data class GoMyActivityEvent(val index: Int)
