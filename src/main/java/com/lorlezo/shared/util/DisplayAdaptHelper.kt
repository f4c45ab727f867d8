/*
 * Rescales a Resources' display metrics so that the screen width spans 360 dp. It also pins the
 * font scale to 1 and sets scaledDensity to the same value, so sp and dp scale alike. The
 * configuration is pushed back only when something changed. adaptFragment applies this to a
 * fragment's activity and then relays out the fragment's view.
 */
package com.lorlezo.shared.util

import android.content.res.Configuration
import android.content.res.Resources

import androidx.fragment.app.Fragment

object DisplayAdaptHelper {

    private const val DESIGN_WIDTH_DP = 360f

    /**
     * 按设计宽度调整density
     */
    fun adapt(resources: Resources) {
        val displayMetrics = resources.displayMetrics

        //计算基准density值：
        val targetDensity: Float = displayMetrics.widthPixels / DESIGN_WIDTH_DP

        //若实际的density值与基准density值不同，则将实际的density值调整为基准density值
        val reqDensityFlag = Math.abs(displayMetrics.density - targetDensity) > 0.001f
        if (reqDensityFlag) {
            // A screen 1080 px wide gives density 1080 / 360 = 3.0 and densityDpi 160 * 3.0 = 480.
            displayMetrics.density = targetDensity
            displayMetrics.scaledDensity = targetDensity //字体缩放和显示密度保持同步
            displayMetrics.densityDpi = (160 * targetDensity).toInt()
        }

        val config = Configuration(resources.configuration)
        var reqUpdateFlag = false

        //字体缩放系数不等于1时，重置为1
        if (config.fontScale != 1f) {
            config.fontScale = 1f
            reqUpdateFlag = true
        }

        //如果配置密度和系统密度不一致，则需要更新配置，否则不需要更新配置
        if (config.densityDpi != displayMetrics.densityDpi) {
            // displayMetrics already holds the densityDpi set above, so this step must come after
            // it to copy the new value into the configuration.
            config.densityDpi = displayMetrics.densityDpi
            reqUpdateFlag = true
        }

        if (reqUpdateFlag) {
            resources.updateConfiguration(config, displayMetrics)
        }
    }

    /**
     * 对fragment所在的Activity做适配并重新布局
     */
    fun adaptFragment(fragment: Fragment) {
        // With no activity the metrics stay unchanged, but the view is still asked to lay out
        // again.
        fragment.activity?.resources?.let {
            adapt(it)
        }
        fragment.view?.requestLayout()
    }
}
