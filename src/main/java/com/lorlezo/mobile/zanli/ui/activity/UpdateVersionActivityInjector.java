/*
 * Lets a component supply an UpdateVersionActivity's dependencies through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface UpdateVersionActivityInjector {
  void inject(UpdateVersionActivity activity);
}
