package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a LoginByPasswordFragment; Hilt_LoginByPasswordFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface LoginByPasswordFragment_GeneratedInjector {
  void injectLoginByPasswordFragment(LoginByPasswordFragment loginByPasswordFragment);

}
