/*
 * Lists the tags a banner can carry, one constant per kind.
 */
package com.lorlezo.shared.data

/**
 * 横幅标签
 */
enum class BannerTag {
    OFFERWALL,
    ADMOB,
    CHECK_IN,
    LUCKY_DRAW,
    MY_FRIENDS,
    BUZZ_BENEFIT,
    PANELLOCK,
}
