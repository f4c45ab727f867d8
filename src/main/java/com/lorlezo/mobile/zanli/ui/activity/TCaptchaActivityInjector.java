/*
 * Lets a component fill a TCaptchaActivity's fields through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface TCaptchaActivityInjector {
  void inject(TCaptchaActivity activity);
}
