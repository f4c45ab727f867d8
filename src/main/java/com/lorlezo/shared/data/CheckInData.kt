/*
 * Check-in count, whether done today, and whether a ticket was got.
 */
package com.lorlezo.shared.data

data class CheckInData(
        val check_in_times: Int,
        val check_in_today: Boolean,
        val get_ticket: Boolean
)
