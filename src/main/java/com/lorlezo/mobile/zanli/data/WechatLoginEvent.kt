package com.lorlezo.mobile.zanli.data

/**
 * Carries the authorisation code of a WeChat sign-in from WXEntryActivity to the screen that asked.
 */
data class WechatLoginEvent(val code: String)
