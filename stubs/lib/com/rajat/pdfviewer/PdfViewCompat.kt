// The 1.x call of Pdf-Viewer (com.rajat.pdfviewer) that the served 2.x (io.github.afreakyelf:Pdf-Viewer)
// changed: initWithUrl(url, pdfQuality, pdfEngine) on the 2.x initWithUrl, which takes the lifecycle of the
// activity showing the view.
package com.rajat.pdfviewer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

fun PdfRendererView.initWithUrl(url: String, pdfQuality: PdfQuality, pdfEngine: PdfEngine) {
    val owner = context as LifecycleOwner
    initWithUrl(url, HeaderData(), owner.lifecycleScope, owner.lifecycle)
}
