package com.lorlezo.shared.service

/**
 * The app's account service, provided through TheRouter (ServiceManager.accountService).
 */
interface IAccountService {
    fun notifyLoginSuccess(fromDeepLink: Boolean)
    fun notifyLogout()
    fun getUserEmail(): String?
    fun getUserMobile(): String?
    fun updateEmail(email: String?)
    fun updateMobile(mobile: String?)
}
