/*
 * Injects a NotificationReceiver's service field with a MainService taken from a provider, doing
 * one provider lookup per injectMembers call.
 */
package com.lorlezo.shared.receiver;

import com.lorlezo.shared.api.MainService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationReceiver_MembersInjector implements MembersInjector<NotificationReceiver> {
  private final Provider<MainService> serviceProvider;

  public NotificationReceiver_MembersInjector(Provider<MainService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<NotificationReceiver> create(Provider<MainService> service) {
    return new NotificationReceiver_MembersInjector(service);
  }

  @Override
  public void injectMembers(NotificationReceiver instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(NotificationReceiver instance, MainService service) {
    // Writes the field directly, so service must stay reachable from this package; a null instance
    // throws NullPointerException.
    instance.service = service;
  }
}
