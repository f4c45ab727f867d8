// Stand-in for the Alibaba push SDK's CloudPushService (outside service): registering the device with the
// push service gives it an id, kept for the process; pushes then come to the app's receiver as broadcasts.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) deviceId = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess("registered");
    }

    /** The device's id at the push service; null until the device is registered. */
    public String getDeviceId() {
        return deviceId;
    }
}
