/*
 * Copies a routing parameter into a MobileIdentificationActivity. When the given object is that
 * activity, every parser TheRouter has registered is asked in turn for a String named accessToken.
 * Each non-null result is written to the field, so a later parser overrides an earlier one. Other
 * objects are ignored, and a failing parser is skipped, with the stack trace printed only in debug
 * mode.
 */
package com.lorlezo.mobile.zanli.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

/**
 * This class is automatically generated and should not be modified.
 * This class name is a combination of the bean class name and the string `__TheRouter__Autowired`.
 */
@Keep
public class MobileIdentificationActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc4";

    public static void autowiredInject(Object existTarget) {
        Object target = existTarget;
        // A null or any other type fails this check, so nothing is read or written.
        if (target instanceof com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity) {
            //如果是 Uri 类型，建议使用目标页面的 Uri 声明，而不要使用提供跳转方的 Uri 声明，更符合分层设计的思想
            com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity __TheRouter_Target = (com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity) target;
            List<AutowiredParser> parsers = TheRouter.getParserList();
            for (AutowiredParser parser : parsers) {
                try {
                    // The key and the target field are both accessToken, parsed as
                    // java.lang.String.
                    Object accessToken = parser.parse("java.lang.String", __TheRouter_Target, new AutowiredItem("java.lang.String","accessToken", Integer.valueOf(0).intValue(), "","com.lorlezo.mobile.zanli.ui.activity.MobileIdentificationActivity","accessToken", false, "No desc."));
                    if (accessToken != null) {
                        __TheRouter_Target.accessToken = (java.lang.String) accessToken;
                    }
                } catch (Exception e) {
                    // A parser that throws loses only its own turn; the loop continues with the
                    // next parser.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        //自动装载参数如果报错，可能是参数装载的不正确，请联系开发者排查 bug
                    }
                }
            }
        }
    }
}
