package com.lorlezo.mobile.zanli;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt root ZanliApp extends: it owns the singleton component, built by DaggerZanliComponent on
 * first use, and injects the application before its own onCreate runs.
 */
public abstract class Hilt_ZanliApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerZanliComponent.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ZanliApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // ZanliApp extends Hilt_ZanliApp
      ((ZanliAppInjector) generatedComponent()).injectZanliApp(UnsafeCasts.<ZanliApp>unsafeCast(this));
    }
  }
}
