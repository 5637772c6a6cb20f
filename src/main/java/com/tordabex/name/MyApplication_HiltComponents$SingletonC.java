/*
 * A single component type that combines the application injector, the push entry point, the
 * RuStorePushService dependencies and the activity-retained builder entry point.
 */
package com.tordabex.name;

import com.tordabex.name.push.PushStoreLink$PushEntryPoint;
import com.tordabex.name.push.RuStorePushService;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class MyApplication_HiltComponents$SingletonC implements MyApplication_GeneratedInjector, PushStoreLink$PushEntryPoint, RuStorePushService.Dependencies, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
