/*
 * Lets a component supply a SignupFormActivity's dependencies through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface SignupFormActivityInjector {
  void inject(SignupFormActivity activity);
}
