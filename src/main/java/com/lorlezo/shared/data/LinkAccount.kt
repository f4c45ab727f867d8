package com.lorlezo.shared.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One SNS row of the linked accounts page: icon, brand key the server lists, title, and whether it is linked. */
data class LinkAccount(
    @DrawableRes val resId: Int,
    val brand: String,
    @StringRes val title: Int,
    var linkStatus: Boolean
)
