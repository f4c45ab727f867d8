// Stand-in for RxHttp's download flow (rxhttp.toDownloadFlow + onProgress, com.github.liujingxing.rxhttp),
// not served from Maven Central: only the calls this app makes. It downloads with OkHttp on the IO
// dispatcher into the Uri the UriFactory gives and hands progress to the collector's own context.
package rxhttp

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Request
import rxhttp.wrapper.callback.UriFactory
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.param.RxHttp

fun RxHttp.toDownloadFlow(factory: UriFactory): DownloadFlow = DownloadFlow(this, factory)

class DownloadFlow(private val request: RxHttp, private val factory: UriFactory) {

    /** The download's Uri once every byte is written; progress goes to the given block before. */
    fun onProgress(progress: suspend (Progress) -> Unit): Flow<Uri> = flow {
        events().collect { if (it is Progress) progress(it) else emit(it as Uri) }
    }

    private fun events(): Flow<Any> = channelFlow {
        request.client.newCall(Request.Builder().url(request.url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("empty body")
            val uri = factory.query() ?: factory.insert(response)
            val total = body.contentLength()
            var done = 0L
            open(uri).use { out ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        send(Progress(if (total > 0) (done * 100 / total).toInt() else 0, done, total))
                    }
                }
            }
            send(uri)
        }
    }.flowOn(Dispatchers.IO)

    private fun open(uri: Uri): OutputStream =
        if (uri.scheme == ContentResolver.SCHEME_FILE) FileOutputStream(File(uri.path!!))
        else factory.context.contentResolver.openOutputStream(uri) ?: throw IOException("cannot write $uri")
}
