package com.lorlezo.shared.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Banner 数据类
 */
data class Banner(
    @StringRes val title: Int,
    @StringRes val subTitle: Int,
    @StringRes val button: Int,
    @DrawableRes val background: Int,
    var hasMark: Boolean,
    var visible: Boolean = true
)
