/*
 * Wraps an activity as a zero-argument function that returns the activity's default view model
 * factory each time it is called.
 */
package com.lorlezo.shared.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

@Suppress("unused")
internal class MyAccountDefaultFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
