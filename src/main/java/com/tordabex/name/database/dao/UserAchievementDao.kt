package com.tordabex.name.database.dao

import androidx.room.Dao

/**
 * Declares no queries or writes, so it offers no database operations.
 */
@Dao
interface UserAchievementDao {

}
