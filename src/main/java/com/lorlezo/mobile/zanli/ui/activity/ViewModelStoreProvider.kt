/*
 * Wraps an activity so that each invocation returns its ViewModelStore, read at call time.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 获取 ViewModel Store
 */
private class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
