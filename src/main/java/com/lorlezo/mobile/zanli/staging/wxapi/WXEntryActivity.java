/*
 * Completes a WeChat sign-in. The SDK hands the launching intent to onResp, which on success
 * exchanges the authorization code for an access token. The token and open id are then used to
 * fetch the user profile, the identifiers are stored in preferences, and the presenter is asked to
 * log in. The two network steps run as enqueued callbacks chained through fetchUserInfo and share
 * the progressDialog field, which showLoadingDialog opens before the first request and each
 * failure path dismisses. Denied, cancelled or unknown results finish the activity, while success
 * keeps it open until openBindingAccount or finishWithLoginRequired closes it.
 */
package com.lorlezo.mobile.zanli.staging.wxapi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseActivity;
import com.lorlezo.mobile.zanli.view.login.BindingAccountActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpCall;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpResponseBody;
import unnamed.PreferenceUtil;
import unnamed.WXEntryPresenter;
import unnamed.WXEntryView;
import unnamed.WechatConfig;

public class WXEntryActivity extends BaseActivity<WXEntryPresenter> implements WXEntryView, IWXAPIEventHandler {

    /**
     * Created in onCreate after the base class has already built the presenter and layout; here it
     * is used only to route the incoming intent.
     */
    public IWXAPI wxApi;
    /**
     * Replaced on each showLoadingDialog call and read by the HTTP callbacks through
     * getProgressDialog; it is null until that method runs.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXEntryActivity", "Enter onCreate");
        wxApi = WXAPIFactory.createWXAPI(this, WechatConfig.APP_ID, true);
        // Parses the intent the SDK launched this activity with and calls onReq or onResp on this
        // handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The code is only logged here; the ERR_OK branch reads it again for the token request.
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp tempResp = (SendAuth.Resp) baseResp;
            Log.i("WXEntryActivity", "   code    :" + tempResp.code);
        }

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "拒绝微信登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "取消微信登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
            // This branch casts to SendAuth.Resp, so it expects an auth response, and it does not
            // finish the activity because the chained requests still use this instance and its
            // dialog.
            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp) baseResp).code;
                requestAccessToken(code);
                Toast.makeText(this, "同意微信登录", Toast.LENGTH_SHORT).show();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-empty responseInfo entry causes the whole userInfo preference file to be cleared
        // on every resume; an empty or absent entry leaves the file untouched.
        String responseInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("responseInfo", "");
        if (responseInfo != null && !"".equals(responseInfo)) {
            SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                    .edit();
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Last step of the sign-in chain, reached from requestUserInfo after the union id and open id
     * have been stored.
     */
    public void onUserInfoFetched() {
        presenter.loginWithWechat();
    }

    public void openBindingAccount() {
        startActivity(new Intent(this, BindingAccountActivity.class));
        finish();
    }

    /**
     * Records needLogin as true in preferences, then closes this activity.
     */
    public void finishWithLoginRequired() {
        PreferenceUtil.put("needLogin", true);
        finish();
    }

    public void trackWechatLogin() {
        AppsFlyerLib.getInstance().trackEvent(this, "complete_wechat_login", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public void pre(View view) {

    }

    @Override
    public WXEntryPresenter createPresenter() {
        // Stores the presenter itself as well; BaseActivity.onCreate then assigns the same
        // returned instance before attaching it.
        WXEntryPresenter p = new WXEntryPresenter();
        this.presenter = p;
        return p;
    }

    /**
     * First network step: shows the blocking loading dialog, builds the token exchange URL from
     * the app id, the configured app credentials and the authorization code, and enqueues a GET
     * request.
     */
    public final void requestAccessToken(String code) {
        showLoadingDialog();

        StringBuilder url = new StringBuilder("https://api.weixin.qq.com/sns/oauth2/access_token");
        url.append("?appid=");
        url.append(WechatConfig.APP_ID);
        url.append("&secret=");
        url.append(WechatConfig.APP_SECRET);
        url.append("&code=");
        url.append(code);
        url.append("&grant_type=authorization_code");

        Log.d("WXEntryActivity", "https://api.weixin.qq.com/sns/oauth2/access_token");

        HttpClient httpClient = new HttpClient();
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url.toString());
        builder.get();
        HttpRequest request = builder.build();
        httpClient.newCall(request).enqueue(new HttpCallback() {
            @Override
            public void onFailure(@NonNull HttpCall call, @NonNull IOException e) {
                Log.d("WXEntryActivity", "onFailure: ");
                getProgressDialog(WXEntryActivity.this).dismiss();
            }

            @Override
            public void onResponse(@NonNull HttpCall call, @NonNull HttpResponse response)
                    throws IOException {
                HttpResponseBody body = response.body();
                String account = null;
                String openId = null;
                String responseData = null;
                if (body != null) {
                    responseData = response.body().string();
                }
                Log.d("WXEntryActivity", "onResponse");
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // Both access_token and openid are required; if either is missing or the text
                    // is not JSON, the dialog is closed and the chain stops here.
                    account = jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");
                } catch (JSONException e) {
                    getProgressDialog(WXEntryActivity.this).dismiss();
                    e.printStackTrace();
                    return;
                }
                // On success the dialog stays open, and the token and open id pass on to the
                // profile request.
                fetchUserInfo(WXEntryActivity.this, account, openId);
            }
        });
    }

    /**
     * Second network step: requests the profile for the given token and open id and, if the
     * response parses, saves the identifiers and continues to onUserInfoFetched.
     */
    public final void requestUserInfo(final String account, final String openId) {
        String url = "https://api.weixin.qq.com/sns/userinfo" +
                "?access_token=" + account +
                "&openid=" + openId;
        HttpClient httpClient = new HttpClient();
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url);
        builder.get();
        HttpRequest request = builder.build();
        httpClient.newCall(request).enqueue(new HttpCallback() {
            @Override
            public void onFailure(@NonNull HttpCall call, @NonNull IOException e) {
                Log.d("WXEntryActivity", "onFailure: ");
                getProgressDialog(WXEntryActivity.this).dismiss();
            }

            @Override
            public void onResponse(@NonNull HttpCall call, @NonNull HttpResponse response)
                    throws IOException {
                String responseData = null;
                if (response.body() != null) {
                    responseData = response.body().string();
                }
                // The raw profile text is saved under wechat_user_info before parsing, so it is
                // kept even when the union id lookup below fails.
                PreferenceUtil.put("wechat_user_info", responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // A missing unionid raises JSONException, which closes the dialog and ends the
                    // chain without logging in.
                    String uniq_id = jsonObject.getString("unionid");
                    jsonObject.getString("openid");
                    PreferenceUtil.put("uniq_id", uniq_id);
                    // The stored open id is the one from the token response, not one read from
                    // this body.
                    PreferenceUtil.put("open_id", openId);
                    onUserInfoFetched();
                } catch (JSONException e) {
                    getProgressDialog(WXEntryActivity.this).dismiss();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Static accessor the anonymous callbacks use to reach the activity's current dialog.
     */
    public static ProgressDialog getProgressDialog(WXEntryActivity activity) {
        return activity.progressDialog;
    }

    public static void fetchUserInfo(WXEntryActivity activity, String account, String openId) {
        activity.requestUserInfo(account, openId);
    }

    /**
     * Builds a new spinner dialog that neither the back key nor an outside touch can cancel,
     * overwriting any earlier dialog in progressDialog.
     */
    public final void showLoadingDialog() {
        progressDialog = new ProgressDialog(WXEntryActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("登录中，请稍后");
        progressDialog.show();
    }

    /**
     * showLoadingDialog must have run first, because progressDialog is null until then.
     */
    public void dismissLoadingDialog() {
        progressDialog.dismiss();
    }
}
