package com.lorlezo.mobile.zanli.di;

import com.lorlezo.shared.http.ServiceGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the module for a new ServiceGenerator; this class keeps no instance between calls.
 */
public final class ZanliModule_ServiceGeneratorFactory implements Factory<ServiceGenerator> {
  private final ZanliModule module;

  public ZanliModule_ServiceGeneratorFactory(ZanliModule module) {
    this.module = module;
  }

  @Override
  public ServiceGenerator get() {
    return serviceGenerator(module);
  }

  public static ZanliModule_ServiceGeneratorFactory create(ZanliModule module) {
    return new ZanliModule_ServiceGeneratorFactory(module);
  }

  /**
   * Static form of get() for callers that already hold the module.
   */
  public static ServiceGenerator serviceGenerator(ZanliModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.serviceGenerator());
  }
}
