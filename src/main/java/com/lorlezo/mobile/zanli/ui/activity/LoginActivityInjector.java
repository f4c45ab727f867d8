/*
 * Lets a component supply a LoginActivity's dependencies through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface LoginActivityInjector {
  void inject(LoginActivity activity);
}
