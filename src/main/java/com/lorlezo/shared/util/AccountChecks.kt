package com.lorlezo.shared.util

/*
 * The checks of StringExtension called as plain functions, as the account and re-auth screens do.
 * They sit in their own file: the JVM signatures equal those of the extensions.
 */

fun isMobile(account: String, regex: String): Boolean = account.isMobile(regex)

fun isEmail(account: String): Boolean = account.isEmail()

fun isNumeric(account: String): Boolean = account.isNumeric()
