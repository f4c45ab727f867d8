package com.lorlezo.shared.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Custom [ViewModelStore] provider to access the owner's [ViewModelStoreOwner.viewModelStore].
 */
internal interface SurveyViewModelStoreProvider : () -> ViewModelStore {
    /**
     * Helper class for [viewModels] that encapsulates the default
     * [ViewModelStore] access.
     */
    class Provider(val ownerDelegate: Lazy<ViewModelStoreOwner>) : SurveyViewModelStoreProvider {
        /**
         * The lazy owner is read on each call, so it is resolved only when a store is first
         * requested.
         */
        override operator fun invoke(): ViewModelStore {
            return ownerDelegate.value.viewModelStore
        }
    }
}
