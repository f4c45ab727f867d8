/*
 * Scrolls the fragment's RecyclerView back to its first position.
 */
package com.lorlezo.shared.ui.fragment

internal class ScanNoteBannerScrollRunnable(
    private val fragment: SurveyFragment,
) : Runnable {

    override fun run() {
        fragment.mBinding.recyclerView.scrollToPosition(0)
    }
}
