/*
 * Collects an email update result flow while the owner is at least created, toggling the
 * activity's loading indicator and passing errors with the given params to the activity's error
 * handler. On success it dismisses the email popup, then starts a second collection of the user
 * info flow in the activity's lifecycle scope. Each successful user info result is exported and
 * shown on the activity's avatar view.
 */
package com.lorlezo.shared.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun observeEmailUpdate(
  owner: LifecycleOwner?,
  flow: Flow<Any?>,
  activity: MyAccountActivity,
  params: Map<String, Any>
) {
  // When owner is null, the safe call skips the whole collection and the function returns at once.
  owner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
    flow.collect { response ->
      when (val responseResult = (response as ResponseResult<*>)) {
        is ResponseResult.Error -> {
          activity.hideLoading()
          activity.handleError(params, responseResult.exception)
        }
        ResponseResult.Loading -> {
          activity.showLoading()
        }
        is ResponseResult.Success -> {
          activity.hideLoading()
          // hide input popup
          activity.emailPopupView?.dismiss()
          val userInfo = activity.shareViewModel.getUserInfo()
          // refresh user info screen
          activity.lifecycleScope.launch {
            // Each successful email response launches another of these collectors, apart from the
            // outer collection.
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
              userInfo.collect { info ->
                when (val result = (info as ResponseResult<*>)) {
                  is ResponseResult.Error -> {
                    // ignore
                  }
                  ResponseResult.Loading -> {
                    // ignore
                  }
                  is ResponseResult.Success -> {
                    activity.hideLoading()
                    result.data?.apply {
                      activity.exportUserInfoData(this)
                      activity.showUserInfo(params, this, activity.mBinding.ivAvatar)
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }
}
