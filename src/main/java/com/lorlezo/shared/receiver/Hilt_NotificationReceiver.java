/*
 * Base BroadcastReceiver that injects its NotificationReceiver subclass through Hilt on the first
 * broadcast, while later onReceive calls skip injection. Subclasses must call super.onReceive
 * before touching injected members.
 */
package com.lorlezo.shared.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NotificationReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  @CallSuper
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  public void inject(Context context) {
    // Double-checked locking on the volatile flag makes concurrent first calls inject exactly
    // once, and the flag is set only after injection returns.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          NotificationReceiver_GeneratedInjector generatedInjector = ((NotificationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context));
          NotificationReceiver notificationReceiver = UnsafeCasts.unsafeCast(this);
          generatedInjector.injectNotificationReceiver(notificationReceiver);
          injected = true;
        }
      }
    }
  }
}
