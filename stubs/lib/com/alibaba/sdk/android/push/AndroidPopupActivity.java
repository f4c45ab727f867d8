// Stand-in for the Alibaba push SDK's AndroidPopupActivity (an outside service Maven Central does not
// serve): the activity a vendor channel's notification tap opens. It hands the tap's title, summary and
// extra values (every other string extra of the intent) to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Map<String, String> extMap = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.equals("title") && !key.equals("summary")) extMap.put(key, (String) value);
            }
        }
        onSysNoticeOpened(getIntent().getStringExtra("title"), getIntent().getStringExtra("summary"), extMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
