package com.lorlezo.mobile.zanli;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Joins c5.f_2 with HiltViewModelFactory's nested entry point, plus the shared i5.a_2.
 */
public abstract class ViewModelFactoryEntryBase implements c5.f_2, HiltViewModelFactory.c_2, i5.a_2 {}
