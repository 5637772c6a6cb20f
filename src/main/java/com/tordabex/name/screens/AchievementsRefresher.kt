/*
 * Asks the repository to refresh achievements, passing false, and returns whatever that call
 * returns, untyped.
 */
package com.tordabex.name.screens

import com.tordabex.name.domain.repository.IAchievementRepository

class AchievementsRefresher(private val repository: IAchievementRepository) :
    suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return repository.refreshAchievements(false)
    }

}
