package com.lorlezo.mobile.zanli;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Joins ViewModelComponent with HiltViewModelFactory's nested entry point, plus the shared GeneratedComponent.
 */
public abstract class ViewModelFactoryEntryBase implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
