/*
 * Extends WebView with the standard constructors. The two longest constructors, taking a style
 * resource or a private-browsing flag, first pass the context through wrapContext; the one-, two-
 * and three-argument forms hand the context to WebView unchanged.
 */
package com.lorlezo.mobile.zanli.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(final Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomWebView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public CustomWebView(final Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(wrapContext(context), attrs, defStyleAttr, privateBrowsing);
    }

    // Below API 23 the WebView gets a context with a default configuration.
    public static Context wrapContext(final Context context) {
        // On API 23 and above the caller's context is returned untouched; only older versions get
        // a new context built from an empty Configuration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration conf = new Configuration();
            return context.createConfigurationContext(conf);
        }
        return context;
    }
}
