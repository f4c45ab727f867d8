package com.lorlezo.shared.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * By default, the ownerProducer uses [SurveyFragmentOwnerProvider] that delegates to the
 * [Fragment].
 *
 * @see SurveyFragmentOwnerProvider.Provider
 */
internal interface SurveyOwnerProducer : () -> ViewModelStoreOwner {
    class Producer(val ownerProducer: () -> ViewModelStoreOwner) : SurveyOwnerProducer {
        /**
         * Runs the wrapped producer on every call; nothing is cached here.
         */
        override operator fun invoke(): ViewModelStoreOwner = ownerProducer()
    }
}
