/*
 * Stores each received achievements list directly into the view model's achievements state.
 */
package com.tordabex.name.screens

class AchievementsCollector(private val model: MainViewModel) :
    suspend (List<Achievement>) -> Unit {

    override suspend fun invoke(it: List<Achievement>) {
        model._achievements.value = it
    }

}
