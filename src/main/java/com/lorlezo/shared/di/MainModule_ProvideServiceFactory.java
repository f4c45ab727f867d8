/*
 * Supplies MainService instances by asking a ServiceGenerator provider for a generator and passing
 * it to MainModule.provideService, rejecting a null result. get() repeats both steps on each call
 * and caches nothing here.
 */
package com.lorlezo.shared.di;

import com.lorlezo.shared.api.MainService;
import com.lorlezo.shared.http.ServiceGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideServiceFactory implements Factory<MainService> {
  private final MainModule module;

  private final Provider<ServiceGenerator> serviceGeneratorProvider;

  public MainModule_ProvideServiceFactory(MainModule module,
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    this.module = module;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public MainService get() {
    return provideService(module, serviceGeneratorProvider.get());
  }

  public static MainModule_ProvideServiceFactory create(MainModule module,
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    return new MainModule_ProvideServiceFactory(module, serviceGeneratorProvider);
  }

  public static MainService provideService(MainModule instance,
      ServiceGenerator serviceGenerator) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null MainService from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideService(serviceGenerator));
  }
}
