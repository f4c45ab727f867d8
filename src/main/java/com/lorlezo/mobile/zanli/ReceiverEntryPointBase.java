package com.lorlezo.mobile.zanli;

import com.lorlezo.shared.receiver.NotificationReceiver_GeneratedInjector;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Besides the notification receiver injector, it carries the ZanliApp injector and the builders
 * for retained-activity and service components.
 */
public abstract class ReceiverEntryPointBase implements ZanliAppInjector, NotificationReceiver_GeneratedInjector, d5.a_2.a_3, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, i5.a_2 {}
