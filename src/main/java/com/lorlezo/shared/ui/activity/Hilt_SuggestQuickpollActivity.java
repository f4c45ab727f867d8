/*
 * Adds dependency injection to SuggestQuickpollActivity on top of BaseActivity. Injection is
 * triggered by a context-available listener added in the constructor. inject casts the component
 * of a lazily built ActivityComponentManager to the injector and passes this activity, and a flag
 * makes it run once. onCreate then takes a SavedStateHandleHolder from the same manager if the
 * application is a GeneratedComponentManager, clearing it in onDestroy. The default ViewModel
 * factory is wrapped so view models use that component.
 */
package com.lorlezo.shared.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.lorlezo.shared.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SuggestQuickpollActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that once one thread creates the manager under the lock, other threads read it
   * without locking and see it complete.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Marked before the injector is called; a repeat call, or one after a thrown injection, does
   * nothing.
   */
  private boolean injected = false;

  /**
   * Remains null if the application is not a GeneratedComponentManager, hence the null check in
   * onDestroy.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Creates a new {@link Hilt_SuggestQuickpollActivity} instance.
   */
  public Hilt_SuggestQuickpollActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection runs when the context becomes available, with no call needed from the subclass.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  public GeneratedComponentManager<Object> componentManager() {
    return activityComponentManager();
  }

  public final ActivityComponentManager activityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so only one manager is ever created per activity.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      SuggestQuickpollActivity_GeneratedInjector generatedInjector = ((SuggestQuickpollActivity_GeneratedInjector) generatedComponent());
      SuggestQuickpollActivity suggestQuickpollActivity = UnsafeCasts.unsafeCast(this);
      generatedInjector.injectSuggestQuickpollActivity(suggestQuickpollActivity);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory serves as the fallback that the activity factory wraps.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
