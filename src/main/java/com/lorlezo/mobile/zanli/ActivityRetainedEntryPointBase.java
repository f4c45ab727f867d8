package com.lorlezo.mobile.zanli;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

/**
 * Carries the activity component builder, so activity components are built from this retained
 * level.
 */
public abstract class ActivityRetainedEntryPointBase implements c5.b_2, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, i5.a_2 {}
