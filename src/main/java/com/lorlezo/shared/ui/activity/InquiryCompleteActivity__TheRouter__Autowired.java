/*
 * Copies an "email" value into an InquiryCompleteActivity by asking each parser TheRouter has
 * registered; any other object passed in is ignored. Parsers run in list order, and each non-null
 * answer overwrites the previous one, so the last parser that answers wins.
 */
package com.lorlezo.shared.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class InquiryCompleteActivity__TheRouter__Autowired {
    public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc4";
    /**
     * Fills email from every registered parser; a null result leaves the field unchanged.
     */
    public static void autowiredInject(final Object obj) {
        if (obj instanceof InquiryCompleteActivity) {
            final InquiryCompleteActivity VAL = (InquiryCompleteActivity) obj;
            for (AutowiredParser p : TheRouter.getParserList()) {
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "email", 0, "", "com.lorlezo.shared.ui.activity.InquiryCompleteActivity", "email", false, "No desc."));
                    if (res != null) {
                        VAL.email = res;
                    }
                } catch (Exception e) {
                    // A failing parser is skipped so the rest still run, and its stack trace
                    // prints only in debug mode.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
