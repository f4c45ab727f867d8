/*
 * Builds one Retrofit instance over an OkHttp client and hands out service proxies from it. The
 * client's interceptors run in the order they are added: UrlInterceptor rewrites and signs the
 * URL, ReauthInterceptor swaps in the reauthorization token, an inline interceptor sets User-Agent
 * and accept-language, and the logging interceptor comes last. All wiring happens once in init, so
 * every createService call shares the same client, timeouts and base URL.
 */
package com.lorlezo.shared.http

import android.util.Log
import com.lorlezo.shared.Config
import com.lorlezo.shared.util.StringUtils
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

class ServiceGenerator(baseUrl: String = Config.baseUrl, version: String, service: String, clientId: String, appSecret: String,
                       appVersion: String, appName: String) {
    private val okHttpBuilder = OkHttpClient.Builder()
    private val retrofit: Retrofit

    /**
     * Builds a tag such as en_US. A language code of "in" is sent as "id", so a device set to
     * Indonesian in Indonesia yields id_ID.
     */
    private val locale: String
        get() {
            val lang = Locale.getDefault().language
            val country = Locale.getDefault().country
            return if (lang != null && country != null) {
                (if (lang == "in") "id" else lang) + "_" + country
            } else ""
        }

    init {
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
        okHttpBuilder.readTimeout(30, TimeUnit.SECONDS)

        // Pretty-prints JSON and splits long messages into chunks that fit the log buffer
        val logging = HttpLoggingInterceptor { message ->
            var message = message
            val MAX_HTTP_PRINT = 4 * 1024
            if (message.startsWith("{")) {
                message = JSONObject(message).toString(4)
            }
            // Messages longer than 65535 characters are not printed in full; only their first and
            // last 4096 characters are logged, with a separator line between them.
            if (message.length > 65535) {
                Log.e("http", "content-length too larger  " + message.length + " > max:65535")
                val headChunk = message.substring(0, MAX_HTTP_PRINT)
                Log.i("http", headChunk)
                Log.i("http", ">>>>>>>>>>>>>")
                val tailChunk = message.substring(message.length - MAX_HTTP_PRINT)
                Log.i("http", tailChunk)
            } else if (message.length > MAX_HTTP_PRINT) {
                // Walks the message in 4096-character steps. For example, a 9000-character message
                // prints 0 to 4095, then 4096 to 8191, then the last 808 characters, where the
                // loop breaks.
                var i = 0
                while (true) {
                    if (i + MAX_HTTP_PRINT < message.length) {
                        Log.i("http",
                            message.substring(i, i + MAX_HTTP_PRINT))
                    } else {
                        Log.i("http",
                            message.substring(i))
                        break
                    }
                    i += MAX_HTTP_PRINT
                }
            } else {
                Log.i("http", message)
            }
        }
        logging.level = HttpLoggingInterceptor.Level.NONE
        okHttpBuilder.addInterceptor(UrlInterceptor(version, service, clientId, appSecret))
        okHttpBuilder.addInterceptor(ReauthInterceptor())
        okHttpBuilder.addInterceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder()
                .header("User-Agent", StringUtils.getUserAgentName(appVersion, appName))
                .addHeader("accept-language", locale)
                .method(request.method, request.body)
            chain.proceed(builder.build())
        }
        okHttpBuilder.addInterceptor(logging)
        val client = okHttpBuilder.build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each call returns a proxy for the given interface, backed by the shared client.
     */
    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }
}
