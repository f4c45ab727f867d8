/*
 * Lets a component fill a VoteResultActivity's fields through inject.
 */
package com.lorlezo.mobile.zanli.ui.activity;

public interface VoteResultActivityInjector {
  void inject(VoteResultActivity activity);
}
