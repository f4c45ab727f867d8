/*
 * Strips each character matching a pattern from newly inserted text before an EditText accepts it.
 */
package com.lorlezo.shared.util

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入过滤：删除输入中匹配[regex]的字符，例如 "[^0-9]" 只保留数字
 */
class CharacterInputFilter(regex: String) : InputFilter {
    private val pattern = Regex(regex)

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Only the inserted range is filtered; text already in dest is not rechecked.
        val input = source.subSequence(start, end).toString()
        val filtered = pattern.replace(input, "")
        // null keeps the input unchanged
        return if (filtered == input) null else filtered
    }
}
