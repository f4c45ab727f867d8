/*
 * Handles the sync survey flow like the main list but without a loading indicator: Loading is
 * ignored, Error goes to deactivatedUser or error 8, and Success publishes the list through
 * notifySyncSurvey. Both Error and Success finish the refresh, clear mIsRefreshing and call
 * markSyncListSettled.
 */
package com.lorlezo.shared.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.data.Survey
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <T> SurveyFragment.observeSyncSurveyList(owner: LifecycleOwner?, flow: Flow<T>, ) {
    owner?.let {
        it.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect { response ->
                when (val result = response as ResponseResult<*>) {
                    is ResponseResult.Loading -> {
                    }
                    is ResponseResult.Error -> {
                        val info = this@observeSyncSurveyList.handleApiError(result.exception)
                        // Error code 403036 takes the deactivatedUser path; any other code reports
                        // error 8 through the view model.
                        if (info.code == 403036) {
                            this@observeSyncSurveyList.deactivatedUser()
                        } else {
                            this@observeSyncSurveyList.viewmodel.notifyError(8)
                        }
                        mBinding.refreshLayout.finishRefresh()
                        mIsRefreshing = false
                        markSyncListSettled()
                    }
                    is ResponseResult.Success -> {
                        mBinding.refreshLayout.finishRefresh()
                        mIsRefreshing = false
                        (result.data as List<Survey>?)?.let {
                            this@observeSyncSurveyList.viewmodel.notifySyncSurvey(it)
                            if (it.isEmpty()) this@observeSyncSurveyList.viewmodel.notifyError(2)
                        }
                        markSyncListSettled()
                    }
                }
            }
        }
    }
}
