package com.lorlezo.mobile.zanli

import android.content.Intent
import com.blankj.utilcode.util.Utils
import com.lorlezo.shared.service.IAccountService
import com.lorlezo.shared.util.Preference

/**
 * The app's account service, handed out through TheRouter (ServiceManager.accountService): opens
 * home after a sign-in and keeps the signed-in user's email and mobile.
 */
object AccountService : IAccountService {
    private const val EMAIL = "user_email"
    private const val MOBILE = "user_mobile"

    /** Home replaces every screen of the sign-in flow; the server learns where to send the member's pushes. */
    override fun notifyLoginSuccess(fromDeepLink: Boolean) {
        (Utils.getApp() as ZanliApp).postPushToken()
        Utils.getApp().startActivity(Intent(Utils.getApp(), MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun notifyLogout() {
        Preference.remove(EMAIL)
        Preference.remove(MOBILE)
    }

    override fun getUserEmail(): String? = Preference.getString(EMAIL)

    override fun getUserMobile(): String? = Preference.getString(MOBILE)

    override fun updateEmail(email: String?) = Preference.put(EMAIL, email)

    override fun updateMobile(mobile: String?) = Preference.put(MOBILE, mobile)
}
