/*
 * Reads device identifiers and whether the screen's size class counts as a tablet.
 */
package com.lorlezo.shared.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings

/**
 * 设备信息
 */
object DeviceUtils {

    /**
     * 设备唯一标识（AndroidUtilCode生成并缓存的ID）
     */
    fun getUniqueId(): String {
        return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId()
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        // A missing setting yields null, turned into an empty string.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * 屏幕尺寸为large及以上视为平板
     */
    fun isTablet(context: Context): Boolean {
        // Masking keeps only the size bits, so LARGE and XLARGE pass, NORMAL does not.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
