package com.tordabex.name.data.repository

/** Clock backed by the system time in milliseconds. */
private object CurrentTimeClock : () -> Long {
    /**
     * Wall-clock epoch milliseconds, so values jump if the device time is changed.
     */
    override operator fun invoke(): Long = System.currentTimeMillis()
}
