/*
 * Passes only activity-creation events, with the activity and its saved-state bundle, to the
 * supplied callback. Every other lifecycle event is a no-op, so registering this on an Application
 * observes creations alone.
 */
package com.vk.push.core.data.source

import android.app.Activity
import android.app.Application
import android.os.Bundle

import ru.rustore.sdk.pushclient.t.g

class ActivityLifecycleCallback(
    private val callback: g,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // savedInstanceState is null when the activity starts fresh rather than being recreated
        // from saved state.
        callback.invoke(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

}
