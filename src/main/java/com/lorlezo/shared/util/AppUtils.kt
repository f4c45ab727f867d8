/*
 * Helpers around other apps: whether a package is installed, and opening a market detail page for
 * a package, optionally in one named market app.
 */
package com.lorlezo.shared.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * 应用相关
 */
object AppUtils {

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so reaching true
            // means it exists.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 打开应用市场的[appPackageName]详情页；[marketPackageName]为空时由系统选择市场
     */
    fun launchMarket(context: Context, appPackageName: String, marketPackageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
        if (marketPackageName.isNotEmpty()) {
            intent.setPackage(marketPackageName)
        }
        // Lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
