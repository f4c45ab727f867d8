/*
 * Fills ExchangeActivity's id field from the router's registered parsers, asking each one for a
 * String under the key "id". Targets of any other type are left untouched.
 */
package com.lorlezo.shared.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class ExchangeActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc4";
    public static final String TAG = "Created by sampleuser, and APT Version is " + THEROUTER_APT_VERSION + ".";

    public static void autowiredInject(Object target) {
        if (target instanceof ExchangeActivity) {
            ExchangeActivity finalTarget = (ExchangeActivity) target;
            // Every parser is tried in turn and each non-null result overwrites id, so the last
            // parser that returns a value wins; if none does, id keeps its prior value.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    String tempValue = parser.parse("java.lang.String", finalTarget, new AutowiredItem("java.lang.String", "id", 0, "", "com.lorlezo.shared.ui.activity.ExchangeActivity", "id", false, "No desc."));
                    if (tempValue != null) {
                        finalTarget.id = tempValue;
                    }
                } catch (Exception e) {
                    // Parser failures are swallowed and the loop moves on to the next parser; the
                    // stack trace is printed only when the router is in debug mode.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
