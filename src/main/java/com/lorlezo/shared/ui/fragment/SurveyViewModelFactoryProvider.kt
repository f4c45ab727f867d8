package com.lorlezo.shared.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Custom [ViewModelProvider.Factory] to access the owner's
 * [HasDefaultViewModelProviderFactory.defaultViewModelProviderFactory].
 */
internal interface SurveyViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    /**
     * Helper class for `by viewModels()` that encapsulates the default factory access,
     * falling back to the fragment's own factory.
     */
    class Provider(
        val fragment: Fragment,
        val ownerDelegate: Lazy<ViewModelStoreOwner>
    ) : SurveyViewModelFactoryProvider {
        override operator fun invoke(): ViewModelProvider.Factory {
            // The lazy owner is resolved here, on the first factory request, not when this object
            // is built.
            val owner = ownerDelegate.value
            // An owner without its own default factory falls back to the fragment's factory, so a
            // factory is always returned.
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }
}
