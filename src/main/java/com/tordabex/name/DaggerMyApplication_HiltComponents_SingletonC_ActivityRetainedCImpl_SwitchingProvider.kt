/*
 * Creates a new RetainedLifecycleImpl on each get; the retained component caches it through
 * DoubleCheck.
 */
package com.tordabex.name

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.Provider

class `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider` : Provider<Any> {
  public override fun `get`(): Any {
    return RetainedLifecycleImpl()
  }
}
