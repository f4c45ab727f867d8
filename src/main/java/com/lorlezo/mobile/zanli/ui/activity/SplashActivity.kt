/*
 * Splash screen that starts the ad-conversion SDK only after the user has agreed to the policy,
 * and sends the user on to SignupActivity for login.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.annotation.SuppressLint
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.lorlezo.shared.http.openActivity
import com.lorlezo.shared.util.Preference

@SuppressLint("CustomSplashScreen")
class SplashActivity : com.lorlezo.shared.SplashActivity() {
    /**
     * 初始化巨量事件回传配置
     */
    private fun initBDConvert() {
        val config = BDConvertConfig()
        // true表示SDK初始化后自动上报一个激活事件
        config.setAutoSendLaunchEvent(true)
        config.setEnableLog(false)
        config.setPlaySessionEnable(true)

        config.setEnableOAID(true)

        // 在后台线程中初始化SDK
        Thread { BDConvert.init(this, config, this) }.start()
    }

    /**
     * Read from Preference on every access, not cached.
     */
    private val agreePolicy: Boolean
        get() = Preference.getBoolean("agreed_policy")

    /**
     * Without recorded consent the SDK is not initialized here at all.
     */
    override fun initView() {
        // 判断是否已同意使用条款
        if (agreePolicy) {
            initBDConvert()
        }
    }

    /**
     * Opens signup, then finishes the splash so Back does not return to it.
     */
    override fun toLogin() {
        openActivity(this, this, SignupActivity::class.java)
        finish()
    }
}
