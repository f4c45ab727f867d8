/*
 * Gives the shared receipt uploading screen the base URL of its landing page.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.ui.activity.ReceiptUploadingActivity as BaseReceiptUploadingActivity

class ReceiptUploadingActivity: BaseReceiptUploadingActivity() {
    override fun getPageBaseUrl() = "https://www.rewards-app.example/scan-note-landing"
}
