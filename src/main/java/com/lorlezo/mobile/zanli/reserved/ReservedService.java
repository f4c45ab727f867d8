/*
 * Declares a service with no work of its own; onBind returns null, so binding yields no interface.
 */
package com.lorlezo.mobile.zanli.reserved;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保留Service
 */
public class ReservedService extends Service {

    public ReservedService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
