package com.lorlezo.mobile.zanli;

// Injector for ZanliApp to resolve dependencies.
public interface ZanliAppInjector {
  /**
   * Implemented by ReceiverEntryPointBase, next to the retained-activity and service component
   * builders.
   */
  void injectZanliApp(ZanliApp zanliApp);
}
