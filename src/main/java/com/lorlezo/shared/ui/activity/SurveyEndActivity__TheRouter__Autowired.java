/*
 * Copies route parameters into a SurveyEndActivity's six fields: the end link url, the source,
 * three point counts and the realtime-reward flag. Each registered parser is asked for every field
 * in turn; a non-null answer overwrites the field, so the last parser with a value wins, and an
 * exception skips only that field for that parser, printing its trace in debug. The keys are the
 * extra names WebActivity puts when its page reaches the survey end link.
 */
package com.lorlezo.shared.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SurveyEndActivity__TheRouter__Autowired {
    public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc4";
    /**
     * Fills the end link url, the source and the points of each ending from every registered parser; a null
     * result leaves that field unchanged.
     */
    public static void autowiredInject(final Object obj) {
        // Null or any other type fails the check and nothing is written.
        if (obj instanceof SurveyEndActivity) {
            final SurveyEndActivity VAL = (SurveyEndActivity) obj;
            for (AutowiredParser p : TheRouter.getParserList()) {
                try {
                    // WebActivity passes the whole URL it intercepted, query included.
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "url", 0, "", "com.lorlezo.shared.ui.activity.SurveyEndActivity", "url", false, "No desc."));
                    if (res != null) {
                        VAL.url = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // WebActivity passes a null source when its own intent had none; a null parse
                    // result then leaves this field as it was.
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "source", 0, "", "com.lorlezo.shared.ui.activity.SurveyEndActivity", "source", false, "No desc."));
                    if (res != null) {
                        VAL.source = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // WebActivity always puts the three point extras, 0 when its own intent lacked
                    // them, so 0 here can be a real zero or a missing value.
                    Integer res = p.parse("int", VAL, new AutowiredItem("int", "screenout_point", 0, "", "com.lorlezo.shared.ui.activity.SurveyEndActivity", "screenout_point", false, "No desc."));
                    if (res != null) {
                        VAL.screenout_point = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    Integer res = p.parse("int", VAL, new AutowiredItem("int", "quotafull_point", 0, "", "com.lorlezo.shared.ui.activity.SurveyEndActivity", "quotafull_point", false, "No desc."));
                    if (res != null) {
                        VAL.quotafull_point = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    Integer res = p.parse("int", VAL, new AutowiredItem("int", "complete_point", 0, "", "com.lorlezo.shared.ui.activity.SurveyEndActivity", "complete_point", false, "No desc."));
                    if (res != null) {
                        VAL.complete_point = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The route key is is_realtime_reward while the field is isRealtimeReward; the
                    // key must stay equal to the extra name WebActivity uses.
                    Boolean res = p.parse("boolean", VAL, new AutowiredItem("boolean", "is_realtime_reward", 0, "", "com.lorlezo.shared.ui.activity.SurveyEndActivity", "isRealtimeReward", false, "No desc."));
                    if (res != null) {
                        VAL.isRealtimeReward = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
