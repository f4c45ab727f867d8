package com.lorlezo.shared

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.util.Preference

/**
 * Launch screen. After initView() it takes the signed-in path when an authorization token is
 * stored (the account service opens the home screen) and otherwise calls toLogin().
 */
open class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initView()
        if (isSignedIn()) {
            toHome()
        } else {
            toLogin()
        }
    }

    /** Set-up that runs before the signed-in check; empty here. */
    open fun initView() {
    }

    /** A stored authorization token means a user is signed in. */
    open fun isSignedIn(): Boolean = !Preference.getString("x-authorization").isNullOrEmpty()

    /** Hands the signed-in user to the account service, which opens the home screen. */
    open fun toHome() {
        ServiceManager.accountService.notifyLoginSuccess(false)
        finish()
    }

    /** Called when nobody is signed in; subclasses open their sign-in entry. */
    open fun toLogin() {
    }
}
