/*
 * Builds the view-model component: the caller sets the SavedStateHandle and the ViewModelLifecycle
 * through the chaining setters, then build() returns a ViewModelCImpl holding the singleton and
 * activity-retained components and the handle.
 */
package com.tordabex.name

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/** Builds the view-model component that HiltViewModelFactory asks for, one per view model. */
class `DaggerMyApplication_HiltComponents_SingletonC$ViewModelCBuilder`(
  val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`,
  val activityRetainedCImpl: `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : ViewModelComponentBuilder {
  private var savedStateHandle: SavedStateHandle? = null
  private var viewModelLifecycle: ViewModelLifecycle? = null

  override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

  override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder =
    apply { this.viewModelLifecycle = viewModelLifecycle }

  /**
   * The handle is checked inside the constructor call, so build() throws IllegalStateException
   * when savedStateHandle() was never called; the lifecycle set above is not handed to the new
   * component.
   */
  override fun build(): ViewModelComponent = DaggerMyApplication_HiltComponents_SingletonC.ViewModelCImpl(
    singletonCImpl,
    activityRetainedCImpl,
    checkNotNull(savedStateHandle) { "SavedStateHandle must be set" },
  )
}
