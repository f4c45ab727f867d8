/*
 * Returns the activity's default ViewModelProvider.Factory on each invocation, reading it at call
 * time rather than when this object is built.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SignupFormActivityProviderFactory4(private val activity: ComponentActivity) :
        Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
