/*
 * Main screen with a bottom navigation bar of four tabs over one frame container that holds up to
 * five fragments: survey list, vote list, exchange home, user home, and a profiling survey that
 * has no tab. showFragment hides every known fragment, then shows the chosen one or adds it tagged
 * with its class simple name. onCreate looks those tags up first, so fragments the system restored
 * are reused instead of duplicated. It must also build the bar before handleIntent, which reads
 * the launching intent to pick the first fragment and uses the bar.
 */
package com.lorlezo.mobile.zanli.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.ProfilingSurvey;
import com.lorlezo.mobile.zanli.view.exchange.ExchangeHomeFragment;
import com.lorlezo.mobile.zanli.view.survey.ProfilingSurveyFragment;
import com.lorlezo.mobile.zanli.view.survey.SurveyListFragment;
import com.lorlezo.mobile.zanli.view.user.UserHomeFragment;
import com.lorlezo.mobile.zanli.view.vote.VoteListFragment;

import java.util.ArrayList;

import unnamed.BackPressHelper;
import unnamed.NavTabItem;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ToastUtils;
import unnamed.TouchListener;

public class MainActivity extends AppCompatActivity implements UserHomeFragment.HomeItemListener
        , SurveyListFragment.SurveyListListener, ExchangeHomeFragment.HomeCallback, VoteListFragment.VoteListCallback, View.OnClickListener, TouchListener, BottomNavigationBar.c {

    /**
     * Assigned from getSupportFragmentManager in onCreate, onDestroy and showFragment.
     */
    public FragmentManager fragmentManager;

    /**
     * Registered in onCreate and removed in onDestroy; its callback does nothing.
     */
    public FragmentManager.OnBackStackChangedListener backStackListener;

    public BottomNavigationBar bottomNavigationBar;

    /**
     * Each fragment field stays null until showFragment adds that fragment or onCreate finds a
     * restored one by tag; hideAllFragments and showFragment test these for null.
     */
    public SurveyListFragment surveyListFragment;

    public VoteListFragment voteListFragment;

    public ExchangeHomeFragment exchangeHomeFragment;

    public UserHomeFragment userHomeFragment;

    /**
     * It has no navigation tab and is reached only through index 4 of showFragment.
     */
    public ProfilingSurveyFragment profilingSurveyFragment;

    /**
     * 当前默认选中的导航栏项
     */
    public int defaultTabPosition = 0;

    public NavTabItem navTabFirst;

    public NavTabItem navTabSecond;

    public NavTabItem navTabThird;

    public NavTabItem navTabFourth;

    /**
     * Set by handleIntent from the "profiling_survey_item" extra and passed to
     * ProfilingSurveyFragment.newInstance when index 4 first creates that fragment.
     */
    public ProfilingSurvey surveyItem;

    /**
     * Set by handleIntent from the "target_fragment" extra, and only read when no survey extra is
     * present.
     */
    public String targetFragment;

    //存储已注册的触屏事件监听器对象
    public ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>(10);

    /**
     * Runs on the main thread: message what 1, sent from onResume, calls ToastHelper.show, and any
     * other what is ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastHelper.show();
            }
        }
    };


    /**
     * 用于存储上次点击返回键的时间戳了
     */
    public long lastBackPressTime = 0L;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initBottomNavigation, which finds the bar by id inside it.
        setContentView(R.layout.activity_main);

        initBottomNavigation();
        initViews();
        // Writes the flag on every onCreate, including when the activity is recreated.
        saveLoginState();
        fragmentManager = getSupportFragmentManager();
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        };
        // Paired with the removal in onDestroy so the listener does not outlive this activity.
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        //找出已经保存过的Fragment对象实例，避免因系统内存紧张等原因的fragment重复新建对象
        surveyListFragment = (SurveyListFragment)fragmentManager.findFragmentByTag(SurveyListFragment.class.getSimpleName());
        // These tags match the ones showFragment uses when adding. A null here means that fragment
        // was never added or was not restored, and showFragment will create it.
        voteListFragment = (VoteListFragment)fragmentManager.findFragmentByTag(VoteListFragment.class.getSimpleName());
        exchangeHomeFragment = (ExchangeHomeFragment)fragmentManager.findFragmentByTag(ExchangeHomeFragment.class.getSimpleName());
        userHomeFragment = (UserHomeFragment)fragmentManager.findFragmentByTag(UserHomeFragment.class.getSimpleName());
        profilingSurveyFragment = (ProfilingSurveyFragment)fragmentManager.findFragmentByTag(ProfilingSurveyFragment.class.getSimpleName());

        //处理Intent跳转，然后显示相应Fragment
        handleIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentManager = getSupportFragmentManager();
        // Removes the listener from the same support manager it was added to in onCreate.
        fragmentManager.removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, so ToastHelper.show runs each time the activity comes back to the
        // foreground.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 显示指定位置的Fragment
     */
    public final void showFragment(int tabPosition){
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding everything first leaves only the chosen fragment visible. For example, going from
        // tab 0 to tab 2 hides the survey list, then adds the exchange home on first use and just
        // shows it on later visits.
        hideAllFragments(fragmentTransaction);
        //若已存在实例则直接显示，避免重复创建新对象，每个fragment最多只存在一个实例！
        switch (tabPosition){
            // Indexes 0 to 3 follow the order the tabs are added in initBottomNavigation; index 4
            // is the tab-less profiling survey.
            case 0:
                if(surveyListFragment == null){
                    surveyListFragment = SurveyListFragment.newInstance();
                    fragmentTransaction.add(R.id.frame_layout_main, surveyListFragment, SurveyListFragment.class.getSimpleName());
                }else{
                    fragmentTransaction.show(surveyListFragment);
                }
                break;
            case 1:
                if(voteListFragment == null){
                    voteListFragment = VoteListFragment.newInstance();
                    fragmentTransaction.add(R.id.frame_layout_main, voteListFragment, VoteListFragment.class.getSimpleName());
                }else{
                    fragmentTransaction.show(voteListFragment);
                }
                break;
            case 2:
                if(exchangeHomeFragment == null){
                    exchangeHomeFragment = ExchangeHomeFragment.newInstance();
                    fragmentTransaction.add(R.id.frame_layout_main, exchangeHomeFragment, ExchangeHomeFragment.class.getSimpleName());
                }else{
                    fragmentTransaction.show(exchangeHomeFragment);
                }
                break;
            case 3:
                if(userHomeFragment == null){
                    userHomeFragment = UserHomeFragment.newInstance();
                    fragmentTransaction.add(R.id.frame_layout_main, userHomeFragment, UserHomeFragment.class.getSimpleName());
                }else{
                    fragmentTransaction.show(userHomeFragment);
                }
                break;
            case 4:
                // An existing instance is shown as it is, so surveyItem only reaches this fragment
                // when the fragment is first created.
                if(profilingSurveyFragment == null){
                    profilingSurveyFragment = ProfilingSurveyFragment.newInstance(surveyItem);
                    fragmentTransaction.add(R.id.frame_layout_main, profilingSurveyFragment, ProfilingSurveyFragment.class.getSimpleName());
                }else{
                    fragmentTransaction.show(profilingSurveyFragment);
                }
                break;
            // Any other index leaves every fragment hidden, and the transaction is still
            // committed.
            default:
                break;
        }
        //提交事务，否则无效
        fragmentTransaction.commit();
    }

    /**
     * 隐藏所有存在的fragment对象
     * @param transaction
     */
    public final void hideAllFragments(FragmentTransaction transaction) {
        //将所有的Fragment都置为隐藏状态，用事务处理
        if (surveyListFragment != null) {
            // The null checks skip fragments that have not been created or restored yet.
            transaction.hide(surveyListFragment);
        }
        if (voteListFragment != null) {
            transaction.hide(voteListFragment);
        }
        if (exchangeHomeFragment != null) {
            transaction.hide(exchangeHomeFragment);
        }
        if (userHomeFragment != null) {
            transaction.hide(userHomeFragment);
        }
        if (profilingSurveyFragment != null) {
            transaction.hide(profilingSurveyFragment);
        }
    }

    /**
     * 给所有的观察者对象派发点击事件
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees the event before the normal view dispatch. Null entries
        // are skipped and return values are ignored, so a listener cannot stop the event from
        // reaching the views.
        for (TouchListener listener : touchListeners) {
            if(listener != null){
                listener.handleTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Forwards the tab index straight to showFragment, so the order of tabs on the bar must match
     * showFragment's cases 0 to 3.
     */
    @Override
    public void a(int index) {
        showFragment(index);
    }


    /**
     * 记录用户登录状态
     */
    public void saveLoginState() {
        // Stores true under the key "isLogined" through PreferenceStore; nothing in this class
        // ever sets it back to false.
        PreferenceStore.putBoolean("isLogined", true);
    }

    /**
     * A non-null "profiling_survey_item" extra wins and shows index 4 without calling the bar.
     * Otherwise "target_fragment" picks the tab: for example "voteList" shows index 1 and passes 1
     * to bottomNavigationBar.b. An unknown value, a value failing StringUtils.isNotEmpty, or a
     * null intent all fall back to index 0.
     */
    public void handleIntent(){
        Intent intent = getIntent();
        if(intent != null){
            //携带问卷时直接显示问卷Fragment
            boolean isPageJump = false;
            surveyItem = (ProfilingSurvey)intent.getSerializableExtra("profiling_survey_item");
            if(surveyItem != null){
                isPageJump = true;
            }
            if(isPageJump){
                showFragment(4);
            }else{
                targetFragment = intent.getStringExtra("target_fragment");
                if(StringUtils.isNotEmpty(targetFragment)){
                    switch (targetFragment){
                        case "surveyList":
                            showFragment(0);
                            bottomNavigationBar.b(0);
                            break;
                        case "voteList":
                            showFragment(1);
                            bottomNavigationBar.b(1);
                            break;
                        case "exchange":
                            showFragment(2);
                            bottomNavigationBar.b(2);
                            break;
                        case "user":
                            showFragment(3);
                            bottomNavigationBar.b(3);
                            break;
                        // Unlike the named cases, this fallback does not call
                        // bottomNavigationBar.b.
                        default:
                            showFragment(0);
                            break;
                    }
                }else{
                    //默认显示第[0]个Fragment
                    showFragment(0);
                }
            }
        }else{
            //默认显示第[0]个Fragment
            showFragment(0);
        }
    }

    /**
     * 初始化导航控件
     */
    public void initBottomNavigation() {
        // The chained calls pass this activity and the colour resources white, theme_orange and
        // text_gray_3 to the bar before any item is added.
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottomNavigationBar);
        bottomNavigationBar
                .a(this)
                .i(1)
                .e(1)
                .c(R.color.white)
                .h(R.color.theme_orange)
                .f(R.color.text_gray_3)
                .setVisibility(View.VISIBLE);
        //添加导航项
        navTabFirst = new NavTabItem(R.drawable.nav_item_tab_survey, R.string.title_activity_main_tab_survey);
        navTabSecond = new NavTabItem(R.drawable.nav_item_tab_vote, R.string.title_activity_main_tab_vote);
        navTabThird = new NavTabItem(R.drawable.nav_item_tab_exchange, R.string.title_activity_main_tab_exchange);
        navTabFourth = new NavTabItem(R.drawable.nav_item_tab_user, R.string.title_activity_main_tab_user);
        // Items go in the order survey, vote, exchange, user, matching showFragment's indexes 0 to
        // 3. g receives defaultTabPosition, which is 0.
        bottomNavigationBar
                .a(navTabFirst)
                .a(navTabSecond)
                .a(navTabThird)
                .a(navTabFourth)
                .g(defaultTabPosition)
                .c();
    }

    /**
     * Left empty; among the three bar callbacks, only a does any work.
     */
    @Override
    public void b(int position) {

    }

    @Override
    public void c(int position) {

    }

    /**
     * 交给Activity默认的onTouchEvent处理
     *
     * @param ev
     * @return
     */
    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        // Hands the event to the activity's own onTouchEvent. The activity never adds itself to
        // touchListeners here, so dispatchTouchEvent reaches this only if it is registered
        // elsewhere.
        return super.onTouchEvent(ev);
    }

    /**
     * 注册触屏事件监听器
     *
     * @param listener
     */
    public void registerMyOnTouchListener(TouchListener listener) {
        // ArrayList keeps duplicates, so a listener registered twice gets each event twice.
        touchListeners.add(listener);
    }

    /**
     * 反注册触屏事件监听器
     *
     * @param listener
     */
    public void unregisterMyOnTouchListener(TouchListener listener) {
        // Removes only the first matching entry; any entry left in the list keeps receiving every
        // touch event.
        touchListeners.remove(listener);
    }

    @Override
    public void onBackPressed() {
        //若返回事件未被处理，则按两次返回键才退出
        boolean isProcessed = BackPressHelper.handleBackPress(this);
        // lastBackPressTime starts at 0, so the first unhandled press always gives a large gap: it
        // records the time and shows the toast. A second press 600 ms later is under 1000, so the
        // default back handling runs. A press 1200 ms later only records the new time and shows
        // the toast again.
        if(!isProcessed){
            //通过时间间隔来实现双击退出应用程序的效果
            if(System.currentTimeMillis() - lastBackPressTime < 1000){
                super.onBackPressed();
            }else{
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.show(R.string.exit_program_toast);
            }
        }
    }

    public void initViews() {

    }

}
