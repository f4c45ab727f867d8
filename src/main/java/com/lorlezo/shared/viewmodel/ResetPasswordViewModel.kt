/*
 * Checks a new password and its confirmation as the user types, and submits the reset through the
 * repository. verifyPassword packs five password checks into a bit flag. verifyConfirmPassword
 * turns the match result into a code of 0, 1 or 2. Each flag is emitted on its own shared flow
 * only when it differs from the last value kept in the old* fields. buttonState combines both
 * flows, and reset exposes the repository call as a StateFlow.
 */
package com.lorlezo.shared.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.repository.ResetPasswordRepository
import com.lorlezo.shared.util.hasDigital
import com.lorlezo.shared.util.hasLowercase
import com.lorlezo.shared.util.hasUppercase
import com.lorlezo.shared.util.isStandardLength
import com.lorlezo.shared.util.limitConsecutiveCharacter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ResetPasswordViewModel(
    private val repository: ResetPasswordRepository
) : ViewModel() {
    /**
     * The -1 start value can never equal a computed flag, which is 0 or more, so the first check
     * always emits.
     */
    private var oldInputPasswordEvent: Int = -1
    /**
     * With no replay, a value emitted while nothing collects is not kept for later collectors.
     */
    private val _inputPasswordEvent: MutableSharedFlow<Int> =
        MutableSharedFlow()
    val inputPasswordEvent = _inputPasswordEvent

    private var oldInputConfirmPasswordEvent: Int = -1
    private val _inputConfirmPasswordEvent: MutableSharedFlow<Int> =
        MutableSharedFlow()
    val inputConfirmPasswordEvent = _inputConfirmPasswordEvent

    /**
     * Recursive integer power for y of zero or more: pow(2, 3) = 2 * 2 * 2 * 1 = 8.
     */
    private fun pow(x: Int, y: Int): Int {
        return when {
            y == 0 -> 1
            else -> x * pow(x, y - 1)
        }
    }

    /**
     * Each access builds a new combined flow, and it gives nothing until both source flows have
     * emitted at least once.
     */
    val buttonState: Flow<Boolean>
        get() {
            // 31: all five password rules pass; 1: confirmation matches
            return combine(
                inputPasswordEvent,
                inputConfirmPasswordEvent
            ) { passwordFlag, confirmPasswordFlag ->
                passwordFlag == 31 && confirmPasswordFlag == 1
            }
        }

    /**
     * Eagerly starts collecting in viewModelScope at once, so the request runs even before anyone
     * observes the result.
     */
    fun reset(token: String, password: String): StateFlow<ResponseResult<String>> {
        return repository.reset(token, password).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ResponseResult.Loading
        )
    }

    fun verifyConfirmPassword(password: String, confirmPassword: String) {
        // 0 means the confirmation is empty, 1 means it matches, 2 means it does not.
        val confirmFlag = when {
            confirmPassword.isEmpty() -> 0
            password == confirmPassword -> 1
            else -> 2
        }

        // Skipping unchanged codes avoids emitting the same value on every keystroke.
        if (oldInputConfirmPasswordEvent != confirmFlag) {
            viewModelScope.launch {
                _inputConfirmPasswordEvent.emit(confirmFlag)
            }
        }
        oldInputConfirmPasswordEvent = confirmFlag
    }

    fun verifyPassword(password: String, confirmPassword: String) {
        val standardLength = password.isStandardLength(8)
        val hasDigital = password.hasDigital()
        val hasLowercase = password.hasLowercase()
        val hasUppercase = password.hasUppercase()
        val limitConsecutive = password.limitConsecutiveCharacter()

        // Each satisfied rule sets its own bit in the flag
        val conditions = arrayOf(standardLength, hasDigital, hasLowercase, hasUppercase, limitConsecutive)
        var passwordFlag = 0
        // Bit i is worth 2^i. For example, length and lowercase passing alone give 1 + 4 = 5, and
        // all five passing give 1 + 2 + 4 + 8 + 16 = 31.
        for (i in 0..4) {
            if (conditions[i]) {
                passwordFlag += pow(2, i)
            }
        }

        if (oldInputPasswordEvent != passwordFlag) {
            viewModelScope.launch {
                _inputPasswordEvent.emit(passwordFlag)
            }
        }

        // A password edit can change whether the confirmation matches, so the match code is
        // recomputed here as well.
        val confirmFlag = when {
            confirmPassword.isEmpty() -> 0
            password == confirmPassword -> 1
            else -> 2
        }
        if (oldInputConfirmPasswordEvent != confirmFlag) {
            viewModelScope.launch {
                _inputConfirmPasswordEvent.emit(confirmFlag)
            }
        }
        // These are recorded at once, before the launched emits run, so a quick second call
        // compares against the new values.
        oldInputPasswordEvent = passwordFlag
        oldInputConfirmPasswordEvent = confirmFlag
    }
}
