/*
 * Backs the sign-up form. The verify functions set four boolean flags, which are combined into
 * buttonState. signUp builds the registration parameters from form values, bind tokens and stored
 * attribution values before calling the repository. Repository calls, including the city list and
 * the event report, become StateFlows started eagerly in viewModelScope with Loading as the first
 * value. All flags start false, so the button stays disabled until each verify function has been
 * called with true.
 */
package com.lorlezo.mobile.zanli.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlezo.mobile.zanli.repository.SignupRepository
import com.lorlezo.shared.data.Token
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.util.Preference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SignupViewModel(private val repository: SignupRepository) : ViewModel() {

    /**
     * Each flag is written only by its verify function. combine emits again whenever any flag
     * changes, so setting one back to false disables the button again.
     */
    private val inputUsernameState = MutableStateFlow(false)

    private val genderState= MutableStateFlow(false)

    private val birthdayState= MutableStateFlow(false)

    private val regionState= MutableStateFlow(false)

    // Enabled only once every field has been verified
    val buttonState: Flow<Boolean>
        get() = inputUsernameState.combine(genderState) { b1, b2 ->
            b1 && b2
        }.combine(birthdayState) { b:Boolean, b2:Boolean ->
            b&&b2
        }.combine(regionState) { b, b2 ->
            b&&b2
        }

    /**
     * Each call makes a new cities request, and the return type is inferred from the repository
     * flow.
     */
    fun getCities() = repository.getCities()
        .stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)

    fun reportEvent(context: Context, android_id: String):
            StateFlow<ResponseResult<String?>> {
        return repository.reportEvent(context, android_id).
        stateIn(viewModelScope, SharingStarted.Eagerly, ResponseResult.Loading)
    }

    fun signUp(user_name: String,
               gender: String,
               birthday: String,
               city_id: Int,
               referral: String,
               mobile_bind_token: String, email_bind_token: String?,
               sns_bind_token: String?,
               user_policy_agreed_version: String,
               android_id: String):
            StateFlow<ResponseResult<Token?>> {

        // Values have mixed types (platform and city_id are Int), hence Map<String, Any>. Optional
        // bind tokens are added only when they are non-null and non-empty.
        val parameters = mutableMapOf<String, Any>()

        parameters["mobile_bind_token"] = mobile_bind_token
        parameters["user_name"] = user_name
        parameters["platform"] = 2
        parameters["gender"] = gender
        parameters["birthday"] = birthday
        parameters["city_id"] = city_id
        parameters["user_policy_agreed_version"] = user_policy_agreed_version
        parameters["android_id"] = android_id

        if (email_bind_token != null && email_bind_token.isNotEmpty()) {
            parameters["email_bind_token"] = email_bind_token
        }

        if (sns_bind_token != null && sns_bind_token.isNotEmpty()) {
            parameters["sns_bind_token"] = sns_bind_token
        }

        // campaign and media_source come from stored preferences, and each is sent only when
        // present and non-empty. media_source is sent under the key source.
        val campaign = Preference.getString("campaign")
        val source = Preference.getString("media_source")
        if (campaign?.isNotEmpty() == true) {
            parameters["campaign"] = campaign
        }
        if (source?.isNotEmpty() == true) {
            parameters["source"] = source
        }

        // A referral overrides any stored campaign. With a stored campaign "x" and referral "abc",
        // the request carries referral=abc and campaign=f_invitation.
        if (referral.isNotEmpty()) {
            parameters["referral"] = referral
            parameters["campaign"] = "f_invitation"
        }

        return repository
            .signUp(parameters).stateIn(viewModelScope, SharingStarted.Eagerly,
                ResponseResult.Loading)
    }

    fun verifyGender(verified: Boolean) {
        genderState.value = verified
    }

    fun verifyBirthday(verified: Boolean) {
        birthdayState.value = verified
    }

    fun verifyRegion(verified: Boolean) {
        regionState.value = verified
    }

    fun verifyUserName(verified: Boolean) {
        inputUsernameState.value = verified
    }
}
