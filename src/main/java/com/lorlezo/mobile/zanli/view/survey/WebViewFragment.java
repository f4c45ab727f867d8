/*
 * Hosts a survey page in a WebView and switches to a matching end-page fragment when the page
 * navigates to a known completion URL. initListeners reads the start URL and title from the
 * arguments, configures the WebView and loads the URL. The WebViewClient then watches navigations
 * in shouldOverrideUrlLoading and, for the Fulcrum agreement path, in shouldInterceptRequest. Each
 * match replaces this fragment through replaceFragment, passing the title and startUrl, which
 * holds the latest navigated URL. The back action asks for confirmation before restarting
 * MainActivity on the survey list.
 */
package com.lorlezo.mobile.zanli.view.survey;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;
import com.lorlezo.mobile.zanli.view.survey.endpage.SurveyEndCintAgreementFragment;
import com.lorlezo.mobile.zanli.view.survey.endpage.SurveyEndCintFragment;
import com.lorlezo.mobile.zanli.view.survey.endpage.SurveyEndFulcrumAgreementFragment;
import com.lorlezo.mobile.zanli.view.survey.endpage.SurveyEndFulcrumFragment;
import com.lorlezo.mobile.zanli.view.survey.endpage.SurveyEndProfilingFragment;
import com.lorlezo.mobile.zanli.view.survey.endpage.SurveyEndSopSurveyFragment;
import com.lorlezo.mobile.zanli.view.survey.endpage.SurveyEndSsiAgreementFragment;
import com.lorlezo.mobile.zanli.view.survey.endpage.SurveyEndSsiFragment;

import unnamed.LogUtils;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.WebViewPresenter;

public class WebViewFragment extends BaseFragment {
    /**
     * Log tag for the debug lines below.
     */
    public static final String TAG = WebViewFragment.class.getSimpleName();

    /**
     * Starts as the argument URL; shouldOverrideUrlLoading overwrites it with each non-empty
     * navigated URL, so the end fragments receive the end-page URL.
     */
    public String startUrl;
    /**
     * Toolbar title from the arguments; it may be null, and getToolbarTitle then falls back to a
     * placeholder string.
     */
    public String title;

    public ProgressBar progressBar;

    public WebView webView;


    /**
     * The keys "survey_start_url" and "survey_title" are the ones initListeners reads.
     */
    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("survey_start_url", url);
        args.putString("survey_title", title);
        fragment.setArguments(args);

        return fragment;
    }


    public WebViewFragment() {
        super();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initViews() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initListeners() {
        // Destroys a WebView left from an earlier call before the field is assigned again below.
        if (webView != null) {
            webView.destroy();
        }

        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the toolbar is left as it is.
        if (bundle == null) return;
        startUrl = bundle.getString("survey_start_url");
        title = bundle.getString("survey_title");
        // The toolbar is set up here only when a title was given.
        if (title != null) {
            setupToolbar(getToolbarTitle());
        }

        // Stops before touching the WebView when StringUtils.isNotEmpty rejects the URL, leaving
        // the page blank.
        if (!StringUtils.isNotEmpty(startUrl)) return;

        webView = rootView.findViewById(R.id.webView);
        progressBar = rootView.findViewById(R.id.progress_bar);
        // Turns JavaScript on, and the wide viewport with overview mode zooms the page out to fit
        // the screen width.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Together with onPageStarted, this keeps the progress bar visible from the start
                // to the finish of each page load.
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            // Tells the user of the SSL error and cancels the load
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                if (getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.ssl_error_message));
                    // Both buttons cancel the load, so the choice does not change the outcome.
                    builder.setPositiveButton(getString(R.string.action_bar_title_answer), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            handler.cancel();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.action_bar_title_reject), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            handler.cancel();
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }


            // Used on API 21 and above. It runs on a WebView thread, so the end page is shown from
            // the main thread, once: for the page itself, not for what it loads.
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    String url = request.getUrl().toString();
                    if (request.isForMainFrame() && url.contains("/fulcrum/user_agreement")) {
                        view.post(showFulcrumAgreementEndTask);
                    }
                }
                // The default result is null, so the WebView fetches the request normally; the
                // match only schedules the fragment swap.
                return super.shouldInterceptRequest(view, request);
            }

            // Used below API 21
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // On API 21 and above the default request overload calls this one with the URL, so
                // this check keeps the swap from being posted twice; below 21 there is no
                // main-frame test, so a matching subresource URL also posts it.
                if (Build.VERSION.SDK_INT < 21) {
                    if (url.contains("/fulcrum/user_agreement")) {
                        view.post(showFulcrumAgreementEndTask);
                    }
                }

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Logs startUrl before it is updated, so the line shows the previous URL rather
                // than the new one.
                LogUtils.debug(TAG, "shouldOverrideUrlLoading: " + startUrl);
                if(StringUtils.isNotEmpty(url)) {
                    startUrl = url;
                    // The first match wins; "/project_survey/endpage" needs a slash right before
                    // "project", so "/fulcrum_project_survey/endpage" and
                    // "/cint_project_survey/endpage" fall through to their own branches.
                    if(url.contains("/ssi_project_survey/complete")) {
                        showSsiEnd();
                    } else if (url.contains("/ssi_partner/complete") || url.contains("/ssi_partner/prescreeningComplete")) {
                        showSsiAgreementEnd();
                    } else if(url.contains("/project_survey/endpage")) {
                        showSopSurveyEnd();
                    } else if(url.contains("/profile_questionnaire/endlink/complete") || url.contains("/profile_questionnaire/endlink/quit")) {
                        showProfilingEnd();
                    } else if(url.contains("/fulcrum_project_survey/endpage")) {
                        showFulcrumEnd();
                    } else if(url.contains("/cint_project_survey/endpage")) {
                        showCintEnd();
                    } else if (url.contains("/cint_project_survey/agreement_complete")) {
                        showCintAgreementEnd();
                    }
                }
                // Returning false lets the WebView load the URL itself, including after an end
                // fragment has been swapped in.
                return false;
            }

        });
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webView.setWebChromeClient(new WebChromeClient());
        LogUtils.debug(TAG, "initView: " + startUrl);
        // Loading starts here; the client callbacks above then fire for this load and each later
        // navigation.
        webView.loadUrl(startUrl);

    }

    @Override
    public void initData() {

    }

    @Override
    public WebViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    public String getToolbarTitle() {
        // Each call stores toolbar type "close" in the preference store as well as returning the
        // title.
        PreferenceStore.putString("toolbar_type", "close");

        return title == null ? getString(R.string.menu_placeholder) : title;
    }

    /**
     * Each show method below passes the current startUrl and title to its end fragment and swaps
     * it in through replaceFragment.
     */
    public void showCintEnd() {
        SurveyEndCintFragment fragment = SurveyEndCintFragment.newInstance(startUrl, title);
        replaceFragment(fragment, SurveyEndCintFragment.class.getSimpleName());
    }

    public void showCintAgreementEnd(){
        SurveyEndCintAgreementFragment fragment = SurveyEndCintAgreementFragment.newInstance(startUrl, title);
        replaceFragment(fragment, SurveyEndCintAgreementFragment.class.getSimpleName());
    }

    public void showSopSurveyEnd() {
        SurveyEndSopSurveyFragment fragment = SurveyEndSopSurveyFragment.newInstance(startUrl, title);
        replaceFragment(fragment, SurveyEndSopSurveyFragment.class.getSimpleName());
    }

    public void showFulcrumEnd() {
        SurveyEndFulcrumFragment fragment = SurveyEndFulcrumFragment.newInstance(startUrl, title);
        replaceFragment(fragment, SurveyEndFulcrumFragment.class.getSimpleName());
    }

    /**
     * Wraps showFulcrumAgreementEnd so shouldInterceptRequest can post it to the WebView's UI
     * thread; one instance serves every post.
     */
    public final Runnable showFulcrumAgreementEndTask = new Runnable() {
        @Override
        public void run() {
            showFulcrumAgreementEnd();
        }
    };

    public final void showFulcrumAgreementEnd() {
        SurveyEndFulcrumAgreementFragment fragment = SurveyEndFulcrumAgreementFragment.newInstance(startUrl, title);
        replaceFragment(fragment, SurveyEndFulcrumAgreementFragment.class.getSimpleName());
    }

    public void showProfilingEnd() {
        SurveyEndProfilingFragment fragment = SurveyEndProfilingFragment.newInstance(startUrl, title);
        replaceFragment(fragment, SurveyEndProfilingFragment.class.getSimpleName());
    }

    public final void showSsiEnd() {
        SurveyEndSsiFragment fragment = SurveyEndSsiFragment.newInstance(startUrl, title);
        replaceFragment(fragment, SurveyEndSsiFragment.class.getSimpleName());
    }

    public final void showSsiAgreementEnd() {
        SurveyEndSsiAgreementFragment fragment = SurveyEndSsiAgreementFragment.newInstance(startUrl, title);
        replaceFragment(fragment, SurveyEndSsiAgreementFragment.class.getSimpleName());
    }


    /**
     * Works like SurveyStartFragment.popFragment: it restarts MainActivity on the survey list with
     * FLAG_ACTIVITY_CLEAR_TOP and zoom transitions.
     */
    public void returnToSurveyList() {
        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.putExtra("target_fragment", "surveyList");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    /**
     * Unlike SurveyStartFragment.replaceFragment, commits with commitAllowingStateLoss, so a swap
     * triggered by the page after the activity saved its state does not throw, though it can be
     * lost if the activity is recreated.
     */
    public void replaceFragment(Fragment fragment, String fragmentName) {
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.contents, fragment, fragmentName);
        fragmentTransaction.addToBackStack(fragmentName);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void backToMain() {
        // Asks before leaving: the positive button returns to the survey list, and the negative
        // button has no listener, so it only closes the dialog and the survey stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.popup_title2));
        builder.setMessage(getString(R.string.back_survey_list));
        builder.setPositiveButton(getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                returnToSurveyList();
            }
        });
        builder.setNegativeButton(getString(R.string.continue_), null);
        builder.show();
    }

}
