/*
 * Supplies the CreationExtras for a ViewModel lookup: the given producer's result, or the
 * activity's default extras when no producer was passed.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SignupFormActivityCreationExtras6(private val extrasProducer: Function0<CreationExtras>?, private val activity: ComponentActivity) :
        Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
