/*
 * Lets a component fill a SignupCompleteActivity's fields through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface SignupCompleteActivityInjector {
  void inject(SignupCompleteActivity activity);
}
