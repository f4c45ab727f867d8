package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a PastQuickpollFragment; Hilt_PastQuickpollFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface PastQuickpollFragment_GeneratedInjector {
  void injectPastQuickpollFragment(PastQuickpollFragment pastQuickpollFragment);

}
