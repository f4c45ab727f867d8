package com.lorlezo.shared.ext

import android.view.View

/*
 * The visibility helpers of ViewExt called as plain functions, as the history pages and dialogs do.
 * They sit in their own file: the JVM signatures equal those of the extensions.
 */

fun visible(view: View) = view.visible()

fun gone(view: View) = view.gone()
