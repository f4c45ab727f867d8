/*
 * Builds one lazily created, shared Retrofit instance and HTTP client for the app and dispatches
 * typed API calls through them. On first use, getRetrofit wires in a JSON mapper with underscore
 * field names, logging and URL interceptors, in-memory per-host cookies and the image loader
 * registration. When the application instance exists, it also adds a 100 MB disk cache and TLS
 * through getSSLSocketFactory and the nested TrustManager. getApiService and enqueueCall depend on
 * that static state. enqueueCall sorts each BaseResponse into data, success, failure, unauthorized
 * or error callbacks, or runs the call synchronously when the mock flag is set.
 */
package com.lorlezo.mobile.zanli.service;

import android.content.Context;

import com.lorlezo.mobile.zanli.application.ZanLiApplication;
import com.lorlezo.mobile.zanli.service.interceptor.UrlInterceptor;
import com.lorlezo.mobile.zanli.service.remote.response.BaseResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.AppLog;
import unnamed.CookieJar;
import unnamed.Call;
import unnamed.Callback;
import unnamed.HttpCache;
import unnamed.HttpClient;
import unnamed.HttpUrl;
import unnamed.ImageLoader;
import unnamed.ImageUrl;
import unnamed.JsonConverterFactory;
import unnamed.JsonMapper;
import unnamed.JsonMapperBuilder;
import unnamed.LoggingInterceptor;
import unnamed.NamingPolicy;
import unnamed.OkHttpUrlLoader;
import unnamed.Response;
import unnamed.Retrofit;
import unnamed.RetrofitCallBack;
import unnamed.StringUtils;
import unnamed.WebCookie;

/**
 * Retrofit网络请求辅助类
 */
public class RetrofitNetHelper implements LoggingInterceptor.Logger{

    public static final String TAG = "RetrofitNetHelper";

    /**
     * Guards the one-time build in getRetrofit so that concurrent first callers end up sharing a
     * single instance.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Volatile so that the unlocked null check in getRetrofit sees an instance that another thread
     * has fully published.
     */
    public static volatile Retrofit retrofit;
    /**
     * Assigned in getRetrofit just before retrofit and handed to the image loader; it stays null
     * until getRetrofit has run.
     */
    public static HttpClient okHttpClient;

    /**
     * When true, enqueueCall executes calls synchronously on the caller's thread instead of
     * enqueuing them.
     */
    public static boolean isMockServerRunning = false;

    /**
     * Forwards every client check, server check and issuer query to the platform's default X509
     * trust manager; both TLS setups in this class use it.
     */
    public static class TrustManager implements X509TrustManager {

        // 由系统默认的信任管理器完成实际的证书校验
        private final X509TrustManager platformTrustManager = defaultTrustManager();

        /**
         * Initialising the factory with a null KeyStore loads the system default trust anchors,
         * and the first X509TrustManager found is returned. Setup errors are rethrown as
         * RuntimeException, and a factory offering no X509 manager ends in IllegalStateException.
         */
        private static X509TrustManager defaultTrustManager() {
            try {
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                for (javax.net.ssl.TrustManager manager : trustManagerFactory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            platformTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * Returns the shared Retrofit instance, building it and okHttpClient on the first call.
     */
    public static Retrofit getRetrofit() {

        // Double-checked creation: once built, the unlocked test skips the lock; the second test
        // under the lock returns an instance another thread finished while this one waited.
        if(retrofit==null) {
            lock.lock();
            if (retrofit != null) {
                // This early return must release the lock itself, because it skips the unlock at
                // the end of the build.
                lock.unlock();
                return retrofit;
            }

            // setup a dateformat for gson
            // note: object and field naming policy
            Context context = ZanLiApplication.getInstance();
            JsonMapperBuilder gsonBuilder = new JsonMapperBuilder();
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            // Fields map to lower-case underscore keys, so a field named userName pairs with the
            // JSON key user_name.
            gsonBuilder.setFieldNamingPolicy(NamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            JsonMapper gson = gsonBuilder.create();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

            // setup default url interceptor
            UrlInterceptor defaultInterceptor = new UrlInterceptor();

            // Stays null when there is no application instance, and that null is then passed to
            // the HTTP builder's cache setting.
            HttpCache cache = null;
            if (context == null){
            } else {
                // create the cache file
                File httpCacheDirectory = new File(context.getCacheDir(), "HttpCache");
                AppLog.log(TAG, "cacheFile: " + httpCacheDirectory.getAbsolutePath());
                // 100 * 1024 * 1024 = 104,857,600 bytes, which fits comfortably in an int.
                int maxCacheSize = 100 * 1024 * 1024;
                cache = new HttpCache(httpCacheDirectory, maxCacheSize);
            }

            // http client for okhttp3
            final LoggingInterceptor logInterceptor = new LoggingInterceptor(new LoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                }
            });
            logInterceptor.setLevel(LoggingInterceptor.Level.BODY);

            HttpClient.Builder httpBuilder = new HttpClient.Builder();
            // The connect timeout is 10 seconds, while reads and writes below each allow 20
            // seconds.
            httpBuilder.connectTimeout(10, TimeUnit.SECONDS);
            httpBuilder.readTimeout(20, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(20, TimeUnit.SECONDS);
            httpBuilder.retryOnConnectionFailure(true);
            httpBuilder.addInterceptor(logInterceptor);
            httpBuilder.addInterceptor(defaultInterceptor);
            httpBuilder.cache(cache);

            httpBuilder.cookieJar(new CookieJar() {
                // Cookies live only in memory, keyed by the URL's scheme and host, and are lost
                // when the process ends.
                private HashMap<HttpUrl, List<WebCookie>> cookieStore = new HashMap<>();

                // Synchronized together with loadForRequest, because one map is shared by every
                // request made through this client.
                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<WebCookie> cookies) {
                    // Each response replaces the whole cookie list stored for that host.
                    cookieStore.put(HttpUrl.parse(url.scheme() + "://" + url.host() + "/"), cookies);
                }

                @Override
                public synchronized List<WebCookie> loadForRequest(HttpUrl url) {
                    // Requests to any path or port on the same scheme and host build the same root
                    // key, so they all share one cookie list.
                    List<WebCookie> cookies = cookieStore.get(HttpUrl.parse(url.scheme() + "://" + url.host() + "/"));
                    // Returns an empty list, never null, when nothing is stored for the host.
                    return cookies != null ? cookies : new ArrayList<WebCookie>();
                }
            });

            // ======= 此处为自签名证书配置代码使用， 也支持证书配置为null的情况 ========
            if (context != null) {
                // Null certificates select the no-certificate branch of getSSLSocketFactory, so
                // server chains are judged by the nested TrustManager and therefore by the
                // platform defaults.
                httpBuilder.sslSocketFactory(getSSLSocketFactory(context, null),
                        new TrustManager());//取决于配置的证书

                httpBuilder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session); //使用系统默认的主机名认证
                    }
                });

                // Both branches build the same way; they differ only in whether the TLS settings
                // above were applied.
                okHttpClient =  httpBuilder.build();
            } else {
                okHttpClient =  httpBuilder.build();
            }


            // configure the image loader
            if (context != null){
                // Registering the shared client makes image fetches for ImageUrl go through the
                // same timeouts, interceptors, cookies and cache as API calls.
                ImageLoader.get(context).register(
                        ImageUrl.class,
                        InputStream.class,
                        new OkHttpUrlLoader.Factory(okHttpClient));
            }

            // create the retrofit client, with the overwrite paramters
            retrofitBuilder.baseUrl("https://api.service.example");
            retrofitBuilder.addConverterFactory(JsonConverterFactory.create(gson));
            retrofitBuilder.client(okHttpClient);
            // Assigned only after all setup is done, so a reader that skips the lock and sees it
            // non-null also sees the finished okHttpClient.
            retrofit = retrofitBuilder.build();
            lock.unlock();
        }
        return retrofit;
    }

    /**
     * 添加证书
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context, String certificates) {
        // A null context is rejected up front, since the certificate branch reads its file from
        // the context's assets.
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        InputStream certificate = null;
        // A non-null name is an asset path holding one X.509 certificate, which becomes the only
        // trust anchor; an exception in the parsing or setup steps returns null instead of a
        // factory.
        if (certificates != null) {
            try {
                certificate = context.getResources().getAssets()
                        .open(certificates);//获取证书
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                //有证书的方式
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                Certificate ca = certificateFactory.generateCertificate(certificate);

                // Create a KeyStore containing our trusted CAs
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // load(null, null) creates an empty keystore, which is needed before any entry can
                // be added.
                keyStore.load(null, null);
                // The asset name also serves as the keystore alias.
                keyStore.setCertificateEntry(certificates, ca);

                // Create a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory trustManagerFactory;
                trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
                trustManagerFactory.init(keyStore);

                // Create an SSLContext that uses our TrustManager
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered during the handshake.
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                return sslContext.getSocketFactory();
            } catch (Exception e) {
                return null;
            }
        }

        //无证书的方式
        SSLContext sslContext = null;
        // With no name given, the context trusts exactly what the platform trusts via the nested
        // TrustManager; setup errors are rethrown unchecked.
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new javax.net.ssl.TrustManager[]{new TrustManager()}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取远程接口实现
     */
    public static <T> T getApiService(Class<T> service) {
        // Builds the client first if needed, then returns a proxy for the interface; it returns
        // null only if retrofit is still null afterwards.
        getRetrofit();
        if(retrofit != null) {
            return retrofit.create(service);
        }
        return null;
    }

    /**
     * Maps a call's outcome onto the callback. A 204 response goes to onData as is. A missing or
     * unsuccessful body goes to onUnauthorized on 401 and to onFailed otherwise. A successful body
     * with null or empty-string data goes to onSuccess, other data goes to onData, and transport
     * failures go to onError.
     */
    public static <T> void enqueueCall(Call<BaseResponse<T>> call, final RetrofitCallBack<T> retrofitCallBack) {
        if (isMockServerRunning) {

            // we've provide a mock server for debugging
            try {
                // Runs on the caller's thread with no status checks; an IOException is printed and
                // the callback receives nothing.
                retrofitCallBack.onData(call.execute().body());
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            call.enqueue(new Callback<BaseResponse<T>>() {
                @Override
                public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {

                    BaseResponse<T> resp = response.body();
                    // A 204 response skips every success test below, so resp reaches onData
                    // exactly as the converter produced it.
                    if (response.code() == 204) {
                        // skip
                        retrofitCallBack.onData(resp);
                        return;
                    }

                    // Check error
                    if (resp == null || !resp.isSuccess()) {
                        // With a null callback, this branch falls through, and the success test
                        // below also fails for this response, so nothing is called.
                        if (retrofitCallBack != null) {
                            // For example, a 401 yields onUnauthorized, while a 200 whose body is
                            // not successful, or a 500, yields onFailed.
                            if (response.code() == 401) {
                                retrofitCallBack.onUnauthorized();
                            } else {
                                retrofitCallBack.onFailed();
                            }
                            return;
                        }
                    }

                    if (resp != null && resp.isSuccess() && retrofitCallBack != null) {
                        if (resp.getData() == null) {
                            retrofitCallBack.onSuccess();
                        } else {
                            // The data is judged by its string form through
                            // StringUtils.isNotEmpty; when that test fails, the callback gets
                            // onSuccess instead of onData.
                            if (StringUtils.isNotEmpty(resp.getData().toString())) {
                                retrofitCallBack.onData(resp);
                            } else {
                                retrofitCallBack.onSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<T>> call, Throwable error) {
                    // Failures that produce no response, such as timeouts or a lost connection,
                    // arrive here as the throwable.
                    if (retrofitCallBack != null) {
                        retrofitCallBack.onError(error);
                    }
                }
            });

        }
    }

    /**
     * Forwards messages to AppLog under TAG; the interceptor built in getRetrofit uses its own
     * anonymous logger rather than this one.
     */
    @Override
    public void log(String message) {
        AppLog.log(TAG, message);
    }

    /**
     * Sets the flag that enqueueCall reads at each call, so it affects only calls made after the
     * change.
     */
    public static void setIsMockServerRunningValue(boolean value) {
        isMockServerRunning = value;
    }
}
