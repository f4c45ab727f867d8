/*
 * Declares a broadcast receiver whose onReceive ignores every intent and context it is given.
 */
package com.lorlezo.mobile.zanli.reserved;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 保留Receiver
 */
public class ReservedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
