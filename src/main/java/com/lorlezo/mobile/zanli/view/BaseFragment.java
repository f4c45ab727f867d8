/*
 * Base for fragments hosted in MainActivity: it builds a toolbar, the bottom navigation bar and
 * gesture handling around subclass hooks. onCreateView inflates the layout only once, then creates
 * and attaches the presenter and configures the toolbar and navigation from the toolbar_type
 * preference. It then calls initListeners, initData and initViews, in that order, and registers
 * the fragment for touch events forwarded by MainActivity. A "home" type shows the user's avatar,
 * points and tier, "close" shows a home icon, "save" shows a back icon plus a save button, and any
 * other value shows only a back icon. The back icon pops the whole back stack, the home icon
 * returns to MainActivity, and a rightward fling pops one entry.
 */
package com.lorlezo.mobile.zanli.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.login.LoginByVerificationActivity;
import com.lorlezo.mobile.zanli.view.widget.IconFontTextView;

import unnamed.BaseView;
import unnamed.CircleTransform;
import unnamed.FragmentPresenter;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LoginCheckHelper;
import unnamed.LoginCheckable;
import unnamed.MyOnTouchListener;
import unnamed.PreferenceUtil;
import unnamed.TierUtil;

public abstract class BaseFragment<P extends FragmentPresenter> extends Fragment implements
        BaseView,
        LoginCheckable,
        View.OnClickListener,
        GestureDetector.OnGestureListener,
        MyOnTouchListener {

    public FragmentManager fragmentManager;
    public View rootView;
    public P presenter;
    public IconFontTextView homeIcon;
    public IconFontTextView backIcon;
    public TextView titleText;
    public Button actionButton;
    /**
     * Set in onAttach by casting the host, so every hosting activity must be a MainActivity.
     */
    public MainActivity mainActivity;
    public BottomNavigationBar bottomNavBar;

    public ImageView avatarView;
    public TextView pointText;
    public TextView tierText;
    public TextView tierValueText;
    public TextView starText;
    public TextView exchangeText;

    public GestureDetector gestureDetector;

    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void initData();
    public abstract void initListeners();
    public abstract void onViewClicked(View v);
    public abstract String getToolbarTitle();
    public abstract P createPresenter();

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent(mainActivity, LoginByVerificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainActivity.startActivity(intent);
    }

    public Toolbar setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Read on every call, so the preference in force when the view is built decides which
        // views are looked up; the title argument is used only outside home mode.
        String toolbarType = PreferenceUtil.getString("toolbar_type", "");
        if ("home".equals(toolbarType)) {
            avatarView = (ImageView) rootView.findViewById(R.id.fragment_mine_iv_avatar);
            pointText = (TextView) rootView.findViewById(R.id.fragment_mine_tv_point);
            TextView statusText = (TextView) rootView.findViewById(R.id.fragment_mine_tv_status);
            starText = (TextView) rootView.findViewById(R.id.tv_star);
            tierText = (TextView) rootView.findViewById(R.id.tv_tier);
            tierValueText = (TextView) rootView.findViewById(R.id.tv_tier_value);
            exchangeText = (TextView) rootView.findViewById(R.id.tv_exchange);

            String userPhoto = PreferenceUtil.getString("user_photo", "");
            // The photo is cropped into a circle, shown with a default placeholder and loaded
            // without a fade-in.
            ImageRequest imageRequest = ImageLoader.with(getContext()).load(userPhoto);
            imageRequest.transform(new CircleTransform(getContext()));
            imageRequest.centerCrop();
            imageRequest.dontAnimate();
            imageRequest.placeholder(R.drawable.ic_default_photo);
            imageRequest.into(avatarView);

            ProgressBar pointProgress = (ProgressBar) rootView.findViewById(R.id.fragment_mine_progress_bar);
            // The preference must hold an Integer because the value is cast directly; it defaults
            // to 0.
            int point = (Integer) PreferenceUtil.get("current_point", 0);
            // Points are scaled against 2010, so 1005 points gives 50 percent and 0 points gives
            // 0.
            float pointPercent = (point / 2010.0F) * 100;
            pointText.setText(String.valueOf(point));
            // At the exchange tier the tier labels are hidden in favour of the exchange label, and
            // the bar is forced full.
            if ("exchange".equals(TierUtil.getTier(point))) {
                starText.setVisibility(View.GONE);
                tierText.setVisibility(View.GONE);
                tierValueText.setVisibility(View.GONE);
                exchangeText.setVisibility(View.VISIBLE);
                pointPercent = 100;
            } else {
                starText.setVisibility(View.VISIBLE);
                tierText.setVisibility(View.VISIBLE);
                tierValueText.setVisibility(View.VISIBLE);
                exchangeText.setVisibility(View.GONE);
                tierValueText.setText(TierUtil.getTier(point));
            }

            // The value is truncated to an int, so 1000 points (49.75) shows as 49; ProgressBar
            // clamps any value above its maximum.
            pointProgress.setProgress((int) pointPercent);
        } else {
            titleText = (TextView) rootView.findViewById(R.id.toolbar_title);
            titleText.setText(title);
            homeIcon = (IconFontTextView) rootView.findViewById(R.id.toolbar_ic_home);
            backIcon = (IconFontTextView) rootView.findViewById(R.id.toolbar_ic_back);
            actionButton = (Button) rootView.findViewById(R.id.toolbar_btn_save);
            // Each branch sets its own visibility and listeners; clicks on the icons and button
            // are handled in onClick.
            if ("close".equals(toolbarType)) {
                actionButton.setVisibility(View.GONE);
                backIcon.setVisibility(View.GONE);
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setOnClickListener(this);
            } else if ("save".equals(toolbarType)) {
                homeIcon.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(this);
                backIcon.setOnClickListener(this);
                actionButton.setText(R.string.str_save);
            } else {
                actionButton.setVisibility(View.GONE);
                homeIcon.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);
                backIcon.setOnClickListener(this);
            }
        }


        // The toolbar's own title is turned off; outside home mode the text appears in titleText
        // instead.
        mainActivity.setSupportActionBar(toolbar);
        mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        return toolbar;
    }

    @Override
    public boolean checkLogin() {
        return LoginCheckHelper.checkLogin(this);
    }

    public void popFragment() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not just
        // the top one.
        fragmentManager = mainActivity.getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void backToMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and closes the activities above it in
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public final void attachPresenter() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public void setupBottomNav() {
        // Auto-hide is turned off in both branches; only the choice of bar method depends on
        // whether the toolbar type is home.
        bottomNavBar = (BottomNavigationBar) mainActivity.findViewById(R.id.bottom_navigation_bar);

        String toolbarType = PreferenceUtil.getString("toolbar_type", "");
        if (!"home".equals(toolbarType)) {
            bottomNavBar.setAutoHideEnabled(false);
            bottomNavBar.a();
        } else {
            bottomNavBar.setAutoHideEnabled(false);
            bottomNavBar.f();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast throws ClassCastException for any other host activity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's back and home icons are handled here; every other view that uses this
        // listener goes to onViewClicked.
        switch (v.getId()) {
            case R.id.toolbar_ic_back:
                popFragment();
                break;
            case R.id.toolbar_ic_home:
                backToMain();
                break;
            default:
                onViewClicked(v);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreations, so a returning fragment reuses its
        // inflated layout while the presenter, toolbar and listeners are set up again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        presenter = createPresenter();
        attachPresenter();
        setupToolbar(getToolbarTitle());
        setupBottomNav();
        initListeners();

        // Data loading runs before initViews here, unlike BaseActivity, which initialises views
        // first.
        initData();

        initViews();

        gestureDetector = new GestureDetector(mainActivity, this);
        // Paired with the unregister call in onDestroyView, so forwarded touches reach this
        // fragment only while its view exists.
        mainActivity.registerMyOnTouchListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainActivity.unregisterMyOnTouchListener(this);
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
        // a swipe to the right of more than 500px pops the back stack
        if (e1 != null && e2 != null && e2.getX() - e1.getX() > 500) {
            // Unlike the toolbar back icon, a fling pops only the top back stack entry.
            fragmentManager = mainActivity.getSupportFragmentManager();
            fragmentManager.popBackStack();
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchDispatch(MotionEvent ev) {
        // Returns false whatever the detector sees, so the fragment never claims the event from
        // MainActivity.
        gestureDetector.onTouchEvent(ev);
        return false;
    }
}
