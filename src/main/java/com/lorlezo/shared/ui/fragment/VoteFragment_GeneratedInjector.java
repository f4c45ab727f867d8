package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a VoteFragment; Hilt_VoteFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface VoteFragment_GeneratedInjector {
  void injectVoteFragment(VoteFragment voteFragment);

}
