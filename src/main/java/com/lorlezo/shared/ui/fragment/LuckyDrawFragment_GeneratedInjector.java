package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a LuckyDrawFragment; Hilt_LuckyDrawFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface LuckyDrawFragment_GeneratedInjector {
  void injectLuckyDrawFragment(LuckyDrawFragment luckyDrawFragment);

}
