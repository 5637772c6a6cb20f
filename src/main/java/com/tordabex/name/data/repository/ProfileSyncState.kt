/*
 * Keeps, per user, which profile edits still await sync, in one private SharedPreferences file
 * whose keys are a prefix plus the user id. A mark call raises that kind's version counter and
 * sets its dirty flag; the class mark also stores the avatar as a pipe-joined string. The caller
 * keeps the returned version and, after syncing, passes it to the matching clear call, which drops
 * the flag only if no newer edit arrived. Writes run under one lock and commit synchronously,
 * while reads take no lock. The birth year is stored on its own, with no version or flag.
 */
package com.tordabex.name.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle

/**
 * Per-user record of profile edits that still have to be synced: dirty flags
 * and edit versions for body metrics and the avatar class, the pending
 * avatar and the pending birth year.
 */
class ProfileSyncState(
    context: Context,
) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE,
        )
    /**
     * Guards each read, increment and write sequence so that two concurrent marks can't compute
     * the same next version.
     */
    private val lock = Any()

    fun currentVersion(userId: String): Long = prefs.getLong(VERSION_PREFIX + userId, 0L)

    fun currentClassVersion(userId: String): Long = prefs.getLong(CLASS_VERSION_PREFIX + userId, 0L)

    fun isBodyMetricsDirty(userId: String): Boolean = prefs.getBoolean(DIRTY_PREFIX + userId, false)

    fun isClassDirty(userId: String): Boolean = prefs.getBoolean(CLASS_DIRTY_PREFIX + userId, false)

    fun pendingClass(userId: String): Avatar? =
        if (isClassDirty(userId)) {
            decodeAvatar(prefs.getString(CLASS_PENDING_PREFIX + userId, null))
        } else {
            null
        }

    /** Returns the version of the edit just recorded. */
    fun markBodyMetricsDirty(userId: String): Long =
        synchronized(lock) {
            // A missing key reads as 0, so a user's first edit returns version 1.
            val next = currentVersion(userId) + 1
            prefs
                .edit()
                .putLong(VERSION_PREFIX + userId, next)
                .putBoolean(DIRTY_PREFIX + userId, true)
                .commit()
            next
        }

    /** Returns the version of the edit just recorded. */
    fun markClassDirty(
        userId: String,
        avatar: Avatar,
    ): Long =
        synchronized(lock) {
            val next = currentClassVersion(userId) + 1
            prefs
                .edit()
                .putLong(CLASS_VERSION_PREFIX + userId, next)
                .putBoolean(CLASS_DIRTY_PREFIX + userId, true)
                .putString(CLASS_PENDING_PREFIX + userId, encodeAvatar(avatar))
                .commit()
            next
        }

    fun clearBodyMetricsDirty(
        userId: String,
        versionAtSync: Long,
    ) = synchronized(lock) {
        // Compare-and-clear: if the sync carried version 3 but another mark raised it to 4
        // meanwhile, the flag stays set so the newer edit still gets synced.
        if (currentVersion(userId) == versionAtSync) {
            prefs.edit().remove(DIRTY_PREFIX + userId).commit()
        }
    }

    fun clearClassDirty(
        userId: String,
        versionAtSync: Long,
    ) = synchronized(lock) {
        // The pending avatar is removed together with the flag and only under the same version
        // match, so a newer pending avatar survives.
        if (currentClassVersion(userId) == versionAtSync) {
            prefs
                .edit()
                .remove(CLASS_DIRTY_PREFIX + userId)
                .remove(CLASS_PENDING_PREFIX + userId)
                .commit()
        }
    }

    /**
     * 0 doubles as the absent value, so a stored year of 0 or below reads back as null.
     */
    fun pendingBirthYear(userId: String): Int? = prefs.getInt(BIRTH_YEAR_PREFIX + userId, 0).takeIf { it > 0 }

    fun setPendingBirthYear(
        userId: String,
        birthYear: Int?,
    ): Unit = synchronized(lock) {
        prefs.edit().apply {
            // Null removes the key instead of storing a marker value.
            if (birthYear == null) {
                remove(BIRTH_YEAR_PREFIX + userId)
            } else {
                putInt(BIRTH_YEAR_PREFIX + userId, birthYear)
            }
        }.commit()
    }

    fun clearAll() {
        synchronized(lock) {
            // Wipes the entries of every user in this file, including version counters, so later
            // marks restart at version 1.
            prefs.edit().clear().commit()
        }
    }

    companion object {
        private const val PREFS_NAME = "profile_sync_state"
        private const val VERSION_PREFIX = "body_metrics_version_"
        private const val DIRTY_PREFIX = "body_metrics_dirty_"
        private const val CLASS_VERSION_PREFIX = "class_version_"
        private const val CLASS_DIRTY_PREFIX = "class_dirty_"
        private const val CLASS_PENDING_PREFIX = "class_pending_"
        private const val BIRTH_YEAR_PREFIX = "body_birth_year_"

        /**
         * Fields are written in a fixed order (class, style, gender, level), and decodeAvatar
         * reads them back by position.
         */
        internal fun encodeAvatar(avatar: Avatar): String =
            listOf(
                avatar.`class`.name,
                avatar.style.name,
                avatar.gender.name,
                avatar.level.toString(),
            ).joinToString("|")

        internal fun decodeAvatar(encoded: String?): Avatar? {
            if (encoded == null) return null
            val parts = encoded.split("|")
            // Fewer than four fields gives null, and any fields past the fourth are ignored.
            if (parts.size < 4) return null
            val class_ = AvatarClass.entries.find { it.name == parts[0] } ?: return null
            // A stored NOT_SELECTED class is treated as having no pending class.
            if (class_ == AvatarClass.NOT_SELECTED) return null
            // Unknown style or gender names and an unparsable level fall back to PIXEL, MALE and 1
            // instead of dropping the avatar.
            return Avatar(
                `class` = class_,
                style = AvatarStyle.entries.find { it.name == parts[1] } ?: AvatarStyle.PIXEL,
                gender = AvatarGender.entries.find { it.name == parts[2] } ?: AvatarGender.MALE,
                level = parts[3].toIntOrNull() ?: 1,
            )
        }
    }
}
