package com.lorlezo.mobile.zanli;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * No service injector is listed, only ServiceComponent and the shared GeneratedComponent.
 */
public abstract class ServiceEntryPointBase implements ServiceComponent, GeneratedComponent {}
