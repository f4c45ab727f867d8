/*
 * Declares the activity-retained level of the Hilt component tree by extending
 * ActivityRetainedComponent, adding the entry points Hilt's managers use to build child activity
 * components and reach the retained lifecycle.
 */
package com.lorlezo.mobile.zanli;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityRetainedEntryPointBase implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {}
