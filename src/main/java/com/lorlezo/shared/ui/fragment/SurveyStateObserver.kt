/*
 * Collects integer state codes while the owner is at least CREATED; for codes 3, 6, 9 and 12 it
 * empties both survey lists on the view model and shows an empty view with an HTML message. A null
 * receiver collects nothing and returns null.
 */
package com.lorlezo.shared.ui.fragment

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import kotlinx.coroutines.flow.Flow

/** Observe Survey State */
internal suspend fun LifecycleOwner?.observeSurveyState(
    flow: Flow<Int>,
    fragment: SurveyFragment,
) = this?.repeatOnLifecycle(Lifecycle.State.CREATED) {
    flow.collect {
        // Any other code is ignored, leaving the lists and the view unchanged.
        when (it) {
            3,
            6,
            9,
            -> {
                // clear the survey lists
                fragment.viewmodel.notifySurvey(ArrayList())
                fragment.viewmodel.notifySyncSurvey(ArrayList())

                // FROM_HTML_MODE_LEGACY parses the string resource's markup into styled text.
                val message = HtmlCompat.fromHtml(
                    fragment.getString(R.string.survey_no_available),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                )
                fragment.requestShowEmpty(message)
            }

            12 -> {
                // clear the survey lists
                fragment.viewmodel.notifySurvey(ArrayList())
                fragment.viewmodel.notifySyncSurvey(ArrayList())

                val message = HtmlCompat.fromHtml(
                    fragment.getString(R.string.survey_loading_error),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                )
                fragment.requestShowEmpty(message)
            }
        }
    }
}
