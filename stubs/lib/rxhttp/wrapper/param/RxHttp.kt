// Stand-in for RxHttp (com.github.liujingxing.rxhttp), not served from Maven Central; its RxHttp class is
// made by an annotation processor. Only the members this app calls: a GET request to download.
package rxhttp.wrapper.param

import okhttp3.OkHttpClient

class RxHttp private constructor(val url: String) {

    internal val client = OkHttpClient()

    companion object {
        @JvmStatic
        fun get(url: String): RxHttp = RxHttp(url)
    }
}
