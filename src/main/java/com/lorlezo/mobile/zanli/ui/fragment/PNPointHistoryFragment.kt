/*
 * Gives the shared point-history screen its tab labels and type keys through prepareData.
 */
package com.lorlezo.mobile.zanli.ui.fragment

import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.ui.fragment.PointHistoryFragment

class PNPointHistoryFragment : PointHistoryFragment() {

    companion object {
        @JvmStatic fun newInstance() = PNPointHistoryFragment()
    }

    /**
     * mapOf keeps insertion order, so iteration runs from ALL to OTHERS. The my_friends label maps
     * to REFERRAL.
     */
    override fun prepareData() : Map<Int, String> {
        return mapOf(
            R.string.label_all to "ALL",
            R.string.label_point_exchange to "POINT EXCHANGE",
            R.string.label_survey to "SURVEY",
            R.string.label_quickpoll to "QUICKPOLL",
            R.string.label_my_friends to "REFERRAL",
            R.string.label_others to "OTHERS",
        )
    }

}
