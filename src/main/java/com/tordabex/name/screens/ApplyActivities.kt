/*
 * Publishes the given activities list, unchanged, into the view model's activities state.
 */
package com.tordabex.name.screens

import com.tordabex.name.data.Activity

internal fun MainViewModel.applyActivities(activities: List<Activity>)
{
    _activities.value = activities
}
