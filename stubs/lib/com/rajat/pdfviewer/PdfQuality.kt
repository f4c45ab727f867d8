// Stand-in for Pdf-Viewer 1.x's PdfQuality (com.rajat.pdfviewer): the served 2.x (io.github.afreakyelf:Pdf-Viewer)
// renders at the view's size and has no quality setting.
package com.rajat.pdfviewer

enum class PdfQuality { FAST, NORMAL, ENHANCED }
