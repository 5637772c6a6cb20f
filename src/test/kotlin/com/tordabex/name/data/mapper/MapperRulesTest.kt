/*
 * Checks the mappers that turn server DTOs and cached rows into domain values, one group of rules
 * per test, using hand-built DTOs and a plain Gson. Each test feeds edge inputs such as blank
 * strings, negative counts, unknown kinds and unreadable JSON. It then asserts the cleaned value,
 * the fallback, or that the input was dropped. No Android runtime or network is involved, so the
 * tests run as plain JUnit.
 */
package com.tordabex.name.data.mapper

import com.google.gson.Gson
import com.tordabex.name.data.mapper.v2.AchievementListMapper
import com.tordabex.name.data.mapper.v2.EnergyMapper
import com.tordabex.name.data.mapper.v2.HistoryMapper
import com.tordabex.name.data.mapper.v2.HomeMapper
import com.tordabex.name.data.mapper.v2.InventoryMapper
import com.tordabex.name.data.mapper.v2.QuestNotificationMapper
import com.tordabex.name.data.mapper.v2.QuestV2Mapper
import com.tordabex.name.data.remote.api.ClaimQuestResponseDto
import com.tordabex.name.data.remote.api.HomeAppUpdateDto
import com.tordabex.name.data.remote.api.InventoryItemDto
import com.tordabex.name.data.remote.api.InventoryMetaDto
import com.tordabex.name.data.remote.api.NotificationMilestoneDto
import com.tordabex.name.data.remote.api.NotificationQuestDto
import com.tordabex.name.data.remote.api.QuestDto
import com.tordabex.name.data.remote.api.QuestNotificationDto
import com.tordabex.name.data.remote.api.QuestRewardsDto
import com.tordabex.name.data.remote.api.UserAchievementDto
import com.tordabex.name.data.remote.api.UserAchievementsResponseData
import com.tordabex.name.data.remote.dto.AchievementRewardDto
import com.tordabex.name.data.remote.dto.ActivityResponseDto
import com.tordabex.name.data.remote.dto.DialogueLineDto
import com.tordabex.name.data.remote.dto.EnergyDto
import com.tordabex.name.database.entities.ActivityEntity
import com.tordabex.name.database.entities.InventoryItemEntity
import com.tordabex.name.domain.model.CharacterClass
import com.tordabex.name.domain.model.CosmeticSlots
import com.tordabex.name.rewards.RewardEvent
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Its one Gson both parses raw JSON and lets AchievementListMapper read and write reward JSON.
 */
class MapperRulesTest {
    private val gson = Gson()

    @Test
    fun energyNeedsAMaxAndDerivesWhatRemains() {
        // Without max no snapshot is made, even when spentToday is set.
        assertNull(EnergyMapper.toSnapshot(EnergyDto(spentToday = 3)))
        // remaining is derived as max minus spentToday, 10 - 12 = -2, which counts as the red
        // zone; the unparseable resetsAt becomes null.
        val derived = EnergyMapper.toSnapshot(EnergyDto(max = 10, spentToday = 12, resetsAt = "soon"))!!
        assertEquals(-2, derived.remaining)
        assertTrue(derived.isRedZone)
        assertNull(derived.resetsAt)
        // A remaining value sent by the server wins: 4 is kept instead of the derived 10 - 3 = 7.
        assertEquals(4, EnergyMapper.toSnapshot(EnergyDto(max = 10, spentToday = 3, remaining = 4))!!.remaining)
    }

    @Test
    fun questNotificationsBecomeOrderedRewardEvents() {
        val run = NotificationQuestDto(templateId = "t1", title = "Run")
        // Of five notifications three survive: kind "weird" is unknown and the CLAIM has no id.
        // Kinds are matched after trimming and ignoring case, and the survivors come out sorted by
        // id (5, 7, 8), not in input order.
        val events = QuestNotificationMapper.toRewardEvents(
            listOf(
                QuestNotificationDto(id = 9, kind = "weird"),
                QuestNotificationDto(id = 7, kind = " Milestone", quest = run, milestone = NotificationMilestoneDto(at = 30, text = " ")),
                QuestNotificationDto(id = null, kind = "CLAIM"),
                QuestNotificationDto(id = 5, kind = "claim", source = " ", xpAwarded = 40, quest = run.copy(templateId = " ")),
                QuestNotificationDto(id = 8, kind = "EVENT_COMPLETE"),
            ),
        )
        val claim = events[0] as RewardEvent.QuestCompleted
        // A blank source becomes AUTO, a blank templateId gives no questRef, and the key is built
        // from the notification id, quest:n:5.
        assertEquals(listOf("AUTO", null, "quest:n:5"), listOf(claim.source, claim.questRef, claim.key))
        assertEquals(40, claim.xp)
        val milestone = events[1] as RewardEvent.MilestoneReached
        // The milestone takes its questRef from templateId t1 and its title from the quest; the
        // blank text becomes null.
        assertEquals(listOf("t1", null, "Run"), listOf(milestone.questRef, milestone.text, milestone.questTitle))
        // An event completion is keyed as notification- followed by the notification id.
        assertEquals("notification-8", (events[2] as RewardEvent.EventCompleted).eventId)
        assertEquals(3, events.size)
    }

    @Test
    fun aWorkoutsUserStateWithoutAClassReadsAsTheDefaultClass() {
        // The new_user_state JSON has no character class field.
        val response = gson.fromJson(
            """{"xp_awarded": 5, "stats_delta": {}, "penalty_info": {"factor": 1.0, "reason": "", "message": ""},
               "new_user_state": {"id": "u1", "username": "hero", "level": 2, "xp": {"current": 5, "next_level_threshold": 100},
               "stats": {}, "limits": {"daily_xp_accumulated": 5, "daily_xp_cap": 100}}}""",
            ActivityResponseDto::class.java,
        )
        // A missing class reads as WARRIOR.
        assertEquals(CharacterClass.WARRIOR, ActivityMapper.responseDtoToDomain(response).newUserState.characterClass)
    }

    @Test
    fun manualClaimFallsBackToTheQuest() {
        val quest = QuestV2Mapper.fromDto(
            QuestDto(id = "q1", type = "daily", title = "Run", status = "READY_TO_CLAIM", templateId = "t1",
                rewards = QuestRewardsDto(xp = 25), completion = listOf(DialogueLineDto(text = "Done"))),
        )
        // A claim response carrying only claimId falls back to the quest's 25 xp and its
        // completion lines. Its source is MANUAL and its key uses the claim id, quest:c:3.
        val bare = QuestNotificationMapper.claimEvent(quest, ClaimQuestResponseDto(claimId = 3))
        assertEquals(listOf(25, "MANUAL", "t1", "quest:c:3"), listOf(bare.xp, bare.source, bare.questRef, bare.key))
        assertEquals(listOf("Done"), bare.completion.map { it.text })
        val served = QuestNotificationMapper.claimEvent(
            quest, ClaimQuestResponseDto(xpAwarded = 30, completion = listOf(DialogueLineDto(text = "Served"))),
        )
        // Values the response does carry win over the quest's.
        assertEquals(30, served.xp)
        assertEquals(listOf("Served"), served.completion.map { it.text })
    }

    @Test
    fun achievementRowsAreNormalisedAndReadBack() {
        // A blank id yields no row.
        assertNull(AchievementListMapper.toEntity("u", UserAchievementDto(id = "  "), gson))
        val row = AchievementListMapper.toEntity(
            "u",
            UserAchievementDto(id = " a1 ", isNew = true, progress = -2, target = 0, category = " quests ", reward = AchievementRewardDto(xp = 15)),
            gson,
        )!!
        // The id is trimmed and joined to the user id as u_a1; the category is trimmed and
        // upper-cased.
        assertEquals(listOf("u_a1", "a1", "QUESTS"), listOf(row.id, row.achievementId, row.category))
        // Progress -2 is raised to 0 and target 0 to 1, and isNew is stored as false.
        assertEquals(listOf(0, 1), listOf(row.progress, row.target))
        assertFalse(row.isNew)
        assertEquals(15, AchievementListMapper.fromEntity(row, gson).rewardXp)
        // When rewardJson cannot be parsed, rewardXp falls back to the xpReward column, 7; the
        // icon key is ach_ followed by the achievement id.
        val unreadable = AchievementListMapper.fromEntity(row.copy(rewardJson = "{oops", xpReward = 7), gson)
        assertEquals(listOf<Any>(7, "ach_a1"), listOf(unreadable.rewardXp, unreadable.iconKey))

        val meta = AchievementListMapper.meta(
            UserAchievementsResponseData(
                achievements = listOf(UserAchievementDto(id = "a", isUnlocked = true, isNew = true), UserAchievementDto(id = "b", isNew = true)),
                totalCount = 20,
                hiddenLockedCount = -1,
            ),
            5L,
        )
        // The unlocked count is the one unlocked row, totalCount comes from the server, and the
        // negative hidden count becomes 0. Only one of the two new rows counts as unseen.
        assertEquals(listOf(1, 20, 0, 1), listOf(meta.unlockedCount, meta.totalCount, meta.hiddenLockedCount, meta.unseenCount))
    }

    @Test
    fun homeUpdateTextGoesToTheGateFieldsOfItsStatus() {
        // A blank status yields no app update.
        assertNull(HomeMapper.appUpdate(HomeAppUpdateDto(status = " ")))
        // The status is trimmed and lower-cased, and for required the title and message fill the
        // blocked fields.
        val required = HomeMapper.toAppConfig(HomeMapper.appUpdate(HomeAppUpdateDto(status = " Required ", title = "T", message = "M"))!!)
        assertEquals(listOf("required", "T", "M", null, null),
            listOf(required.status, required.blockedTitle, required.blockedMessage, required.updateTitle, required.updateMessage))
        // For recommended, the same text fills the update fields instead.
        val soft = HomeMapper.toAppConfig(HomeMapper.appUpdate(HomeAppUpdateDto(status = "recommended", title = "T", message = "M"))!!)
        assertEquals(listOf("T", "M", null), listOf(soft.updateTitle, soft.updateMessage, soft.blockedTitle))
    }

    @Test
    fun localHistoryKeepsItsPenaltyAndServerCodesStayPublic() {
        val synced = ActivityEntity(id = "a", userId = "u", activityType = "RUNNING", durationMin = 30, rpe = 5,
            syncStatus = "SYNCED", earnedXp = 40, penaltyReason = "RED_ZONE")
        val item = HistoryMapper.fromLocal(synced, ZoneOffset.UTC, connected = false)
        // A local row keeps its own penalty reason, with connected set to false.
        assertEquals("RED_ZONE", item.penaltyReason)
        assertTrue(item.hasPenalty)
        // A blank reason means no penalty.
        assertFalse(HistoryMapper.fromLocal(synced.copy(penaltyReason = " "), ZoneOffset.UTC, false).hasPenalty)
        // publicReason trims and upper-cases the code: too_old passes through as TOO_OLD, while
        // rpe_capped and null both become NONE.
        assertEquals(listOf("NONE", "TOO_OLD", "NONE"),
            listOf(HistoryMapper.publicReason(" rpe_capped "), HistoryMapper.publicReason("too_old"), HistoryMapper.publicReason(null)))
    }

    @Test
    fun inventoryMetaHasEverySlotAndGrownItemsTurnUnread() {
        // Slot keys are matched ignoring case, TITLE's blank value counts as empty, and the
        // negative unread count becomes 0.
        val meta = InventoryMapper.toMeta(
            InventoryMetaDto(equipped = mapOf("frame" to "f1", "hat" to "h1", "TITLE" to " "), unreadCount = -3), 9L,
        )
        // Every slot appears in the map, including those the server left out.
        assertEquals(CosmeticSlots.ALL.toSet(), meta.equipped.keys)
        assertEquals("f1", meta.equipped[CosmeticSlots.FRAME])
        assertNull(meta.equipped[CosmeticSlots.TITLE])
        assertEquals(0, meta.unreadCount)

        fun cached(id: String, quantity: Int, readAt: Long) =
            InventoryItemEntity(id = "u:$id", userId = "u", itemId = id, name = id, itemType = "LORE", quantity = quantity, readAt = readAt)
        // Item a grew from 2 to 3 and loses its read time, b's quantity is unchanged so it keeps
        // 200, and c is not cached so it gets no entry.
        val states = InventoryMapper.localReadState(
            listOf(InventoryItemDto(itemId = "a", quantity = 3), InventoryItemDto(itemId = "b", quantity = 2), InventoryItemDto(itemId = "c")),
            listOf(cached("a", 2, 100L), cached("b", 2, 200L)),
        )
        assertEquals(mapOf("a" to null, "b" to 200L), states)
    }
}
