/*
 * Fills the String field id of a MyMessageContentActivity by asking every parser that TheRouter
 * lists for the value stored under key "id". Objects of any other type are ignored. When more than
 * one parser returns a non-null value, the last one wins.
 */
package com.lorlezo.shared.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class MyMessageContentActivity__TheRouter__Autowired {
    public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc4";
    public static void autowiredInject(final Object obj) {
        if (obj instanceof MyMessageContentActivity) {
            final MyMessageContentActivity VAL = (MyMessageContentActivity) obj;
            for (AutowiredParser p : TheRouter.getParserList()) {
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "id", 0, "", "com.lorlezo.shared.ui.activity.MyMessageContentActivity", "id", false, "No desc."));
                    // A null result means this parser had no value, so the field keeps whatever it
                    // held before.
                    if (res != null) {
                        VAL.id = res;
                    }
                } catch (Exception e) {
                    // A parser that throws is skipped; its stack trace is printed only in debug
                    // mode.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
