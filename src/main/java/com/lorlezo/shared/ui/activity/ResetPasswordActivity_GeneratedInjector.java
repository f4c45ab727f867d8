package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a ResetPasswordActivity; Hilt_ResetPasswordActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface ResetPasswordActivity_GeneratedInjector {
  void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity);

}
