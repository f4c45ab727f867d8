/*
 * Parses a string as legacy-mode HTML so the banner TextViews show styled text.
 */
@file:JvmName("ScanNoteHeaderViewKt")

package com.lorlezo.shared.scannote

import androidx.core.text.HtmlCompat

internal fun String.asBannerHtml(): CharSequence {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
