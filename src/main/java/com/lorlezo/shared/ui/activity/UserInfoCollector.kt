/*
 * Turns each user-info result into UI updates: loading is shown or hidden, errors go to
 * handleApiError, and successful data is exported and then displayed using the supplied map and
 * the avatar view.
 */
package com.lorlezo.shared.ui.activity

import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoCollector(private val activity: MyAccountActivity, private val map: Map<String, Any>) :
    FlowCollector<ResponseResult<*>> {
    override suspend fun emit(result: ResponseResult<*>) {
        when (result) {
            is ResponseResult.Loading -> activity.showLoading()
            is ResponseResult.Error -> {
                activity.hideLoading()
                activity.handleApiError(result.exception)
            }

            is ResponseResult.Success<*> -> {
                activity.hideLoading()
                // A Success with null data only hides the indicator; nothing is exported or shown.
                result.data?.let { user ->
                    activity.exportUserInfoData(user)
                    activity.showUserInfo(map, user, activity.mBinding.ivAvatar)
                }
            }
        }
    }

}
