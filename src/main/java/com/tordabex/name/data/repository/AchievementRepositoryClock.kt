/*
 * Supplies the current epoch time in milliseconds as a callable function object.
 */
package com.tordabex.name.data.repository

/**
 * Default wall-clock source.
 */
internal object AchievementRepositoryClock : () -> Long {
    /**
     * Reads the system clock on every call and caches nothing.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
