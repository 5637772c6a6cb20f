/*
 * Orders ActivityLog entries by timestamp, newest first, by swapping the arguments to
 * compareValues.
 */
package com.tordabex.name.screens.activity

import com.tordabex.name.data.ActivityLog

class TimestampDescendingComparator : Comparator<ActivityLog> {
    override fun compare(a: ActivityLog, b: ActivityLog): Int {
        return compareValues(b.timestamp, a.timestamp)
    }
}
