/*
 * Base activity that ties MainActivity to its Hilt component: the component manager is created on
 * first use, and the listener added at construction time runs before onCreate reads the
 * saved-state holder. onCreate stores that holder, fills it with creation extras if it is invalid,
 * and onDestroy clears it.
 */
package com.tordabex.name

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of [MainActivity] as Hilt generates it: injection runs from the context-available
 * listener ([Hilt_MainActivity$1]), and view models come from the component's factories.
 */
abstract class Hilt_MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
  @JvmField var injected = false

  private var savedStateHandleHolder: SavedStateHandleHolder? = null

  private val componentManager by lazy { ActivityComponentManager(this) }

  init {
    // The cast requires this instance to be a MainActivity; the listener runs once a context is
    // available, during super.onCreate.
    addOnContextAvailableListener(`Hilt_MainActivity$1`(this as MainActivity))
  }

  override fun componentManager(): ActivityComponentManager = componentManager

  override fun generatedComponent(): Any = componentManager.generatedComponent()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    savedStateHandleHolder = componentManager.savedStateHandleHolder.also {
      // An invalid holder gets the default view-model creation extras, so SavedStateHandle values
      // can be built from them.
      if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The ?. skips clearing when onCreate never stored a holder.
    savedStateHandleHolder?.clear()
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
