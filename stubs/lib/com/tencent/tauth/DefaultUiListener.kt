// Stand-in for the QQ Open SDK's DefaultUiListener (com.tencent.tauth), not served from Maven Central:
// only the members this app calls.
package com.tencent.tauth

open class DefaultUiListener {
    open fun onComplete(response: Any?) {}
    open fun onError(code: Int, message: String?) {}
    open fun onCancel() {}
}
