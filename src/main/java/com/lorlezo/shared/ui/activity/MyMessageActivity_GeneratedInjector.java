package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a MyMessageActivity; Hilt_MyMessageActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface MyMessageActivity_GeneratedInjector {
  void injectMyMessageActivity(MyMessageActivity myMessageActivity);

}
