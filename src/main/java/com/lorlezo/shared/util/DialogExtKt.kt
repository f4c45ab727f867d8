@file:JvmName("DialogExtKt")

package com.lorlezo.shared.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Log tag shared by the skip message and the failure message.
 */
private const val TAG = "DialogSafe"

/**
 * 安全地显示 DialogFragment
 * 
 * 处理场景：
 * 1. FragmentManager 已销毁 → 不显示
 * 2. FragmentManager 状态已保存 → 不显示，避免 IllegalStateException
 * 3. Show 过程中出现异常 → 捕获异常
 * 
 * @param manager FragmentManager
 * @param tag 显示时的 Fragment tag
 * @return true 如果 dialog 已显示，false 如果被跳过
 */
fun DialogFragment.showSafely(manager: FragmentManager, tag: String?): Boolean {
    // 通过检查以下状态安全显示 dialog：
    // - isDestroyed：FragmentManager 已销毁（不能显示任何 dialog）
    // - isStateSaved：FragmentManager 状态已保存（此时 commit() 会失败）
    return if (manager.isDestroyed || manager.isStateSaved) {
        // Logs both flags before returning false, so a skipped dialog can be traced by its tag.
        LOG.W(TAG, "跳过展示(stateSaved=${manager.isStateSaved}, destroyed=${manager.isDestroyed}) tag=$tag")
        false
    } else {
        try {
            show(manager, tag)
            true
        } catch (e: Exception) {
            // 防御性 catch 用于状态变化后的极端边缘情况
            // 例如：manager.isDestroyed 为 false，调用 show()，但在 commit 期间 manager 销毁
            LOG.E(TAG, "show 失败已吞掉 tag=$tag: $e")
            // Any exception from show() is swallowed here, so the caller only ever sees false.
            false
        }
    }
}
