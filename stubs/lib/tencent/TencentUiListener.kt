// Stand-in for the QQ Open SDK's DefaultUiListener (com.tencent.tauth, here under the alias
// tencent.TencentUiListener), not served from Maven Central: only the members this app calls.
package tencent

open class TencentUiListener {
    open fun onComplete(response: Any?) {}
    open fun onError(code: Int, message: String?) {}
    open fun onCancel() {}
}
