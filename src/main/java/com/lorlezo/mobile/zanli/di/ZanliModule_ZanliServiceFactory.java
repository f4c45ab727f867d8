/*
 * Builds the app's ZanliService for the dependency graph: each get() takes a ServiceGenerator from
 * its provider and hands it to the module, which creates the service from it. Nothing is kept
 * between calls.
 */
package com.lorlezo.mobile.zanli.di;

import com.lorlezo.mobile.zanli.api.ZanliService;
import com.lorlezo.shared.http.ServiceGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZanliModule_ZanliServiceFactory implements Factory<ZanliService> {
  private final ZanliModule module;

  private final Provider<ServiceGenerator> serviceGeneratorProvider;

  public ZanliModule_ZanliServiceFactory(ZanliModule module,
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    this.module = module;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public ZanliService get() {
    return zanliService(module, serviceGeneratorProvider.get());
  }

  public static ZanliModule_ZanliServiceFactory create(ZanliModule module,
      Provider<ServiceGenerator> serviceGeneratorProvider) {
    return new ZanliModule_ZanliServiceFactory(module, serviceGeneratorProvider);
  }

  public static ZanliService zanliService(ZanliModule instance,
      ServiceGenerator serviceGenerator) {
    // A null from the module's zanliService makes checkNotNullFromProvides throw rather than pass
    // null into the graph.
    return Preconditions.checkNotNullFromProvides(instance.zanliService(serviceGenerator));
  }
}
