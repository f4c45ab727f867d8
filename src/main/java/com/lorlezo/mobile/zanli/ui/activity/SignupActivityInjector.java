/*
 * Lets a component supply a SignupActivity's dependencies through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface SignupActivityInjector {
  void inject(SignupActivity activity);
}
