/*
 * Supplies CreationExtras for ViewModel creation: the caller's producer result when that is
 * non-null, otherwise the activity's defaultViewModelCreationExtras.
 */
package com.lorlezo.shared.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
