package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a MyMessageContentActivity; Hilt_MyMessageContentActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface MyMessageContentActivity_GeneratedInjector {
  void injectMyMessageContentActivity(MyMessageContentActivity myMessageContentActivity);

}
