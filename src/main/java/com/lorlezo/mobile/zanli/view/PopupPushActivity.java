/*
 * Receives the opening of a system notification through the push SDK's popup activity base class
 * and only logs its title, summary and extra map; onCreate adds nothing beyond the superclass
 * setup.
 */
package com.lorlezo.mobile.zanli.view;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 系统通知打开回调
     *
     * @param title  标题
     * @param summary 内容
     * @param extraMap 额外参数
     */
    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Log.d("PopupPushActivity", "OnMiPushSysNoticeOpened, title: " + title + ", content: " + summary+", extMap: "+extraMap);
    }
}
