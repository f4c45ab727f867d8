/*
 * Function object that forwards an email, client identifier and token to the activity's
 * getCodeForUpdateEmail.
 */
package com.lorlezo.shared.ui.activity

internal class EmailCodeCallback(private val activity: MyAccountActivity) :
    (String, String, String) -> Unit {
    override fun invoke(email: String, clientIdentifier: String, token: String) {
        activity.getCodeForUpdateEmail(email, clientIdentifier, token)
    }
}
