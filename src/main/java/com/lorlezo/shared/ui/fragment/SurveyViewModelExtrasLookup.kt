/*
 * Supplies the CreationExtras for building a view model: an explicit producer wins, otherwise the
 * owner's default extras, otherwise an empty set.
 */
package com.lorlezo.shared.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Custom [CreationExtras] lookup to access the owner's
 * [HasDefaultViewModelProviderFactory.defaultViewModelCreationExtras].
 */
internal interface SurveyViewModelExtrasLookup : () -> CreationExtras {
    /**
     * Helper class for [viewModels] that encapsulates the default
     * [CreationExtras] access.
     */
    class Lookup(
        val extrasProducer: (() -> CreationExtras)?,
        val ownerDelegate: Lazy<ViewModelStoreOwner>
    ) : SurveyViewModelExtrasLookup {
        override operator fun invoke(): CreationExtras {
            // The local copy shadows the property, so after the null check it can be called
            // directly.
            val extrasProducer = extrasProducer
            if (extrasProducer != null) {
                return extrasProducer()
            }
            // Reading value resolves the lazy owner, so the owner is only created when no explicit
            // producer is given.
            val owner = ownerDelegate.value
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
