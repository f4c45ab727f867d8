/*
 * Lets a component fill a MyAccountActivity's fields through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface MyAccountActivityInjector {
  void inject(MyAccountActivity activity);
}
