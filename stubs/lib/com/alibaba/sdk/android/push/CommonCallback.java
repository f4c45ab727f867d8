// Stand-in for the Alibaba push SDK's CommonCallback (outside service): the result of a call to the push service.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
