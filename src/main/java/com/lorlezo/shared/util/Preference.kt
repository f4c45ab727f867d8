/*
 * Stores and reads Long, String, Boolean and Int values by key in the default MMKV instance. Keys
 * can be removed one at a time, or as a fixed group through clearData.
 */
package com.lorlezo.shared.util

import com.tencent.mmkv.MMKV

class Preference {
    companion object {

        /**
         * Only the four listed types are written. Any other type, and null, is ignored without an
         * error.
         */
        fun put(key: String, obj: Any?) {
            val mmkv = MMKV.defaultMMKV()
            when (obj) {
                is Long -> mmkv.encode(key, obj)
                is String -> mmkv.encode(key, obj)
                is Boolean -> mmkv.encode(key, obj)
                is Int -> mmkv.encode(key, obj)
            }
        }

        /**
         * A missing key reads as 0, as in getInt, while getString gives null.
         */
        fun getLong(key: String): Long {
            return MMKV.defaultMMKV().decodeLong(key, 0)
        }

        fun getString(key: String): String? {
            return MMKV.defaultMMKV().decodeString(key)
        }

        fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
            return MMKV.defaultMMKV().decodeBool(key, defaultValue)
        }

        fun getInt(key: String): Int {
            return MMKV.defaultMMKV().decodeInt(key, 0)
        }

        fun remove(key: String) {
            MMKV.defaultMMKV().remove(key)
        }

        /**
         * Only these twelve keys are removed, and every other stored key stays.
         */
        fun clearData() {
            MMKV.defaultMMKV().run {
                remove("x-authorization")
                remove("adIdUpdatedAt")
                remove("x-reauthorization")
                remove("last_reauth_timestamp")
                remove("push_token")
                remove("user_locale")
                remove("not_show_whatsapp_popup")
                remove("access_entertainment")
                remove("ongoing_events")
                remove("countdown_end_time")
                remove("last_expense_survey_finished_time")
                remove("user_id")
            }
        }
    }
}
