package com.lorlezo.shared.util

/*
 * TimeUtils' conversions called as plain functions, as the history lists and the exchange screen do.
 * They sit in their own file: parseUTC's JVM signature equals that of the String extension.
 */

fun parseUTC(input: String, format: String): String = TimeUtils.parseUTC(input, format)

fun compareDate(input: String): TimeUtils.PeriodCompat = TimeUtils.compareDate(input)
