// Stand-in for RxHttp's rxhttp.wrapper.entity.Progress (com.github.liujingxing.rxhttp), not served from
// Maven Central: a download's progress in percent and bytes.
package rxhttp.wrapper.entity

class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
