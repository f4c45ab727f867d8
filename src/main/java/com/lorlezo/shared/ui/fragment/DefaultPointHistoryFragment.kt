/*
 * Supplies the filter tabs for the point history screen as a map from a label string resource to
 * an uppercase category key. The map is chosen by the module name that
 * RecordFragment.getCurrentModuleName() returns. Because mapOf keeps insertion order, "ALL" comes
 * first whenever the map is iterated.
 */
package com.lorlezo.shared.ui.fragment

import com.lorlezo.shared.R

class DefaultPointHistoryFragment : PointHistoryFragment() {
    
    companion object {
        @JvmStatic
        fun newInstance() = DefaultPointHistoryFragment()
    }

    override fun prepareData(): Map<Int, String> {
        // "panelnow", "zanli" and "surveyon" are matched by name, and any other value falls to
        // else. Each branch yields the same six resource-to-key pairs.
        return when (RecordFragment.getCurrentModuleName()) {
            "panelnow" -> mapOf(
                R.string.label_all to "ALL",
                R.string.label_point_exchange to "POINT EXCHANGE",
                R.string.label_survey to "SURVEY",
                R.string.label_quickpoll to "QUICKPOLL",
                R.string.label_my_friends to "REFERRAL",
                R.string.label_others to "OTHERS"
            )

            "zanli", "surveyon" -> mapOf(
                R.string.label_all to "ALL",
                R.string.label_point_exchange to "POINT EXCHANGE",
                R.string.label_survey to "SURVEY",
                R.string.label_quickpoll to "QUICKPOLL",
                R.string.label_my_friends to "REFERRAL",
                R.string.label_others to "OTHERS"
            )

            else -> mapOf(
                R.string.label_all to "ALL",
                R.string.label_point_exchange to "POINT EXCHANGE",
                R.string.label_survey to "SURVEY",
                R.string.label_quickpoll to "QUICKPOLL",
                R.string.label_my_friends to "REFERRAL",
                R.string.label_others to "OTHERS"
            )
        }
    }
}
