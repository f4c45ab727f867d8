/*
 * Non-instantiable holder whose only method, provide, always returns true.
 */
package com.lorlezo.shared.viewmodel;

public final class ProdegeOfferwallViewModel_HiltModules$KeyModule {
  private ProdegeOfferwallViewModel_HiltModules$KeyModule() {}

  public static boolean provide() {
    return true;
  }
}
