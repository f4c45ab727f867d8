/*
 * Forwards each start-answer response from the flow to the fragment's userAgreement while the
 * owner is at least CREATED; a null receiver skips collection.
 */
package com.lorlezo.shared.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.data.StartAnswer
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

/** Observe User Agreement Input */
internal suspend fun LifecycleOwner?.observeUserAgreement(
    flow: Flow<ResponseResult<StartAnswer>>,
    fragment: SurveyFragment,
) = this?.repeatOnLifecycle(Lifecycle.State.CREATED) {
    flow.collect { fragment.userAgreement(it) }
}
