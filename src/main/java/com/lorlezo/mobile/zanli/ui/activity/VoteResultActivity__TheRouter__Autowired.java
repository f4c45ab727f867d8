/*
 * Fills three String fields of a VoteResultActivity, direction, qid and status, from routing
 * parameters. For that activity, each parser TheRouter has registered is asked for all three in
 * order. A non-null result overwrites the field, so the last parser that returns a value wins.
 * Each field has its own try block, so a failure on one still lets the others be read, and
 * exceptions are printed only in debug mode.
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
public class VoteResultActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0-rc4.";
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc4";

    public static void autowiredInject(Object existTarget) {
        Object target = existTarget;
        // Null or any object of another type skips the whole body and leaves everything unchanged.
        if (target instanceof com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity) {
            //如果是 Uri 类型，建议使用目标页面的 Uri 声明，而不要使用提供跳转方的 Uri 声明，更符合分层设计的思想
            com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity __TheRouter_Target = (com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity) target;
            List<AutowiredParser> parsers = TheRouter.getParserList();
            // Parsers form the outer loop: one parser tries direction, qid and status before the
            // next parser starts.
            for (AutowiredParser parser : parsers) {
                try {
                    Object direction = parser.parse("java.lang.String", __TheRouter_Target, new AutowiredItem("java.lang.String","direction", Integer.valueOf(0).intValue(), "","com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity","direction", false, "No desc."));
                    // A null result keeps whatever the field already holds, such as a value set by
                    // an earlier parser.
                    if (direction != null) {
                        __TheRouter_Target.direction = (java.lang.String) direction;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        //自动装载参数如果报错，可能是参数装载的不正确，请联系开发者排查 bug
                    }
                }
                // A separate try block, so if reading direction threw, this parser still attempts
                // qid and then status.
                try {
                    Object qid = parser.parse("java.lang.String", __TheRouter_Target, new AutowiredItem("java.lang.String","qid", Integer.valueOf(0).intValue(), "","com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity","qid", false, "No desc."));
                    if (qid != null) {
                        __TheRouter_Target.qid = (java.lang.String) qid;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        //自动装载参数如果报错，可能是参数装载的不正确，请联系开发者排查 bug
                    }
                }
                try {
                    Object status = parser.parse("java.lang.String", __TheRouter_Target, new AutowiredItem("java.lang.String","status", Integer.valueOf(0).intValue(), "","com.lorlezo.mobile.zanli.ui.activity.VoteResultActivity","status", false, "No desc."));
                    // For example, if the first parser returns a status and the second returns
                    // null, the first value stays.
                    if (status != null) {
                        __TheRouter_Target.status = (java.lang.String) status;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        //自动装载参数如果报错，可能是参数装载的不正确，请联系开发者排查 bug
                    }
                }
            }
        }
    }
}
