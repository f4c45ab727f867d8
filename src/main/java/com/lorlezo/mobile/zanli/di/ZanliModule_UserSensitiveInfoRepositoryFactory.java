/*
 * Dagger factory that supplies the UserSensitiveInfoRepository binding by passing a
 * MainUserSensitiveInfoRepository to ZanliModule.userSensitiveInfoRepository. That module method
 * returns its argument, so the result is the same object the provider gave. The provider is asked
 * again on every get(), so whether repeated calls share an instance depends on how that provider
 * is scoped.
 */
package com.lorlezo.mobile.zanli.di;

import com.lorlezo.shared.repository.MainUserSensitiveInfoRepository;
import com.lorlezo.shared.repository.UserSensitiveInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() fetches a MainUserSensitiveInfoRepository and asks the module again; this class keeps
 * no instance between calls.
 */
public final class ZanliModule_UserSensitiveInfoRepositoryFactory implements Factory<UserSensitiveInfoRepository> {
  private final ZanliModule module;

  /**
   * Held as a provider rather than a value so each get() fetches anew.
   */
  private final Provider<MainUserSensitiveInfoRepository> mainUserSensitiveInfoRepositoryProvider;

  public ZanliModule_UserSensitiveInfoRepositoryFactory(ZanliModule module,
      Provider<MainUserSensitiveInfoRepository> mainUserSensitiveInfoRepositoryProvider) {
    this.module = module;
    this.mainUserSensitiveInfoRepositoryProvider = mainUserSensitiveInfoRepositoryProvider;
  }

  @Override
  public UserSensitiveInfoRepository get() {
    return userSensitiveInfoRepository(module, mainUserSensitiveInfoRepositoryProvider.get());
  }

  public static ZanliModule_UserSensitiveInfoRepositoryFactory create(ZanliModule module,
      Provider<MainUserSensitiveInfoRepository> mainUserSensitiveInfoRepositoryProvider) {
    return new ZanliModule_UserSensitiveInfoRepositoryFactory(module, mainUserSensitiveInfoRepositoryProvider);
  }

  /**
   * Static form of get() for callers that already hold a MainUserSensitiveInfoRepository.
   */
  public static UserSensitiveInfoRepository userSensitiveInfoRepository(ZanliModule instance,
      MainUserSensitiveInfoRepository mainUserSensitiveInfoRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so this never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(instance.userSensitiveInfoRepository(mainUserSensitiveInfoRepository));
  }
}
