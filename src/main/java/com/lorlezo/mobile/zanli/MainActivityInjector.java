package com.lorlezo.mobile.zanli;

// Injector for MainActivity to resolve dependencies.
public interface MainActivityInjector {
  /**
   * Named per type, so one class can implement several injectors without method clashes.
   */
  void injectMainActivity(MainActivity mainActivity);
}
