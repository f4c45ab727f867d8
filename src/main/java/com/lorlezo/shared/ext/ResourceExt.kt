/*
 * Resolves color, drawable and dimension resource ids either through a given Context or through
 * the Application returned by Utils.getApp(); the plain functions forward to the Context
 * extensions.
 */
package com.lorlezo.shared.ext

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * 颜色资源id转颜色值（使用Application的资源）
 */
fun @receiver:ColorRes Int.getColor(): Int {
    // Resolves against the Application's theme, not an Activity's theme.
    return ContextCompat.getColor(Utils.getApp(), this)
}

/**
 * 按当前Context取颜色，兼容各版本
 */
fun Context.getSafeColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

@JvmName("getSafeColorOf")
fun getSafeColor(context: Context, @ColorRes id: Int): Int {
    return context.getSafeColor(id)
}

/**
 * 按当前Context取图片，兼容各版本
 */
fun Context.getSafeDrawable(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(this, id)
}

@JvmName("getSafeDrawableOf")
fun getSafeDrawable(context: Context, @DrawableRes id: Int): Drawable? {
    return context.getSafeDrawable(id)
}

/**
 * 尺寸资源id转像素值
 */
fun getSdp(@DimenRes id: Int): Float {
    // Returns unrounded pixels; for example, 10dp at density 2.0 gives 20.0f, while sdp rounds to
    // an Int.
    return Utils.getApp().resources.getDimension(id)
}

/**
 * 尺寸资源id转像素值（取整）
 */
val @receiver:DimenRes Int.sdp: Int
    get() = Utils.getApp().resources.getDimensionPixelSize(this)
