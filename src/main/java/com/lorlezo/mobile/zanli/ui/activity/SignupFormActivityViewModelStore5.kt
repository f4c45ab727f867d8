/*
 * Returns the activity's ViewModelStore on each invocation, read at call time rather than captured
 * when this object is built.
 */
package com.lorlezo.mobile.zanli.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SignupFormActivityViewModelStore5(private val activity: ComponentActivity) :
        Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
