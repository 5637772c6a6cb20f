/*
 * Builds the activity-retained component. The caller passes a SavedStateHandleHolder first, then
 * build() returns an ActivityRetainedCImpl tied to the singleton component given to this builder.
 */
package com.tordabex.name

import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/** Builds the activity-retained component; the holder is kept for bindings that may ask for it. */
class `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCBuilder`(
  val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`,
) : ActivityRetainedComponentBuilder {
  private var savedStateHandleHolder: SavedStateHandleHolder? = null

  override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder =
    apply { this.savedStateHandleHolder = savedStateHandleHolder }

  override fun build(): ActivityRetainedComponent {
    // Calling build() before savedStateHandleHolder() throws IllegalStateException with this
    // message, so that setter is required even though only the singleton component reaches the new
    // object.
    checkNotNull(savedStateHandleHolder) { "SavedStateHandleHolder must be set" }
    return `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl)
  }
}
