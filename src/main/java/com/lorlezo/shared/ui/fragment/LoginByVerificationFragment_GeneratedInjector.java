package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a LoginByVerificationFragment; Hilt_LoginByVerificationFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface LoginByVerificationFragment_GeneratedInjector {
  void injectLoginByVerificationFragment(LoginByVerificationFragment loginByVerificationFragment);

}
