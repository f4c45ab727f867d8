/*
 * Renders text as a QR code bitmap of exactly w by h pixels, with an optional logo in the centre.
 * The logo is first scaled to fit a fifth of each side and its box is centred. ZXing then encodes
 * the content with the highest error correction and no margin. Each pixel comes from the logo
 * inside its box, unless that logo pixel is zero, and from the bit matrix everywhere else.
 */
package com.lorlezo.shared.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.Hashtable
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class QRCodeUtil {
    companion object {
        fun generateCode(
            content: String?,
            w: Int,
            h: Int,
            logo: Bitmap?
        ): Bitmap? {
            // Null or empty content gives null without encoding.
            if (TextUtils.isEmpty(content)) {
                return null
            }
            // These defaults only matter with no logo, where logoWidth and logoHeight stay 0 and
            // the box is empty.
            var logoX = w / 2
            var logoY = h / 2
            //scale the logo
            val mirrorLogo = if (logo != null) {
                val matrix = Matrix()
                // Example: w = h = 500 and a 200x100 logo give sx = 0.5 and sy = 1.0. The smaller
                // scale, 0.5, makes the logo 100x50, which keeps its aspect ratio.
                val sx = w * 1.0f / 5 / logo.width
                val sy = h * 1.0f / 5 / logo.height
                val scale = minOf(sx, sy)
                matrix.postScale(scale, scale)
                Bitmap.createBitmap(logo, 0, 0, logo.width, logo.height, matrix, true)
            } else null
    
            //record the width and height of the logo and calculate the location of the logo
            var logoWidth = 0
            var logoHeight = 0
            if (mirrorLogo != null) {
                logoWidth = mirrorLogo.width
                logoHeight = mirrorLogo.height
                //center the logo on the QR code
                logoX = (w - logoWidth) / 2
                logoY = (h - logoHeight) / 2
            }
    
            val hst = Hashtable<EncodeHintType, Any>()
            hst[EncodeHintType.CHARACTER_SET] = "utf-8"
            // Level H lets scanners recover the modules hidden under the logo.
            hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            // With no quiet zone, the modules fill the whole w by h area.
            hst[EncodeHintType.MARGIN] = 0
    
            try {
                //create the object to manage the matrix of the QR code.
                val bitMatrix = MultiFormatWriter().encode(
                    content,
                    BarcodeFormat.QR_CODE, w, h, hst
                )
                // The pixels are in row-major order at index y * w + x, which matches the stride w
                // passed to setPixels.
                val pixels = IntArray(w * h)
                for (y in 0 until h) {
                    for (x in 0 until w) {
                        if (x >= logoX && x < logoX + logoWidth
                            && y >= logoY && y < logoY + logoHeight
                        ) {
                            var pixel = mirrorLogo!!.getPixel(x - logoX, y - logoY)
                            // Only a pixel value of exactly 0 shows the QR module through. Any
                            // other logo pixel, even a partly transparent one, is copied as is.
                            if (pixel == 0) {
                                pixel = if (bitMatrix.get(x, y)) { //if it is the QR code dot, fill the area with the defined color.
                                    -0x1000000
                                } else {
                                    -0x1
                                }
                            }
                            pixels[y * w + x] = pixel
                        } else {
                            if (bitMatrix.get(x, y)) {
                                pixels[y * w + x] = -0x1000000
                            } else { //define the color of background
                                pixels[y * w + x] = -0x1
                            }
                        }
                    }
                }
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
                return bitmap
            } catch (e: WriterException) {
                System.out.print(e)
            }
            return null
        }
    }
}
