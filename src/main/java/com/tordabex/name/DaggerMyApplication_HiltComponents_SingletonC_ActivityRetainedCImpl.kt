/*
 * Retained component that outlives activity recreation. It hands out activity component builders
 * tied to itself and the singleton component. It keeps one retained lifecycle object, created
 * lazily on first request.
 */
package com.tordabex.name

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

class `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`(
  val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`) :
    ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
  /**
   * Self reference, so each activity component builder receives this same instance.
   */
  val activityRetainedCImpl: `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCImpl` = this

  /**
   * DoubleCheck calls the switching provider once and caches the result, so every
   * getActivityRetainedLifecycle call on this component returns the same object.
   */
  val provideActivityRetainedLifecycleProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider`())

  override fun activityComponentBuilder(): ActivityComponentBuilder =
    `DaggerMyApplication_HiltComponents_SingletonC$ActivityCBuilder`(singletonCImpl, activityRetainedCImpl)

  /**
   * The cast holds because the wrapped provider only ever creates RetainedLifecycleImpl.
   */
  override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
    provideActivityRetainedLifecycleProvider.get() as ActivityRetainedLifecycle
}
