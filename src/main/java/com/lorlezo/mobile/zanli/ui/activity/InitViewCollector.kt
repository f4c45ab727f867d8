package com.lorlezo.mobile.zanli.ui.activity

import kotlinx.coroutines.flow.FlowCollector

class InitViewCollector(
   private val activity: SignupFormActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Each emitted value sets mBinding.btnRegister's enabled state, so the latest emission wins.
        activity.mBinding.btnRegister.isEnabled = value
    }
}
