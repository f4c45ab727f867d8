package com.lorlezo.shared.util

import java.util.regex.Matcher
import java.util.regex.Pattern

fun String.compareHour(): TimeUtils.DurationCompat {
    return TimeUtils.compareHour(this)
}

fun String.compareDate(): TimeUtils.PeriodCompat {
    return TimeUtils.compareDate(this)
}

/** The same period, called with the date as its argument (zanli MyAccountActivity). */
@JvmName("compareDateOf")
fun compareDate(input: String): TimeUtils.PeriodCompat = TimeUtils.compareDate(input)

/**
 * Each character outside the BMP counts once instead of twice: two letters plus one emoji have
 * length 4 and one match, giving 3. Valid names have 2 to 16.
 */
fun String.invalidUsername(): Boolean {
    val length = length - countEmoji()
    return (length < 2 || length > 16)
}

fun String.plusSeconds(secondsToAdd: Long): Long {
    return TimeUtils.plusSeconds(this, secondsToAdd)
}

fun String.parseUTC(format: String): String {
    return TimeUtils.parseUTC(this, format)
}

fun String.countEmoji() =
    "[^\\u0000-\\uFFFF]".toRegex().findAll(this).count()

fun String.isNumeric(): Boolean {
    val num = Pattern.compile("^[0-9]+\$")
    val isNum = num.matcher(this)
    return isNum.matches()
}

fun String.hasDigital(): Boolean {
    val p: Pattern = Pattern.compile(".*[0-9]+.*")
    val m: Matcher = p.matcher(this)
    return m.matches()
}
fun String.hasUppercase(): Boolean {
    val p: Pattern = Pattern.compile(".*[A-Z]+.*")
    val m: Matcher = p.matcher(this)
    return m.matches()
}
fun String.hasLowercase(): Boolean {
    val p: Pattern = Pattern.compile(".*[a-z]+.*")
    val m: Matcher = p.matcher(this)
    return m.matches()
}

fun String.isStandardLength(length: Int): Boolean {
    return this.length >= length
}

/**
 * Needs 8 to 64 characters from the listed set, with at least one digit, one lowercase and one
 * uppercase ASCII letter, and no character four or more times in a row.
 */
fun String.isValidPassword():Boolean {
    return (
        Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])[0-9a-zA-Z!@#\$%^&*()\\-_=+{}|?>.<,:;~`’]{8,64}\$").matcher(this)
            .matches() && limitConsecutiveCharacter())
}

fun String.isMobile(regex: String): Boolean {
    if (this.isEmpty()) return false
    return Pattern.compile(regex).matcher(this).matches()
}

fun String.isEmail(): Boolean {

    if (this.isEmpty())
        return false

    val pattern =
        Pattern.compile("^[a-zA-Z0-9.!#\$%&'*+\\/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?" +
                "(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$")

    return pattern.matcher(this).matches()
}

/**
 * regex goes inside a character class, so pass class content such as "0-9". Empty input is
 * accepted, unlike isMobile and isEmail.
 */
fun String.validCharacters(regex: String): Boolean {
    if (this.isEmpty()) return true
    var nonNumericCharsRegex: Regex = Regex("[" + regex + "]+")
    return nonNumericCharsRegex.matches(this)
}

fun String.limitConsecutiveCharacter(): Boolean {
    val consecutiveCharRegex: Regex = Regex("(.)\\1{3,}")
    return consecutiveCharRegex.find(this) == null
}
