/*
 * Builds the activity component for one activity: the caller sets the activity, then build()
 * returns an ActivityCImpl holding this builder's singleton and activity-retained components.
 */
package com.tordabex.name

import android.app.Activity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder

/** Builds the activity component for one activity instance. */
class `DaggerMyApplication_HiltComponents_SingletonC$ActivityCBuilder`(
  val singletonCImpl: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl`,
  val activityRetainedCImpl: `DaggerMyApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : ActivityComponentBuilder {
  private var activity: Activity? = null

  override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }

  override fun build(): ActivityComponent {
    // Calling build() before activity() throws IllegalStateException with this message.
    checkNotNull(activity) { "Activity must be set" }
    return `DaggerMyApplication_HiltComponents_SingletonC$ActivityCImpl`(singletonCImpl, activityRetainedCImpl)
  }
}
