/*
 * Sizes the region drop-down to its row count, capped at three rows.
 */
package com.lorlezo.mobile.zanli.ui.activity

import com.lorlezo.shared.http.dp2px

class CityDropDownHeightListener(
    private val activity: SignupFormActivity
) : (Int) -> Unit {
    override fun invoke(dataCount: Int) {
        // The drop-down shows at most three rows
        val size = if (dataCount >= 3) 3 else
            dataCount

        // For example, 5 rows give dp2px(8f) + dp2px(108f), while 0 rows leave just the 8dp.
        activity.mBinding.etRegion.dropDownHeight =
            activity.dp2px(8f) + activity.dp2px(size * 36f)
    }
}
