/*
 * Collects an upload-result flow for the inquiry screen and updates the loading indicator, the
 * attachment list and the upload button from each result. On success, the returned file name is
 * appended to the screen's `fileNames` and the list is redrawn. If `owner` is null, nothing is
 * collected and the function returns at once.
 */
package com.lorlezo.shared.ui.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.lorlezo.shared.R
import com.lorlezo.shared.data.FileName
import com.lorlezo.shared.http.ResponseResult
import kotlinx.coroutines.flow.Flow

suspend fun InquiryActivity.observeUploadFile(owner: LifecycleOwner?, flow: Flow<Any>) {
    // Collection runs while the owner is at least CREATED, is cancelled when it falls below, and
    // restarts if it returns.
    owner?.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect {
            when (it) {
                is ResponseResult.Loading -> {
                    showLoading()
                }
                is ResponseResult.Error -> {
                    hideLoading()
                    // This error code means the app version must be updated
                    if (it.exception.code == 403022) {
                        forceUpdate()
                    } else {
                        // Other errors only show a dialog, and the upload is not retried.
                        showDialog(R.string.error_form_upload_file, R.string.label_close) { }
                    }
                }
                is ResponseResult.Success<*> -> {
                    // A success with null data just hides loading and adds nothing.
                    hideLoading()
                    (it.data as FileName?)?.let { fileName ->
                        fileNames.add(fileName)
                        markField("attachment")
                        fileRvAdapter.notifyDataSetChanged()
                        // The upload button stays enabled only below five files: at four files it
                        // stays on, and at five it turns off.
                        setUploadFileButton(fileNames.size < 5)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
