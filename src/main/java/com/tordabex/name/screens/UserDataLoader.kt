/*
 * Loads the user, activities and achievements into the view model while the loading flag is set.
 * When a user is signed in, it also raises AI events for app opening, inactivity and repeated
 * activity types.
 */
package com.tordabex.name.screens

import android.util.Log
import com.tordabex.name.ai.AIEvent

class UserDataLoader(private val model: MainViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        // The finally block clears this flag even when a step throws.
        model._isLoading.value = true
        try {
            model.fetchUser()
            model.fetchActivities()
            with(model) {
                val user = authRepository.currentUser
                if (user != null) {
                    // A missing user value counts as 0 consecutive days.
                    aiEngine.processEvent(AIEvent.AppOpened(_user.value?.consecutiveDays ?: 0))
                    // These checks read activities loaded by fetchActivities earlier in this call.
                    val daysSinceLastActivity = calculateDaysSinceLastActivity(_user.value, _activities.value)
                    // For example, 3 or more days raises the inactivity event, while 2 does not.
                    if (daysSinceLastActivity >= 3) {
                        aiEngine.processEvent(AIEvent.NoActivityForDays(daysSinceLastActivity))
                    }
                    // A null result skips the check, and the event fires only when one type
                    // repeats at least 5 times.
                    calculateSameActivityType(_activities.value)?.let { (type, count) ->
                        if (count >= 5) {
                            aiEngine.processEvent(AIEvent.SameActivityType(type, count))
                        }
                    }
                }
                // An exception from any earlier step skips this fetch.
                fetchAchievements()
            }

        } catch (e: Exception) {
            // The exception is logged and swallowed, so callers never see it.
            Log.e("MainViewModel", "Ошибка загрузки данных", e)
        } finally {
            model._isLoading.value = false
        }
    }

}
