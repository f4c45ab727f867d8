// Stand-in for RxHttp's rxhttp.wrapper.callback.UriFactory (com.github.liujingxing.rxhttp), not served
// from Maven Central: only the members this app calls.
package rxhttp.wrapper.callback

import android.content.Context
import android.net.Uri
import okhttp3.Response

/**
 * Gives the Uri a download is written to: query() offers an existing Uri to resume, insert()
 * makes a new one for the response.
 */
abstract class UriFactory(@JvmField val context: Context) {

    open fun query(): Uri? = null

    abstract fun insert(response: Response): Uri
}
