/*
 * Shows the cache size and clears the cache when the user asks. A tap starts a ClearCacheTask on a
 * new thread, which clears the cache, waits a second and, if the size then reads as zero, sends
 * message 0 to the handler. The handler shows a toast and displays the size again on its own
 * thread, and it is the only link between the worker thread and the views.
 */
package com.lorlezo.mobile.zanli.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.application.ZanLiApplication;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import unnamed.BasePresenter;
import unnamed.CacheUtils;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;

public class SystemSettingFragment extends BaseFragment {

    public RelativeLayout clearCacheLayout;
    public TextView cacheSizeText;

    public Handler handler;

    public SystemSettingFragment() {

        ZanLiApplication.getAppContext();
        // A Handler built with no arguments binds to the Looper of the thread that constructs the
        // fragment, so handleMessage runs on that thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Only what == 0 is handled, and that is the message ClearCacheTask sends.
                if (msg.what == 0) {
                    ToastUtils.show(R.string.cache_clear_success);
                    displayCacheSize();
                }

            }

        };

    }

    public static SystemSettingFragment newInstance() {

        SystemSettingFragment fragment = new SystemSettingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public void initViews() {
        displayCacheSize();
    }

    @Override
    public void initData() {
        clearCacheLayout.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

        clearCacheLayout = rootView.findViewById(R.id.layout_clear_cache);
        cacheSizeText = rootView.findViewById(R.id.text_view_cache_size);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_setting;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void popFragment() {

        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.putExtra("target_fragment", "user");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        mainActivity.overridePendingTransition(R.anim.hold, R.anim.fade_out);

    }

    @Override
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layout_clear_cache:
                // Each tap starts a new thread, so several quick taps run several clears at the
                // same time.
                new Thread(new ClearCacheTask()).start();
                break;

            default:
                break;

        }

    }

    @Override
    public String getToolbarTitle() {

        PreferenceStore.put("toolbar_type", "others");

        return getString(R.string.system_setting);

    }

    public final void displayCacheSize() {

        try {

            // Any failure while reading the size is printed, and the text keeps its previous
            // value.
            String cacheSize = CacheUtils.getCacheSize();
            cacheSizeText.setText(cacheSize);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public class ClearCacheTask implements Runnable {

        @Override
        public void run() {

            // If clearing or the size check throws, the exception is dropped and no message is
            // sent, so no toast appears.
            try {

                CacheUtils.clearCache();
                // The task waits one second before checking the size again.
                Thread.sleep(1000);

                // notify the UI thread once the reported size has dropped to zero
                if (CacheUtils.getCacheSize().startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }

            } catch (Exception ignored) {
            }

        }

    }

}
