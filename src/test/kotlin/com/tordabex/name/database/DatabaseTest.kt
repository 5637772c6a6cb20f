/*
 * Exercises each DAO on the database that AppDatabase.getDatabase opens, under Robolectric. open
 * inserts user u1 first, since every test's rows belong to u1 and activities are tied to users by
 * a foreign key. close closes the database and clears the INSTANCE singleton, so the next test's
 * getDatabase opens it anew instead of returning a closed instance. Each test writes rows through
 * one DAO and checks the ordering, filtering, counting and replacing that its queries do.
 */
package com.tordabex.name.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tordabex.name.database.entities.ActivityEntity
import com.tordabex.name.database.entities.AnalyticsEventEntity
import com.tordabex.name.database.entities.ApiSnapshotEntity
import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.database.entities.InventoryItemEntity
import com.tordabex.name.database.entities.PendingAckEntity
import com.tordabex.name.database.entities.QuestEntity
import com.tordabex.name.database.entities.UserAchievementEntity
import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.database.entities.UserProfileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each DAO the jobs use, through the database the app opens with AppDatabase.getDatabase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // Goes through the app's own singleton entry point rather than an in-memory builder, so
        // the real database configuration is tested.
        db = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())
        // The parent user row for every u1 row below; the cascade test at the end of the
        // activities test deletes it.
        runBlocking { db.userDao().insertUser(UserEntity(uid = "u1", username = "hero")) }
    }

    @After
    fun close() {
        db.close()
        // Without this, the next test's getDatabase would return the instance closed just above.
        AppDatabase.INSTANCE = null
    }

    /**
     * Every activity belongs to u1; it defaults to PENDING with no attempt time.
     */
    private fun activity(id: String, at: Long, status: String = "PENDING", attemptAt: Long? = null) =
        ActivityEntity(id = id, userId = "u1", timestamp = at, syncStatus = status, lastSyncAttemptAt = attemptAt)

    @Test
    fun activitiesPendingSync() = runBlocking {
        val dao = db.activityDao()
        // a1 has never been attempted, a2 was attempted at 9,000, a3 at 12,000, and a4 is already
        // SYNCED.
        dao.insertActivity(activity("a1", 100))
        dao.insertActivity(activity("a2", 200, attemptAt = 9_000))
        dao.insertActivity(activity("a3", 300, attemptAt = 12_000))
        dao.insert(activity("a4", 400, status = "SYNCED"))
        // Due: never attempted or attempted at or before the threshold, oldest first, up to the limit.
        assertEquals(listOf("a1", "a2"), dao.getPendingActivitiesDueForSync("u1", 10_000, 10).map { it.id })
        assertEquals(listOf("a1"), dao.getPendingActivitiesDueForSync("u1", 10_000, 1).map { it.id })
        // The pending count is 3, a1 to a3, whatever their attempt times.
        assertEquals(3, dao.getPendingCountFlow("u1").first())

        // The assertions that follow read back SYNCED, 50 earned XP and 1 attempt for a1.
        dao.markSyncResult("a1", "SYNCED", 50, null, 1, 10_500)
        dao.markSyncResult("a2", "FAILED", null, "timeout", 2, 10_600)
        val a1 = dao.getActivityById("a1")!!
        assertEquals(listOf("SYNCED", 50, 1), listOf(a1.syncStatus, a1.earnedXp, a1.syncAttempts))
        // Newest first: a3 at 300, then a2 at 200, which still counts as unsent after FAILED,
        // while a1 is now synced and drops out.
        assertEquals(listOf("a3", "a2"), dao.observeReadyUnsent("u1").first().map { it.id })
        // Synced rows come newest first: a4 at 400, then a1 at 100.
        assertEquals(listOf("a4", "a1"), dao.observeSynced("u1").first().map { it.id })
        // Both bounds are inclusive, since a1 at 100 and a2 at 200 are both returned, newest
        // first.
        assertEquals(listOf("a2", "a1"), dao.getUserActivitiesInPeriod("u1", 100, 200).map { it.id })

        // Deleting the user deletes its activities (foreign key, ON DELETE CASCADE).
        db.userDao().deleteByUid("u1")
        assertTrue(dao.getUserActivities("u1").isEmpty())
    }

    @Test
    fun questsReplaceAndClaim() = runBlocking {
        val dao = db.questDao()
        // The quest "old" is not in the list given to replaceWithReviveDedup, and it is gone
        // afterwards.
        dao.insertQuest(QuestEntity(id = "old", userId = "u1"))
        dao.replaceWithReviveDedup("u1", listOf(
            QuestEntity(id = "q2", userId = "u1", title = "Second", listPosition = 1),
            QuestEntity(id = "q1", userId = "u1", title = "First", status = "READY_TO_COMPLETE", maxProgress = 3, eventId = "e1"),
        ))
        val stored = dao.getQuestsByUser("u1").first()
        // q2 was given listPosition 1 and q1 the default, and q1 comes first even though it was
        // passed second.
        assertEquals(listOf("q1", "q2"), stored.map { it.id })
        assertEquals(listOf(3, "e1"), listOf(stored[0].maxProgress, stored[0].eventId))
        // q1, stored as READY_TO_COMPLETE, is the one quest this count includes.
        assertEquals(1, dao.observeReadyToClaimCount("u1").first())

        // The new status and the completedAt of 5,000 are both written; the count then falls to 0.
        dao.updateQuestStatus("q1", "COMPLETED", 5_000)
        assertEquals(listOf("COMPLETED", 5_000L), dao.getQuestById("q1")!!.let { listOf(it.status, it.completedAt) })
        assertEquals(0, dao.observeReadyToClaimCount("u1").first())
        dao.deleteQuest("q2")
        assertEquals(listOf("q1"), dao.getQuestsByUserOnce("u1").map { it.id })
    }

    @Test
    fun userAndProfile() = runBlocking {
        val dao = db.userDao()
        // The assertion below reads 70 back as energyRemaining.
        dao.updateEnergy(100, 30, 70, null, 1_000, "u1")
        dao.setClassSelected("u1", true)
        dao.updateLoadout("u1", "[\"hat\"]")
        dao.updateTimeZone("u1", "Europe/Moscow")
        dao.updateBodyMetrics(30, "MALE", 80.0, 180.0, "u1")
        val user = dao.getUserFlow("u1").first()!!
        assertEquals(listOf(70, true, "[\"hat\"]", "Europe/Moscow", 30), listOf(user.energyRemaining, user.classSelected, user.cosmeticsJson, user.timeZone, user.age))
        // True once age, sex, weight and height have all been set by updateBodyMetrics.
        assertEquals(true, dao.hasCompleteBodyMetrics("u1"))
        // The level was never set in this test, so the 1 comes from the UserEntity default.
        assertEquals(1, dao.getLevel("u1"))
        // An unknown uid gives null rather than an exception.
        assertNull(dao.getUser("nobody"))

        db.userProfileDao().insertProfile(UserProfileEntity(id = "p1", userId = "u1", activityLevel = "HIGH", isProfileComplete = true))
        // db.query is a blocking call, so it runs on Dispatchers.IO instead of the test's own
        // thread.
        val profile = withContext(Dispatchers.IO) {
            // The raw SQL checks the real column names in user_profile, and shows the Boolean
            // stored as the integer 1.
            db.query("SELECT activityLevel, isProfileComplete FROM user_profile WHERE userId = ?", arrayOf("u1")).use {
                it.moveToFirst()
                it.getString(0) to it.getInt(1)
            }
        }
        assertEquals("HIGH" to 1, profile)
    }

    /**
     * Every row belongs to u1; the other user's id and the username are both the given id.
     */
    private fun friend(id: String, relation: String, position: Int = 0) =
        FriendEntity(id = id, userId = "u1", otherUserId = id, relation = relation, username = id, listPosition = position)

    @Test
    fun friendsAndRequests() = runBlocking {
        val dao = db.friendDao()
        dao.replaceAll("u1", listOf(friend("f2", "FRIEND", 1), friend("f1", "FRIEND", 0)))
        dao.replaceRequests("u1", listOf(friend("r1", "INCOMING"), friend("r2", "INCOMING")), listOf(friend("r3", "OUTGOING")))
        // Friends come out by listPosition: f1 at 0 before f2 at 1, whatever the insert order.
        assertEquals(listOf("f1", "f2"), dao.observeFriends("u1").first().map { it.id })
        assertEquals(2, dao.observeIncomingRequestCount("u1").first())

        // Replacing the requests leaves the friends alone, and the reverse.
        dao.replaceRequests("u1", listOf(friend("r4", "INCOMING")), emptyList())
        dao.replaceAll("u1", listOf(friend("f3", "FRIEND")))
        // Each replace touched only its own relations: r4 replaced the old incoming rows, the
        // empty list cleared OUTGOING, and f3 replaced both friends.
        assertEquals(listOf("r4"), dao.get("u1", "INCOMING").map { it.id })
        assertTrue(dao.get("u1", "OUTGOING").isEmpty())
        assertEquals(listOf("f3"), dao.get("u1", "FRIEND").map { it.id })
        // clearFor removes every relation of the user, so the incoming count drops to 0.
        dao.clearFor("u1")
        assertEquals(0, dao.observeIncomingRequestCount("u1").first())
    }

    /**
     * The row id is built from the user and the item id, so one user holds each item only once.
     */
    private fun item(itemId: String, readAt: Long? = null) = InventoryItemEntity(
        id = InventoryItemEntity.rowId("u1", itemId), userId = "u1", itemId = itemId, name = itemId,
        itemType = "COSMETIC", readAt = readAt)

    @Test
    fun inventoryEquipAndRead() = runBlocking {
        val dao = db.inventoryDao()
        dao.replaceAll("u1", listOf(item("hat"), item("cap"), item("cape", readAt = 5)))
        // Only cape has a read time, so hat and cap count as new.
        assertEquals(2, dao.observeNewItemCount("u1").first())

        dao.setEquipped("u1", "head", "hat")
        // Equipping cap into head leaves hat unequipped, so a slot holds one item.
        dao.setEquipped("u1", "head", "cap")
        assertEquals(mapOf("cap" to "head"), dao.getItems("u1").filter { it.equippedSlot != null }.associate { it.itemId to it.equippedSlot })
        // replaceEquipped swaps the whole slot mapping, so cap is no longer equipped.
        dao.replaceEquipped("u1", mapOf("back" to "cape"))
        assertEquals(mapOf("cape" to "back"), dao.observeItems("u1").first().filter { it.equippedSlot != null }.associate { it.itemId to it.equippedSlot })

        // A read time is set once; an item read before keeps its first time.
        dao.markRead(listOf("hat", "cape"), 9, "u1")
        assertEquals(listOf(9L, 5L), listOf(dao.getItem("u1", "hat")!!.readAt, dao.getItem("u1", "cape")!!.readAt))
        // After the read times are set, only cap is unread.
        assertEquals(1, dao.observeNewItemCount("u1").first())
    }

    /**
     * unlockedAt equals the order for unlocked rows and is null otherwise, and the order also sets
     * sortOrder.
     */
    private fun achievement(id: String, unlocked: Boolean, isNew: Boolean, order: Int) = UserAchievementEntity(
        id = "u1_$id", userId = "u1", achievementId = id, isUnlocked = unlocked, unlockedAt = if (unlocked) order.toLong() else null,
        isNew = isNew, sortOrder = order)

    @Test
    fun achievementsSeen() = runBlocking {
        val dao = db.userAchievementDao()
        // The row "gone" is dropped by the replaceAll below, since the lists that follow hold only
        // a, b and c.
        dao.insert(achievement("gone", true, true, 0))
        dao.replaceAll("u1", listOf(achievement("a", true, true, 1), achievement("b", true, true, 2), achievement("c", false, false, 3)))
        assertEquals(listOf("a", "b", "c"), dao.observeAll("u1").first().map { it.achievementId })
        // 3 rows in all, of which a and b, 2 of them, are unlocked.
        assertEquals(listOf(3, 2), listOf(dao.observeCount("u1").first(), dao.observeUnlockedCount("u1").first()))
        // b has the latest unlockedAt, 2, so it is the only row with a limit of 1.
        assertEquals(listOf("b"), dao.observeRecent(1, "u1").first().map { it.achievementId })

        // With a seen, b is left unseen, and c was never new.
        dao.markSeen(listOf("a"), "u1")
        assertEquals(listOf("b"), dao.observeUnseen("u1").first().map { it.achievementId })
        dao.markAllSeenLocal("u1")
        assertTrue(dao.observeUnseen("u1").first().isEmpty())
        // Marking everything seen also clears isNew on the stored row.
        assertEquals(false, dao.getByUserAndAchievement("u1", "b")!!.isNew)
    }

    @Test
    fun pendingAcks() = runBlocking {
        val dao = db.pendingAckDao()
        // These two rows are inserted in reverse createdAt order, 20 before 10.
        dao.insert(PendingAckEntity(PendingAckEntity.rowId("u1", "ITEM_READ", "2"), "u1", "ITEM_READ", "2", createdAt = 20))
        dao.insert(PendingAckEntity(PendingAckEntity.rowId("u1", "ITEM_READ", "1"), "u1", "ITEM_READ", "1", createdAt = 10))
        // Inserted with 19 attempts already, one short of the prune limit.
        dao.enqueue(PendingAckEntity("x", "u1", "INBOX_READ", "9", createdAt = 5, attempts = 19))
        // Rows due for one kind come oldest createdAt first, and the third argument limits how
        // many come back.
        assertEquals(listOf("1", "2"), dao.due("u1", "ITEM_READ").map { it.ref })
        assertEquals(listOf("1"), dao.due("u1", "ITEM_READ", 1).map { it.ref })

        // A retry bumps the count once; a row that reaches 20 attempts is pruned.
        dao.markRetry(listOf("x", "x"))
        dao.prune("u1")
        assertTrue(dao.due("u1", "INBOX_READ").isEmpty())
        // This literal id is the one rowId built for ref 1 above, since deleting it removes that
        // row.
        dao.delete(listOf("u1:ITEM_READ:1"))
        assertEquals(listOf("2"), dao.due("u1", "ITEM_READ").map { it.ref })
    }

    @Test
    fun snapshotsAndAnalytics() = runBlocking {
        val snapshots = db.snapshotDao()
        snapshots.upsert(ApiSnapshotEntity("u1", "home", "{\"v\":1}", 1))
        // A second upsert with the same user and key replaces the first row's JSON.
        snapshots.upsert(ApiSnapshotEntity("u1", "home", "{\"v\":2}", 2))
        assertEquals("{\"v\":2}", snapshots.get("u1", "home")!!.json)
        snapshots.delete("u1", "home")
        // observe emits null once the row is gone.
        assertNull(snapshots.observe("u1", "home").first())

        val events = db.analyticsEventDao()
        // Inserted with timestamps out of order, 3, 1, 2.
        for (t in listOf(3L, 1L, 2L)) events.insert(AnalyticsEventEntity(name = "e$t", paramsJson = "{}", sessionId = "s", timestamp = t))
        assertEquals(3, events.count())
        val oldest = events.getOldestEvents(2)
        // getOldestEvents sorts by timestamp, not by insert order.
        assertEquals(listOf("e1", "e2"), oldest.map { it.name })
        events.deleteByIds(oldest.map { it.id })
        assertEquals(listOf("e3"), events.getOldestEvents(10).map { it.name })
        events.clearAllEvents()
        assertEquals(0, events.count())
    }
}
