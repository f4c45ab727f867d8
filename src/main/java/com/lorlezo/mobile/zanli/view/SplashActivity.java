/*
 * Splash screen that runs an update check through UpdateChecker and, 1500 ms after initData, asks
 * the presenter to go to the login screen. The 'native-lib' library is loaded once, when the class
 * is first loaded. The back key is swallowed so the screen cannot be left that way, and
 * showErrorDialog offers a choice between going to login and ending the process.
 */
package com.lorlezo.mobile.zanli.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.login.LoginByVerificationActivity;

import unnamed.SplashPresenter;
import unnamed.SplashView;
import unnamed.UpdateChecker;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {

    static {
        // Used to load the 'native-lib' library on application startup.
        System.loadLibrary("native-lib");
    }

    /**
     * Bound to the looper of the thread that constructs the activity. Message what 1 is the
     * delayed navigation sent by initData; other codes are ignored.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                presenter.navigateToLogin();
            }
        }
    };

    @Override
    public SplashPresenter createPresenter() {
        // Stores the presenter in the inherited field as well as returning it, so the handler and
        // the dialog buttons can call it.
        presenter = new SplashPresenter();
        return presenter;
    }

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initListeners() {
        runStartupCheck();
    }

    @Override
    public void initData() {
        // Nothing in this class removes this message once it is posted.
        handler.sendEmptyMessageDelayed(1, 1500L);
    }

    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK clears the existing task, so pressing back from the
        // new screen does not return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginByVerificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.error_dialog_title))
                .setMessage(message)
                .setPositiveButton(getString(R.string.error_dialog_button_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.navigateToLogin();
                    }
                }).setNegativeButton(getString(R.string.error_dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                // finish alone would leave the process running; System.exit(0) ends it straight
                // after.
                System.exit(0);
            }
        }).show();
    }

    @Override
    public void initViews() {
    }

    /**
     * 启动时做版本检查
     */
    public void runStartupCheck(){
        UpdateChecker checker = new UpdateChecker(this);
        checker.check();
    }

    @Override
    public void pre(View view) {

    }

    /**
     * 禁用返回键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; every other key goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
