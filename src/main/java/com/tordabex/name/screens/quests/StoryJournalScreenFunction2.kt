/*
 * Maps an argument pair to a value chosen by classId: a key built from an index and a journal,
 * leaderboard or activity item, or a list of profile-setup fields.
 */
package com.tordabex.name.screens.quests

import androidx.compose.runtime.saveable.SaveableHolder
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.remote.api.ActivityHistoryItemDto
import com.tordabex.name.domain.model.JournalEntry
import com.tordabex.name.screens.profilesetup.ProfileSetupState

class StoryJournalScreenFunction2(
    private val classId: Int,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        // Each branch casts its arguments, so arguments of the wrong type throw
        // ClassCastException.
        return when (classId) {
            0 -> {
                val index = first as Int
                val entry = second as JournalEntry
                // A null templateId falls back to the index, so index 3 gives "entry-3".
                entry.templateId ?: "entry-$index"
            }
            1 -> {
                // The first argument is only cast and never read; the result lists eleven state
                // fields in a fixed order, with enums by name.
                first as SaveableHolder
                val state = second as ProfileSetupState
                listOf(
                    state.gender.name,
                    state.genderAnswered,
                    state.avatarGender?.name,
                    state.birthYear,
                    state.weightKg,
                    state.heightCm,
                    state.goal?.name,
                    state.activityLevel?.name,
                    state.avatarClass.name,
                    state.nickname,
                    state.about,
                )
            }
            2 -> {
                first as Int
                // Rank 5 and username ann give "5:ann".
                val entry = second as LeaderboardEntry
                "${entry.rank}:${entry.username}"
            }
            else -> {
                // Any other classId treats the second argument as an activity history item.
                first as Int
                val activity = second as ActivityHistoryItemDto
                activity.id
            }
        }
    }
}
