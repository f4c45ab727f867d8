package com.lorlezo.shared.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Owner provider that returns the fragment itself.
 */
internal interface SurveyFragmentOwnerProvider : () -> Fragment {
    class Provider(val fragment: Fragment) : SurveyFragmentOwnerProvider {
        /**
         * Always returns the same fragment it was given.
         */
        override operator fun invoke(): Fragment = fragment
    }
}
