package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a MyFriendsFragment; Hilt_MyFriendsFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface MyFriendsFragment_GeneratedInjector {
  void injectMyFriendsFragment(MyFriendsFragment myFriendsFragment);

}
