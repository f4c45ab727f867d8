/*
 * Base for the app's activities: it fixes the setup order and routes input to subclass hooks.
 * onCreate creates and attaches the presenter and inflates the layout from getLayoutId. It then
 * calls initViews, initListeners and initData, in that order, before building the gesture
 * detector, and onDestroy detaches the presenter. Clicks go to onViewClicked, and a rightward
 * fling goes to pre.
 */
package com.lorlezo.mobile.zanli.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.login.LoginByVerificationActivity;

import unnamed.ActivityPresenter;
import unnamed.BaseView;

public abstract class BaseActivity<P extends ActivityPresenter> extends AppCompatActivity implements
        BaseView,
        View.OnClickListener,
        GestureDetector.OnGestureListener {

    public P presenter;
    public AlertDialog dialog;
    public View rootView;
    public GestureDetector gestureDetector;

    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void initData();
    public abstract void initListeners();
    public abstract void onViewClicked(View v);
    public abstract void pre(View v);
    public abstract P createPresenter();

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginByVerificationActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every other activity in the task, so the login
        // screen is left as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public View createContentView() {
        // Keeps the inflated view in rootView so subclasses can look up its children after
        // onCreate.
        rootView = View.inflate(this, getLayoutId(), null);
        return rootView;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void attachPresenter() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public void showCenteredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is built once and then reused, so later calls only show it again and reapply
        // its content and width.
        if (dialog == null) {
            dialog = builder.create();
        }

        dialog.setCancelable(false);
        dialog.show();
        // Content is set after show, which replaces the default alert layout with widget_dialog.
        dialog.setContentView(R.layout.widget_dialog);

        // dialog takes 60% of the screen width
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // On a screen 1080 px wide this gives 648 px.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        v.getId();

        onViewClicked(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        attachPresenter();
        setContentView(createContentView());
        initViews();
        initListeners();
        initData();

        gestureDetector = new GestureDetector(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // a swipe to the right of more than 500px
        if (e1 != null && e2.getX() - e1.getX() > 500) {
            // Dragging from x 100 to x 700 gives 600, so pre runs with a null view; a leftward
            // swipe gives a negative distance and is ignored.
            pre(null);
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch the activity itself receives passes through the detector, which calls back
        // into onDown and onFling in this class.
        return gestureDetector.onTouchEvent(event);
    }
}
