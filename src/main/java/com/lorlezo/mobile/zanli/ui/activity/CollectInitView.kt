/*
 * Suspends while collecting booleans that set the register button's enabled state.
 */
package com.lorlezo.mobile.zanli.ui.activity

import kotlinx.coroutines.flow.Flow

suspend fun collectInitView(
    flow: Flow<Boolean>,
    activity: SignupFormActivity
) {
    flow.collect(InitViewCollector(activity))
}
