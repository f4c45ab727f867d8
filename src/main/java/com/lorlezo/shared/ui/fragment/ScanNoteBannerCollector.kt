/*
 * Adds or removes the scan-note banner item at the top of the fragment's adapter according to the
 * banner result, and keeps the empty view in step with the list. Loading and error emissions leave
 * the list untouched.
 */
package com.lorlezo.shared.ui.fragment

import android.view.View
import com.lorlezo.shared.data.ScanNoteBanner
import com.lorlezo.shared.data.SurveyListItem
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.FlowCollector

internal class ScanNoteBannerCollector<T>(
    private val fragment: SurveyFragment,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (val result = value as ResponseResult<*>) {
            is ResponseResult.Loading -> {}
            is ResponseResult.Error -> {}
            is ResponseResult.Success -> {
                val data = result.data as ScanNoteBanner?
                if (data == null || !data.can_show_banner) {
                    // A missing or hidden banner removes only the first ScanNote item, if there is
                    // one.
                    val index = fragment.mAdapter.data.indexOfFirst { it is SurveyListItem.ScanNote }
                    if (index >= 0) fragment.mAdapter.removeAt(index)
                    // The empty view shows whenever the adapter holds no items after this step.
                    if (fragment.mAdapter.data.isEmpty()) fragment.emptyView.visibility = View.VISIBLE
                } else {
                    val component = result.data as ScanNoteBanner
                    // The none check keeps a repeated success from inserting a second banner.
                    if (fragment.mAdapter.data.none { it is SurveyListItem.ScanNote }) {
                        fragment.mAdapter.addData(0, SurveyListItem.ScanNote(component))
                        // The scroll is posted to the RecyclerView instead of run inline, and it
                        // brings position 0, where the banner sits, into view.
                        fragment.mBinding.recyclerView.post(ScanNoteBannerScrollRunnable(fragment))
                    }
                    fragment.emptyView.visibility = View.GONE
                }
            }
        }
    }
}
