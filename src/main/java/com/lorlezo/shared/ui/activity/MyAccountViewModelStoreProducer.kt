/*
 * Exposes the activity's own view model store through a zero-argument function that returns it on
 * every call.
 */
package com.lorlezo.shared.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

@Suppress("unused")
internal class MyAccountViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
  override fun invoke() = activity.viewModelStore
}
