/*
 * Lets a component fill a LinkAccountActivity's fields through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface LinkAccountActivityInjector {
  void inject(LinkAccountActivity activity);
}
