/*
 * Sends ScanNote banner and push-open analytics events to every tracking service listed in
 * Config.instances. Each of the four tracking functions builds a fresh insertion-ordered property
 * map, takes the application context from TheRouter, and then calls trackEvent on each service in
 * turn. When that context is null, no service is called and the event is dropped without error.
 * The banner functions record the caller's CTA history flag, while each push function fixes it to
 * one value.
 */
package com.lorlezo.shared.scannote

import android.content.Context
import com.lorlezo.shared.Config
import com.therouter.getApplicationContext

object ScanNoteConstants {
    /**
     * Sent as the "push_name" property by the upload-reminder open event.
     */
    const val PUSH_NAME_UPLOAD_REMINDER: String = "push_scannote_upload_reminder"
    const val PUSH_NAME_USAGE_PROMPT: String = "push_scannote_usage_prompt"
    val SCANNOTE_BANNER_CLICK: String = "scannote_banner_click"
    const val SCANNOTE_BANNER_EXPOSURE: String = "scannote_banner_exposure"
    const val SCANNOTE_PUSH_UPLOAD_REMINDER_OPEN: String = "scannote_push_upload_reminder_open"
    const val SCANNOTE_PUSH_USAGE_PROMPT_OPEN: String = "scannote_push_usage_prompt_open"


    const val PUSH_LINK_UPLOAD_REMINDER: String = "SCAN_NOTE_REMINDER"

    const val PUSH_LINK_USAGE_PROMPT: String = "SCAN_NOTE_PROMPT"

    // banner
    fun scanNoteBannerClick(rollout_step: String, has_cta_history: Boolean) {
        // LinkedHashMap keeps properties in the order they are put here.
        val property: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
        property.put("placement", "survey_list")
        property.put("rollout_step", rollout_step)
        // Booleans are sent as the strings "true" or "false".
        property.put("has_cta_history", has_cta_history.toString())
        property.put("platform", "Android")
        // Only the click event carries a destination; the exposure event omits it.
        property.put("destination", "scannote_landing")
        val context: Context? = getApplicationContext()
        // A null context skips every service, so the event is lost rather than retried.
        if (context != null) {
            // All services receive the same map object, in the order Config.instances yields them.
            for (trackService in Config.instances) {
                trackService.trackEvent(
                    context,
                    ScanNoteConstants.SCANNOTE_BANNER_CLICK,
                    property
                )
            }
        }
    }

    fun scanNoteBannerExposure(rollout_step: String, has_cta_history: Boolean) {
        val property: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
        property.put("placement", "survey_list")
        property.put("rollout_step", rollout_step)
        property.put("has_cta_history", has_cta_history.toString())
        property.put("platform", "Android")
        val context: Context? = getApplicationContext()
        if (context != null) {
            for (trackService in Config.instances) {
                trackService.trackEvent(
                    context,
                    ScanNoteConstants.SCANNOTE_BANNER_EXPOSURE,
                    property
                )
            }
        }
    }

    // push
    fun scanNotePushUploadReminderOpen(rollout_step: String) {
        val property: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
        property.put("push_name", ScanNoteConstants.PUSH_NAME_UPLOAD_REMINDER)
        property.put("rollout_step", rollout_step)
        // Fixed to "true" for the upload reminder, whereas the usage prompt below sends "false".
        property.put("has_cta_history", "true")
        property.put("platform", "Android")
        val context: Context? = getApplicationContext()
        if (context != null) {
            for (trackService in Config.instances) {
                trackService.trackEvent(
                    context, ScanNoteConstants.SCANNOTE_PUSH_UPLOAD_REMINDER_OPEN,
                    property
                )
            }
        }
    }

    fun scanNotePushUsagePromptOpen(rollout_step: String) {
        val property: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
        property.put("push_name", ScanNoteConstants.PUSH_NAME_USAGE_PROMPT)
        property.put("rollout_step", rollout_step)
        property.put("has_cta_history", "false")
        property.put("platform", "Android")
        val context: Context? = getApplicationContext()
        if (context != null) {
            for (trackService in Config.instances) {
                trackService.trackEvent(
                    context,
                    ScanNoteConstants.SCANNOTE_PUSH_USAGE_PROMPT_OPEN,
                    property
                )
            }
        }
    }
}
