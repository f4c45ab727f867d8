/*
 * Saves one InquiryDraft per user as Gson JSON in Preference. The key comes from the current
 * user_id, or a shared guest key when none is set.
 */
package com.lorlezo.shared.util

import com.google.gson.Gson

object InquiryDraftStore {
    private val gson = Gson()

    /**
     * The key is worked out on every call, so after user_id changes, load, save and clear act on
     * the new user's draft.
     */
    private fun storageKey(): String {
        val userId = Preference.getString("user_id")
        return if (userId.isNullOrBlank()) "inquiry_draft_guest" else "inquiry_draft_$userId"
    }

    fun load(): InquiryDraft? {
        val raw = Preference.getString(storageKey()) ?: return null
        // JSON that cannot be parsed gives null instead of throwing.
        return runCatching { gson.fromJson(raw, InquiryDraft::class.java) }.getOrNull()
    }

    fun save(draft: InquiryDraft) {
        Preference.put(storageKey(), gson.toJson(draft))
    }

    fun clear() {
        Preference.remove(storageKey())
    }
}
