/*
 * Copies routing values into an ExchangeConfirmActivity. For each parser TheRouter holds, five
 * fields are requested in turn, and any non-null answer overwrites the field. Each request has its
 * own try, so one failing parser or field does not stop the rest.
 */
package com.lorlezo.shared.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class ExchangeConfirmActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc4";
    public static final String TAG = "Created by devuser, and APT Version is " + THEROUTER_APT_VERSION + ".";

    /**
     * Fills the item JSON, the delivery address, the balance, the item's identifier and the quantity from every
     * registered parser; a null result leaves that field unchanged.
     */
    public static void autowiredInject(final Object obj) {
        // Any other object is ignored, so a wrong target leaves everything untouched.
        if (obj instanceof ExchangeConfirmActivity) {
            final ExchangeConfirmActivity VAL = (ExchangeConfirmActivity) obj;
            // The parser loop is outside the field loop, so later parsers win. If two parsers both
            // supply quantity, the second one's value is kept.
            for (AutowiredParser p : TheRouter.getParserList()) {
                try {
                    // Each AutowiredItem gives the field's type and its key; the key "data"
                    // matches the field's name.
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "data", 0, "", "com.lorlezo.shared.ui.activity.ExchangeConfirmActivity", "data", false, "No desc."));
                    if (res != null) {
                        VAL.data = res;
                    }
                } catch (Exception e) {
                    // Exceptions are swallowed. Their stack trace prints only in debug, and the
                    // field keeps its earlier value.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "delivery_address", 0, "", "com.lorlezo.shared.ui.activity.ExchangeConfirmActivity", "delivery_address", false, "No desc."));
                    if (res != null) {
                        VAL.delivery_address = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The int field is requested as "int" but received as an Integer, so null can
                    // be tested before the value is unboxed into the primitive.
                    Integer res = p.parse("int", VAL, new AutowiredItem("int", "balance", 0, "", "com.lorlezo.shared.ui.activity.ExchangeConfirmActivity", "balance", false, "No desc."));
                    if (res != null) {
                        VAL.balance = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    String res = p.parse("java.lang.String", VAL, new AutowiredItem("java.lang.String", "content_identifier", 0, "", "com.lorlezo.shared.ui.activity.ExchangeConfirmActivity", "content_identifier", false, "No desc."));
                    if (res != null) {
                        VAL.content_identifier = res;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // This uses the same boxing pattern as balance. If no parser supplies
                    // quantity, the field keeps the value the activity gave it.
                    Integer res = p.parse("int", VAL, new AutowiredItem("int", "quantity", 0, "", "com.lorlezo.shared.ui.activity.ExchangeConfirmActivity", "quantity", false, "No desc."));
                    if (res != null) {
                        VAL.quantity = res;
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
