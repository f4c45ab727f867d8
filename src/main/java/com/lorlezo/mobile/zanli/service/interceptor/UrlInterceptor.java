/*
 * Adds a User-Agent header and request-signing headers to every outgoing request before passing it
 * on. intercept gathers the body, a fresh random nonce, a timestamp in seconds, the effective
 * method and the path with query. It hands them with appId and appSecret to vs.a and sends the
 * result as X-Access-Token, alongside the same nonce and timestamp that went into the signature.
 */
package com.lorlezo.mobile.zanli.service.interceptor;

import android.os.Build;

import com.lorlezo.mobile.zanli.service.SecretService;

import java.io.IOException;
import java.util.UUID;

import unnamed.by1;
import unnamed.cv1;
import unnamed.gx1;
import unnamed.mu1;
import unnamed.nu1;
import unnamed.pu1;
import unnamed.tu1;
import unnamed.uu1;
import unnamed.vs;
import unnamed.vu1;

public class UrlInterceptor implements nu1 {

    public String appId = "YOUR_APP_ID";
    public String appSecret = "YOUR_APP_SECRET";


    /**
     * Credentials come from SecretService, replacing the field defaults, before any request is
     * signed.
     */
    public UrlInterceptor() {
        if ("prodEnv".equals("prodEnv")) {
            appId = SecretService.getAppID();
            appSecret = SecretService.getAppSecert();
        }
    }

    @Override
    public vu1 intercept(nu1.a chain) throws IOException {

        tu1 request = chain.request();
        if (request == null) {
            return chain.a(request);
        }

        tu1.a builder = request.f();

        // Bodies of type pu1 are signed as null; any other body is read into a string, and a
        // missing body becomes an empty string.
        String body = request.a() instanceof pu1 ? null : bodyToString(request.a());
        String nonce = UUID.randomUUID().toString();
        // Milliseconds divided by 1000, so 12345678 ms yields "12345".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String method = request.e();
        mu1 url = request.g();
        // A "_method" query parameter overrides the HTTP method used for signing.
        if (url.b("_method") != null) {
            method = url.b("_method");
        }
        String pathAndQuery = url.o().getPath();
        if (url.o().getQuery() != null) {
            pathAndQuery = by1.a(pathAndQuery, '?', url.o().getQuery());
        }

        builder.b("User-Agent", getUserAgent());

        String signature = vs.a(appId, appSecret, pathAndQuery, method, body, nonce, timestamp);
        builder.a("X-Access-Token", signature);

        builder.a("X-Timestamp", timestamp);
        builder.a("X-Nonce", nonce);
        request = builder.a();
        return chain.a(request);
    }

    private String getUserAgent() {
        String androidVersion = Build.VERSION.RELEASE;
        return String.format("zanli/1.2.4 Android/%s (%s; %s)", androidVersion, getDeviceInfo(), getOkHttpInfo());
    }

    private String getOkHttpInfo() {
        return cv1.a();
    }

    private String getDeviceInfo() {
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }


    /**
     * Serializes the body into a gx1 buffer and reads it back; a null body gives "" and an
     * IOException gives the fixed text "did not work", which is then signed.
     */
    private String bodyToString(final uu1 request) {
        try {
            final uu1 copy = request;
            final gx1 buffer = new gx1();
            if (copy != null) {
                copy.a(buffer);
            } else {
                return "";
            }
            return buffer.v();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
