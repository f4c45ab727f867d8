// Stand-in for Pdf-Viewer 1.x's PdfEngine (com.rajat.pdfviewer): the served 2.x (io.github.afreakyelf:Pdf-Viewer)
// renders with Android's PdfRenderer only and has no engine choice.
package com.rajat.pdfviewer

enum class PdfEngine { INTERNAL }
