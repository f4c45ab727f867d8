/*
 * Copies four String values into a ReceiptUploadingActivity: has_cta_history, link, rollout_step
 * and source, each read under the key of the same name. Every parser from
 * TheRouter.getParserList() is asked for each key in turn, and objects of other types are left
 * untouched. The outer loop runs over the parsers, so the last parser to return non-null for a key
 * decides that field. For example, if the first parser yields "a" for link and the second yields
 * "b", link ends as "b"; if the second yields null instead, link stays "a".
 */
package com.lorlezo.shared.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class ReceiptUploadingActivity__TheRouter__Autowired {
    public static final String TAG = "Created by devuser, and APT Version is 1.3.0-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc4";
    public static void autowiredInject(final Object obj) {
        if (obj instanceof ReceiptUploadingActivity) {
            final ReceiptUploadingActivity VAL = (ReceiptUploadingActivity) obj;
            // Parsers are visited in list order, and all four keys are tried with one parser
            // before moving to the next.
            for (AutowiredParser p : TheRouter.getParserList()) {
                // Each key has its own try block, so a parser that throws on one key is still
                // asked for the others; the exception is printed only in debug mode.
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "has_cta_history", 0, "", "com.lorlezo.shared.ui.activity.ReceiptUploadingActivity", "has_cta_history", false, "No desc."));
                    if (res != null) {
                        VAL.has_cta_history = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "link", 0, "", "com.lorlezo.shared.ui.activity.ReceiptUploadingActivity", "link", false, "No desc."));
                    if (res != null) {
                        VAL.link = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "rollout_step", 0, "", "com.lorlezo.shared.ui.activity.ReceiptUploadingActivity", "rollout_step", false, "No desc."));
                    if (res != null) {
                        VAL.rollout_step = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "source", 0, "", "com.lorlezo.shared.ui.activity.ReceiptUploadingActivity", "source", false, "No desc."));
                    if (res != null) {
                        VAL.source = res;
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
