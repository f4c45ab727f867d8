/*
 * Chooses the API app ID and secret by build flavor. The prodEnv flavor reads both from string
 * resources, and any other flavor gets the fixed test values.
 */
package com.lorlezo.mobile.zanli.service;

import com.lorlezo.mobile.zanli.BuildConfig;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.application.ZanLiApplication;

public class SecretService {

    public static String getTestAppID() {
        return "YOUR_TEST_APP_ID";
    }

    public static String getTestAppSecert(){
        return "YOUR_TEST_APP_SECRET";
    }

    public static String getAppID(){
        // In prodEnv this requires ZanLiApplication.getInstance() to be non-null when called.
        if ("prodEnv".equals(BuildConfig.FLAVOR)){
            return ZanLiApplication.getInstance().getString(R.string.api_zanli_app_id);
        } else {
            return getTestAppID();
        }
    }

    public static String getAppSecert(){
        if ("prodEnv".equals(BuildConfig.FLAVOR)){
            return ZanLiApplication.getInstance().getString(R.string.api_zanli_app_secret);
        } else {
            return getTestAppSecert();
        }
    }

}
