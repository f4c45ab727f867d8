/*
 * Collects the flow while the owner is at least CREATED, casting each emission to the fragment's
 * survey list and rebuilding adapter data; a null owner collects nothing.
 */
package com.lorlezo.shared.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.data.Survey
import kotlinx.coroutines.flow.Flow

private suspend inline fun <T> SurveyFragment.observeInitEvent(owner: LifecycleOwner?, flow: Flow<T>, ) {
    owner?.let {
        it.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect { response ->
                surveys = response as MutableList<Survey>
                this@observeInitEvent.rebuildAdapterData()
            }
        }
    }
}
