/*
 * Converts UTC timestamp strings into elapsed calendar periods, elapsed durations, local-time
 * display strings and shifted epoch milliseconds. Each public function branches on the SDK level:
 * API 26 and above parse with Instant.parse and java.time, while older levels go through
 * parseUTCToDate, which tries a fixed list of SimpleDateFormat patterns in UTC. Errors do not
 * escape these functions: they are caught and turned into a zero result, or into the unchanged
 * input for parseUTC.
 */
package com.lorlezo.shared.util

import android.os.Build
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object TimeUtils {

    /**
     * Gives both API branches of compareDate one result shape, mirroring the fields of
     * java.time.Period.
     */
    data class PeriodCompat(val years: Int, val months: Int, val days: Int)

    /**
     * Returns the calendar difference from the input's local date to today. On API 26+ a future
     * input yields negative fields. Any parse failure yields 0 years, 0 months, 0 days.
     */
    fun compareDate(input: String): PeriodCompat {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Use java.time on API 26+
                val past = Instant.parse(input)
                // Converting to the system zone before taking the date makes a UTC instant near
                // midnight count on the local day.
                val pastDate = LocalDateTime.ofInstant(past, ZoneId.systemDefault()).toLocalDate()
                val currentDate = LocalDateTime.now().toLocalDate()
                val period = Period.between(pastDate, currentDate)
                PeriodCompat(period.years, period.months, period.days)
            } else {
                // Use java.util.Calendar on API < 26
                val pastDate = parseUTCToDate(input) ?: return PeriodCompat(0, 0, 0)
                val calendar = Calendar.getInstance().apply { time = pastDate }
                val currentCalendar = Calendar.getInstance()

                // Subtracts fields one by one, then borrows below. Because both months come from
                // zero-based Calendar.MONTH, the offsets cancel.
                var years = currentCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)
                var months = currentCalendar.get(Calendar.MONTH) - calendar.get(Calendar.MONTH)
                var days = currentCalendar.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)

                // Borrows from the month using the length of the past date's month. Example: from
                // Jan 31 to Mar 2 gives months 2, days -29, which becomes months 1, days 2.
                if (days < 0) {
                    months--
                    days += calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                }
                // Borrows a year. Example: November to February gives months -9, which becomes
                // years -1 + 1 = 0 and months 3.
                if (months < 0) {
                    years--
                    months += 12
                }
                PeriodCompat(years, months, days)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PeriodCompat(0, 0, 0)
        }
    }

    /**
     * Wraps a millisecond span. Each getter truncates, so 90,000 ms reads as 90 seconds and 1
     * minute.
     */
    class DurationCompat(private val millis: Long) {

        fun getSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(millis)

        fun toDays(): Long = TimeUnit.MILLISECONDS.toDays(millis)

        fun toHours(): Long = TimeUnit.MILLISECONDS.toHours(millis)

        fun toMinutes(): Long = TimeUnit.MILLISECONDS.toMinutes(millis)

    }

    /**
     * Elapsed time from the input instant to now. A future input gives a negative span, and a
     * parse failure gives 0 ms.
     */
    fun compareHour(input: String): DurationCompat {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Use java.time.Duration on API 26+
                val past = Instant.parse(input)
                val currentDateTime = Instant.now()
                val duration = Duration.between(past, currentDateTime)
                DurationCompat(duration.toMillis())
            } else {
                // Use Date.time on API < 26
                val pastDate = parseUTCToDate(input) ?: return DurationCompat(0)
                val currentDate = Date()
                val differenceInMillis = currentDate.time - pastDate.time
                DurationCompat(differenceInMillis)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DurationCompat(0)
        }
    }

    /**
     * Renders the UTC input in the device zone with the caller's pattern. If parsing or the
     * pattern fails, the original string is returned unchanged.
     */
    fun parseUTC(input: String, format: String): String {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val timeParser = LocalDateTime.ofInstant(Instant.parse(input), ZoneId.systemDefault())
                timeParser.format(DateTimeFormatter.ofPattern(format))
            } else {
                val date = parseUTCToDate(input)
                // SimpleDateFormat uses the default time zone, which matches the local-zone output
                // of the API 26+ branch.
                SimpleDateFormat(format, Locale.getDefault()).format(date ?: return input)
            }
        }catch (e: Exception) {
            e.printStackTrace()
            input
        }

    }
    
    /**
     * The patterns are tried in this order. Because DateFormat.parse accepts a matching prefix,
     * the date-only pattern must stay last, or it would swallow full timestamps and drop their
     * time.
     */
    private val utcFormats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )
    
    /**
     * Returns the first successful UTC parse, or null when no pattern matches.
     */
    fun parseUTCToDate(input: String): Date? {
        utcFormats.forEach { pattern ->
            try {
                val formatter = SimpleDateFormat(pattern, Locale.getDefault())
                // The quoted 'Z' is only a literal, so the zone must be forced to UTC here.
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                
                // 处理6位微秒的情况，截取为3位毫秒
                val processedInput = if (pattern.contains("SSSSSS") && input.contains(".")) {
                    val dotIndex = input.indexOf(".")
                    val zIndex = input.indexOf("Z")
                    // Keeps at most three fraction digits and pads to three, so ".123456Z" becomes
                    // ".123Z" and ".5Z" becomes ".500Z". Input without 'Z' makes substring throw,
                    // which simply moves on to the next pattern.
                    val microsecondPart = input.substring(dotIndex + 1, minOf(dotIndex + 4, zIndex))
                    input.substring(0, dotIndex + 1) + microsecondPart.padEnd(3, '0') + "Z"
                } else {
                    input
                }
                
                // This return leaves parseUTCToDate itself, because forEach is inline, so later
                // patterns are not tried.
                return formatter.parse(processedInput)
            } catch (e: Exception) {
                // 尝试下一个格式
            }
        }
        return null
    }

    /**
     * Returns the input instant plus the given seconds, as epoch milliseconds, or 0 on failure.
     */
    fun plusSeconds(input: String, secondsToAdd: Long): Long {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Use Instant.plusSeconds on API 26+
                val instant = Instant.parse(input)
                instant.plusSeconds(secondsToAdd).toEpochMilli()
            } else {
                // Use Calendar.add on API < 26
                val date = parseUTCToDate(input) ?: return 0L
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar.add(Calendar.SECOND, secondsToAdd.toInt())
                calendar.timeInMillis
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

}
