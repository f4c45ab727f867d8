/*
 * Wraps an activity so that each invocation returns its current default ViewModel factory, read at
 * call time rather than captured once.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 获取当前的 ViewModel Factory
 */
private class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
