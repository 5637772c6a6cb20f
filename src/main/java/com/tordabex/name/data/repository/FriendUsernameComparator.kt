/*
 * Orders friend entities by username, ignoring letter case.
 */
package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.FriendEntity
import java.util.Locale

private class FriendUsernameComparator : Comparator<FriendEntity> {
    /**
     * Lowercasing with Locale.ROOT ignores the device language, so "Ann" and "ann" compare equal
     * and return zero.
     */
    override fun compare(a: FriendEntity, b: FriendEntity): Int = compareValues(
        a.username.lowercase(Locale.ROOT),
        b.username.lowercase(Locale.ROOT)
    )
}
