/*
 * Lets a component fill a MobileIdentificationActivity's fields through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface MobileIdentificationActivityInjector {
  void inject(MobileIdentificationActivity activity);
}
