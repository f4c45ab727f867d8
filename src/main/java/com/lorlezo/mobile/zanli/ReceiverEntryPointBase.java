/*
 * Combines on one abstract type the injectors for the app class and the notification receiver with
 * ZeroPointEntryPoint, the FragmentGetContextFix entry point, and the builder entry points Hilt
 * uses to create activity-retained and service components.
 */
package com.lorlezo.mobile.zanli;

import com.lorlezo.shared.receiver.NotificationReceiver_GeneratedInjector;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import com.lorlezo.shared.zeropoint.ZeroPointEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ReceiverEntryPointBase implements ZanliAppInjector, NotificationReceiver_GeneratedInjector, ZeroPointEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {}
