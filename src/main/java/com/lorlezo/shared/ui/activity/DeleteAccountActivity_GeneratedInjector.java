package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a DeleteAccountActivity; Hilt_DeleteAccountActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface DeleteAccountActivity_GeneratedInjector {
  void injectDeleteAccountActivity(DeleteAccountActivity deleteAccountActivity);

}
