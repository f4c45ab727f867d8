/*
 * Function object passing each Boolean call to the activity's
 * onAutoNumberPickerDismissWithoutSelection.
 */
package com.lorlezo.shared.ui.activity

class ParticipationDialogDismissRef(private val receiver: InquiryActivity) :
    (Boolean) -> Unit by receiver::onAutoNumberPickerDismissWithoutSelection
