/*
 * Copies route parameters into a SurveyCoverActivity's eleven fields: the points of each ending,
 * the realtime-reward flag, loi, source, point type, title, survey number, entry link and survey
 * id. For each parser TheRouter has registered, every field is asked for by key and type, and a
 * non-null answer is written to the field. Parsers run in list order, so a later parser's value
 * overwrites an earlier one, and a field no parser answers keeps its value. Each field sits in its
 * own try, so a failure skips only that field for that parser.
 */
package com.lorlezo.shared.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SurveyCoverActivity__TheRouter__Autowired {
    public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc4";
    /**
     * Fills the survey's route parameters, from its points to its number, from every registered parser; a
     * null result leaves that field unchanged.
     */
    public static void autowiredInject(final Object obj) {
        // Any other object, null included, fails instanceof and is left untouched.
        if (obj instanceof SurveyCoverActivity) {
            final SurveyCoverActivity VAL = (SurveyCoverActivity) obj;
            // When two parsers answer the same key, the later non-null value wins; with an empty
            // parser list nothing changes.
            for (AutowiredParser p : TheRouter.getParserList()) {
                try {
                    // The route key and the field share the name complete_point; a parser with no
                    // value for it returns null.
                    Integer res = p.parse("int", VAL, new AutowiredItem("int", "complete_point", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "complete_point", false, "No desc."));
                    if (res != null) {
                        VAL.complete_point = res;
                    }
                } catch (Exception e) {
                    // The exception is swallowed so the remaining fields and parsers still run;
                    // its stack trace prints only in debug.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Same extra name that WebActivity reads and passes on to the survey end page.
                    Boolean res = p.parse("boolean", VAL, new AutowiredItem("boolean", "is_realtime_reward", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "is_realtime_reward", false, "No desc."));
                    if (res != null) {
                        VAL.is_realtime_reward = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    Integer res = p.parse("int", VAL, new AutowiredItem("int", "loi", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "loi", false, "No desc."));
                    if (res != null) {
                        VAL.loi = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The three point fields are read separately, so one may be filled while
                    // another keeps its previous value.
                    Integer res = p.parse("int", VAL, new AutowiredItem("int", "quotafull_point", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "quotafull_point", false, "No desc."));
                    if (res != null) {
                        VAL.quotafull_point = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    Integer res = p.parse("int", VAL, new AutowiredItem("int", "screenout_point", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "screenout_point", false, "No desc."));
                    if (res != null) {
                        VAL.screenout_point = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // For the String fields an empty string is non-null and does overwrite; only
                    // null keeps the old value.
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "source", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "source", false, "No desc."));
                    if (res != null) {
                        VAL.source = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "point_type", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "point_type", false, "No desc."));
                    if (res != null) {
                        VAL.point_type = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "title", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "title", false, "No desc."));
                    if (res != null) {
                        VAL.title = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // survey_number and survey_id are separate route keys, both kept as strings.
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "survey_number", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "survey_number", false, "No desc."));
                    if (res != null) {
                        VAL.survey_number = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "entry_link", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "entry_link", false, "No desc."));
                    if (res != null) {
                        VAL.entry_link = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // survey_id is the last field asked, so each parser fills the fields in this
                    // fixed order before the next parser starts.
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "survey_id", 0, "", "com.lorlezo.shared.ui.activity.SurveyCoverActivity", "survey_id", false, "No desc."));
                    if (res != null) {
                        VAL.survey_id = res;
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
