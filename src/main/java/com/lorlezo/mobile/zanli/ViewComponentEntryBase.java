package com.lorlezo.mobile.zanli;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Only ViewComponent and the shared GeneratedComponent; no view injectors are listed.
 */
public abstract class ViewComponentEntryBase implements ViewComponent, GeneratedComponent {}
