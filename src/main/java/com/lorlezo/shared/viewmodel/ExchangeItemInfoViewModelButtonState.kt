package com.lorlezo.shared.viewmodel

// Combines the two validation states of the exchange item form into the button state
internal suspend fun exchangeItemInfoButtonState(mobileCheck: Boolean, passwordCheck: Boolean) =
    mobileCheck and passwordCheck
