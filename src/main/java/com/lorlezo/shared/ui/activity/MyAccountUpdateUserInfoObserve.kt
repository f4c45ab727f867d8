/*
 * Collects a user info update result flow and reflects it on the account screen. Loading shows the
 * indicator, and errors are mapped to an API error that may open a dialog. Success dismisses the
 * username popup and refreshes the avatar, the username text and the edit permission.
 */
package com.lorlezo.shared.ui.activity

import com.bumptech.glide.Glide
import com.lorlezo.shared.R
import com.lorlezo.shared.data.GeneralInfo
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.compareDate
import kotlinx.coroutines.flow.Flow

internal suspend fun observeUserInfoUpdate(flow: Flow<Any?>, activity: MyAccountActivity, params: Map<String, Any?>) {
  flow.collect { response ->
    when (val responseResult = (response as ResponseResult<*>)) {
      is ResponseResult.Error -> {
        activity.hideLoading()
        val apiError = activity.handleApiError(responseResult.exception)
        when (apiError.code) {
          // Only 400038 opens a dialog, titled with the duplicated-username string and closed by a
          // no-op action. Every other code shows nothing.
          400017 -> {
            // no dialog for this code
          }
          400038 -> {
            val titleId = R.string.error_field_username_duplicated
            val labelId = R.string.label_close
            val closePopupCallback = {}
            activity.showDialog(titleId, labelId, action = closePopupCallback)
          }
          else -> {}
        }
      }
      ResponseResult.Loading -> activity.showLoading()
      is ResponseResult.Success -> {
        activity.hideLoading()
        // hide input popup
        activity.userNamePopupView?.dismiss()
        val info = responseResult.data as GeneralInfo?
        if (info != null) {
          // The toast appears only when params holds a non-null user_name value.
          params["user_name"]?.let {
            activity.showToast(R.string.username_update_success_toast_popup)
          }
          // update user info
          Glide.with(activity)
            .load(info.avatar ?: "")
            .placeholder(activity.getDefaultProfilePhoto(info.user_name))
            .into(activity.mBinding.ivAvatar)
          activity.mBinding.tvUsername.text = info.user_name
          // Editing is allowed once at least 14 days, or any month or year, have passed since
          // updated_name_at. For example, 13 days gives false and 14 days gives true.
          val canEditUserName = info.updated_name_at.compareDate().years > 0
            || info.updated_name_at.compareDate().months > 0
            || info.updated_name_at.compareDate().days >= 14
          activity.canEditUserName = canEditUserName
        }
      }
    }
  }
}
