package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a ForgotPasswordActivity; Hilt_ForgotPasswordActivity casts its
 * generatedComponent() to this type before injecting.
 */
public interface ForgotPasswordActivity_GeneratedInjector {
  void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);

}
