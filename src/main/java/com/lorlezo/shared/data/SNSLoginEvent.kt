package com.lorlezo.shared.data

/**
 * Asks the login screen to start a social sign-in. index: 0 WeChat, 1 Weibo, 2 QQ.
 */
data class SNSLoginEvent(val index: Int)
