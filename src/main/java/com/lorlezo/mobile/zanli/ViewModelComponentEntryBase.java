package com.lorlezo.mobile.zanli;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Only ViewWithFragmentComponent and GeneratedComponent; no view model injectors are listed here.
 */
public abstract class ViewModelComponentEntryBase implements ViewWithFragmentComponent, GeneratedComponent {}
