/*
 * Builds the rows for the notification settings screen that the shared base activity displays.
 * Each of the four message types adds one item holding only its resolved label, followed by one
 * item per channel tagged with that type's key. That gives 4 × (1 + 4) = 20 items, in map
 * insertion order.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.data.NotificationItem

class NotificationSettingActivity : com.lorlezo.shared.ui.activity.NotificationSettingActivity() {

    override fun prepareData(): List<NotificationItem> {
        val results = mutableListOf<NotificationItem>()
        // mapOf keeps insertion order, so the order of these entries sets the order of the rows.
        val messageTypes = mapOf(
            "SURVEY" to R.string.label_survey,
            "QUICKPOLL" to R.string.label_quickpoll,
            "PROMOTION" to R.string.label_event,
            "NOTICE" to R.string.label_announcement
        )
        val messageChannel = mapOf(
            "APP_PUSH" to R.string.settings_notifications_type_app_push,
            "PROMOTION_EMAIL" to R.string.label_email,
            "WECHAT" to R.string.label_wechat,
            "SMS" to R.string.label_sms
        )

        // The label item fills its other positional arguments with empty strings and 0 and passes
        // the localized text directly.
        messageTypes.forEach { (key, stringId) ->
            results.add(
                NotificationItem(
                    "",
                    "",
                    "",
                    0,
                    getString(stringId)
                )
            )

            // Channel items carry a string resource id, not resolved text. For "SURVEY", four
            // items follow, from APP_PUSH to SMS, each with groupName "SURVEY".
            messageChannel.forEach { (type, stringId) ->
                results.add(
                    NotificationItem(
                        groupName = key,
                        type = type,
                        titleResId = stringId
                    )
                )
            }
        }

        return results
    }
}
