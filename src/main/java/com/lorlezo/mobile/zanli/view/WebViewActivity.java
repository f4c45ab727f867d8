/*
 * Shows one web page whose address and title come from the "webview_url" and "webview_title"
 * intent extras. initListeners does the setup: it destroys any earlier WebView, binds the toolbar
 * through initViewsFromIntent, turns on JavaScript, wide viewport and zoom, installs a client, and
 * loads the URL. initData attaches this activity as click listener to the back and close buttons,
 * so initViewsFromIntent must have run first or those fields are null.
 */
package com.lorlezo.mobile.zanli.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.widget.IconFontTextView;

import unnamed.WebPresenter;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    public WebView webView;

    public WebSettings webSettings;

    public android.support.v7.widget.Toolbar toolbar;

    public TextView titleView;

    /**
     * 返回按钮
     */
    public IconFontTextView backButton;

    /**
     * 关闭本页按钮
     */
    public IconFontTextView closeButton;

    public String url;

    public ProgressBar progressBar;

    @Override
    public void onViewClicked(View view) {
        // Back and close both just finish the activity; clicks on any other view do nothing.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.toolbar_button_back_web_page:
            case R.id.toolbar_button_close_web_page:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initListeners() {
        //释放已存在的WebView
        if(this.webView != null){
            // Destroys a WebView left from an earlier call before the field is rebound to the
            // layout's view.
            this.webView.destroy();
        }
        this.initViewsFromIntent();

        this.webView = (WebView)this.findViewById(R.id.webViewPage);
        this.progressBar = (ProgressBar)this.findViewById(R.id.webview_progress);
        // The bar is hidden here at setup and hidden again whenever a page finishes loading.
        this.progressBar.setVisibility(View.GONE);

        this.webSettings = this.webView.getSettings();
        //启用JavaScript
        this.webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        this.webSettings.setUseWideViewPort(true);
        // With wide viewport on, overview mode zooms out so the page's layout width fits the
        // screen.
        this.webSettings.setLoadWithOverviewMode(true);
        //设置WebView为WebViewClient，排除掉系统自带的Webbrowser，返回包含网页内容的WebView
        this.webView.setWebViewClient(new WebViewClient(){
            /**
             * 在页面加载完成后，隐藏ProgressBar
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewActivity.this.progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            /**
             * 证书错误时提示用户并取消加载
             * @param view
             * @param handler
             * @param error
             */
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Both buttons call cancel and proceed is never called, so a page with a
                // certificate error does not go on loading. The dialog only tells the user why.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                String message = WebViewActivity.this.getString(R.string.web_ssl_hint_text);
                builder.setMessage(message);
                builder.setPositiveButton(WebViewActivity.this.getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton(WebViewActivity.this.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                //do not forget show
                builder.create().show();
            }
        });

        //WebView 复杂Html页面支持放大与缩小
        //显示内置缩放控件
        this.webSettings.setBuiltInZoomControls(true);
        //隐藏原生的放大与缩小控件
        this.webSettings.setDisplayZoomControls(false);
        //开启对缩放功能的支持
        this.webSettings.setSupportZoom(true);

        // url was read from the intent by initViewsFromIntent above, which must run before this
        // line.
        this.webView.loadUrl(url);
    }

    @Override
    public WebPresenter createPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    public void initData() {
        this.backButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    /**
     * 根据Intent传过来的参数初始化View
     */
    public final void initViewsFromIntent(){
        Intent intent = this.getIntent();
        this.url = intent.getStringExtra("webview_url");
        String pageTitle = intent.getStringExtra("webview_title");

        this.toolbar = (Toolbar)this.findViewById(R.id.web_tool_bar_page);
        this.titleView = (TextView)this.findViewById(R.id.toolbar_title_web_page);
        // The title is set straight from the intent extra, before the toolbar becomes the action
        // bar.
        titleView.setText(pageTitle);
        this.backButton = (IconFontTextView)this.findViewById(R.id.toolbar_button_back_web_page);
        this.closeButton = (IconFontTextView)this.findViewById(R.id.toolbar_button_close_web_page);

        //设置自定义整个Activity的Toolbar
        this.setSupportActionBar(this.toolbar);
        //隐藏标题
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void pre(View view) {

    }
}
