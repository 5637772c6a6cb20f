package com.tordabex.name

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of [MyApplication] as Hilt generates it: owns the singleton component and injects the
 * application once, in onCreate, before the subclass's own start steps run.
 */
abstract class Hilt_MyApplication : Application(), GeneratedComponentManagerHolder {
  private var injected = false

  private val componentManager = ApplicationComponentManager {
    DaggerMyApplication_HiltComponents_SingletonC.builder()
      .applicationContextModule(ApplicationContextModule(this))
      .build()
  }

  override fun componentManager(): ApplicationComponentManager = componentManager

  override fun generatedComponent(): Any = componentManager.generatedComponent()

  override fun onCreate() {
    if (!injected) {
      injected = true
      (generatedComponent() as MyApplication_GeneratedInjector).injectMyApplication(this as MyApplication)
    }
    super.onCreate()
  }
}
