package com.lorlezo.shared.http

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * Opens the activity cls from context.
 */
fun Context.openActivity(context: Context, cls: Class<*>) {
    context.startActivity(Intent(context, cls))
}

/**
 * Opens the activity cls from activity, with an intent made on context.
 */
fun openActivity(context: Context, activity: Activity, cls: Class<*>) {
    activity.startActivity(Intent(context, cls))
}

/**
 * dp to whole pixels with this context's display metrics.
 */
@JvmName("contextDp2px")
fun Context.dp2px(dp: Float): Int = dp2px(this, dp)

fun dp2px(context: Context, dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

/**
 * Thousands separated with commas, e.g. 12345 gives "12,345".
 */
fun addComma(value: Int): String = NumberFormat.getNumberInstance(Locale.US).format(value)

@JvmName("intAddComma")
fun Int.addComma(): String = addComma(this)

/**
 * value rounded to digits decimals with mode, as plain text, e.g. 33.333 at 1 gives "33.3".
 */
fun scale(value: Double, digits: Int, mode: RoundingMode): String =
    BigDecimal.valueOf(value).setScale(digits, mode).toPlainString()
