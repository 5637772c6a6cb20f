/*
 * Turns the rows of one prepared quest query into QuestEntity objects and returns them through the
 * Callable contract, so whatever executor runs it decides the thread the read happens on. Every
 * branch of call() opens a cursor on daoImpl.__db with the same statement and resolves each column
 * position by name once. It then walks the rows, reading nullable columns behind an isNull check
 * and turning stored integers into booleans with a nonzero test. The cursor is closed in a finally
 * block on every branch. Ownership of statement is split between call() and finalize() according
 * to classId, so the two methods must stay in agreement about which ids each one releases.
 */
package com.tordabex.name.database.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.tordabex.name.database.entities.QuestEntity
import java.util.concurrent.Callable
import androidx.room.util.query

/**
 * Shared callable for several quest queries; [classId] selects the query shape:
 * 0, 1, 2, 3 and the default return a list of quests, 4 returns a single quest or null.
 * Queries 1, 3 and 4 release the statement right after reading; 0, 2 and 5 release it
 * when the callable is finalized.
 */
class QuestQueryCallable(
    val daoImpl: QuestDao_Impl,
    val statement: RoomSQLiteQuery,
    val classId: Int,
) : Callable<Any?> {
    /**
     * The return type is Any? so one class can serve both result shapes. A caller using classId 4
     * has to cast to QuestEntity?, and every other id yields a MutableList<QuestEntity> that is
     * never null. call() binds no arguments itself, so the statement runs with whatever was bound
     * to it before the call. Any exception from the query, a column lookup or the entity
     * constructor propagates to whoever runs the Callable, after the matching finally block has
     * closed the cursor.
     */
    override fun call(): Any? {
        // The branch is picked on each call. Because classId is a val, one instance always takes
        // the same branch. Example: classId 5 matches none of 0 to 4 and falls into the else
        // branch. There it reads a list exactly like ids 0 and 2, and its statement is later
        // released by finalize().
        when (classId) {
            // This list branch leaves the statement unreleased after reading, so the same instance
            // can run call() again and re-execute the identical query to get fresh rows each time.
            // Within this class ids 0 and 2 take identical reading paths, and finalize() releases
            // the statement for both.
            0 -> {
                // Executes the prepared statement against the DAO's database and returns a cursor
                // positioned before the first row. The cursor is opened outside the try, so if the
                // query itself throws there is nothing to close and the exception leaves call()
                // directly.
                val cursor: Cursor = query(daoImpl.__db, statement, false)
                // Everything after opening the cursor sits inside this try. That way a missing
                // column, a null in a non-null text column or a throwing entity constructor still
                // reaches the finally block that closes the cursor.
                try {
                    // Each lookup maps a column name to its position in this cursor and throws if
                    // the name is absent. A query whose result lacks any quest column therefore
                    // fails here, before a single row is read, instead of producing half-filled
                    // entities. Because positions are found by name, the SELECT may list its
                    // columns in any order; only the names must match.
                    val cursorIndexOfQuestId = getColumnIndexOrThrow(cursor, "questId")
                    val cursorIndexOfUserId = getColumnIndexOrThrow(cursor, "userId")
                    val cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                    // All lookups run once per call, before the row loop, so reading a row uses
                    // only integer positions however many rows come back. Example: 1,000 rows cost
                    // 46 name searches in total, not 46,000.
                    val cursorIndexOfDescription = getColumnIndexOrThrow(cursor,
                        "description")
                    val cursorIndexOfType = getColumnIndexOrThrow(cursor, "type")
                    val cursorIndexOfStatus = getColumnIndexOrThrow(cursor, "status")
                    val cursorIndexOfRewardXp = getColumnIndexOrThrow(cursor, "rewardXp")
                    val cursorIndexOfCoinReward = getColumnIndexOrThrow(cursor, "coinReward")
                    val cursorIndexOfDifficulty = getColumnIndexOrThrow(cursor, "difficulty")
                    val cursorIndexOfCategory = getColumnIndexOrThrow(cursor, "category")
                    val cursorIndexOfRequirements = getColumnIndexOrThrow(cursor,
                        "requirements")
                    val cursorIndexOfTarget = getColumnIndexOrThrow(cursor, "target")
                    val cursorIndexOfProgress = getColumnIndexOrThrow(cursor, "progress")
                    val cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                    val cursorIndexOfStartedAt = getColumnIndexOrThrow(cursor, "startedAt")
                    val cursorIndexOfCompletedAt = getColumnIndexOrThrow(cursor,
                        "completedAt")
                    val cursorIndexOfExpiresAt = getColumnIndexOrThrow(cursor, "expiresAt")
                    val cursorIndexOfIconResource = getColumnIndexOrThrow(cursor,
                        "iconResource")
                    val cursorIndexOfTags = getColumnIndexOrThrow(cursor, "tags")
                    val cursorIndexOfRequiredAction = getColumnIndexOrThrow(cursor,
                        "requiredAction")
                    val cursorIndexOfCompleted = getColumnIndexOrThrow(cursor, "completed")
                    val cursorIndexOfIsSynced = getColumnIndexOrThrow(cursor, "isSynced")
                    val cursorIndexOfServerQuestId = getColumnIndexOrThrow(cursor,
                        "serverQuestId")
                    val cursorIndexOfTimerStartedAt = getColumnIndexOrThrow(cursor,
                        "timerStartedAt")
                    val cursorIndexOfTimerDurationMs = getColumnIndexOrThrow(cursor,
                        "timerDurationMs")
                    val cursorIndexOfIsTimerActive = getColumnIndexOrThrow(cursor,
                        "isTimerActive")
                    val cursorIndexOfServerType = getColumnIndexOrThrow(cursor, "serverType")
                    val cursorIndexOfServerCategory = getColumnIndexOrThrow(cursor,
                        "serverCategory")
                    val cursorIndexOfTemplateId = getColumnIndexOrThrow(cursor, "templateId")
                    val cursorIndexOfKind = getColumnIndexOrThrow(cursor, "kind")
                    val cursorIndexOfUnit = getColumnIndexOrThrow(cursor, "unit")
                    val cursorIndexOfChapterJson = getColumnIndexOrThrow(cursor,
                        "chapterJson")
                    val cursorIndexOfEventId = getColumnIndexOrThrow(cursor, "eventId")
                    val cursorIndexOfSortOrder = getColumnIndexOrThrow(cursor, "sortOrder")
                    val cursorIndexOfListPosition = getColumnIndexOrThrow(cursor,
                        "listPosition")
                    val cursorIndexOfAutoClaim = getColumnIndexOrThrow(cursor, "autoClaim")
                    val cursorIndexOfClaimUntil = getColumnIndexOrThrow(cursor, "claimUntil")
                    val cursorIndexOfSummary = getColumnIndexOrThrow(cursor, "summary")
                    val cursorIndexOfHint = getColumnIndexOrThrow(cursor, "hint")
                    val cursorIndexOfBriefingJson = getColumnIndexOrThrow(cursor,
                        "briefingJson")
                    val cursorIndexOfCompletionJson = getColumnIndexOrThrow(cursor,
                        "completionJson")
                    val cursorIndexOfRewardItemsJson = getColumnIndexOrThrow(cursor,
                        "rewardItemsJson")
                    val cursorIndexOfJourneyJson = getColumnIndexOrThrow(cursor,
                        "journeyJson")
                    val cursorIndexOfCtaJson = getColumnIndexOrThrow(cursor, "ctaJson")
                    val cursorIndexOfRequirementsRawJson = getColumnIndexOrThrow(cursor,
                        "requirementsRawJson")
                    val cursorIndexOfStoryPayloadJson = getColumnIndexOrThrow(cursor,
                        "storyPayloadJson")
                    // The list is presized with the cursor's row count so it does not grow while
                    // filling. An empty result gives a count of 0 and an empty list, which is
                    // returned as it is, so callers of the list ids get an empty list rather than
                    // null when nothing matches.
                    val _result: MutableList<QuestEntity> = ArrayList(cursor.getCount())
                    // moveToNext advances from the start position before the first row, so the
                    // first call lands on row one, and it returns false once it passes the last
                    // row. Example: a three-row result runs the body three times and gives a list
                    // of size 3, in the order the SQL produced.
                    while (cursor.moveToNext()) {
                        val _item: QuestEntity
                        val _tmpQuestId: String
                        // Assigning the cursor's value to a non-null Kotlin String makes Kotlin
                        // insert a runtime null check. If the cursor yields null for a SQL NULL in
                        // questId, or in any of the 19 columns declared String rather than
                        // String?, the whole call throws instead of skipping the row. Those
                        // columns must therefore never hold NULL.
                        _tmpQuestId = cursor.getString(cursorIndexOfQuestId)
                        val _tmpUserId: String
                        _tmpUserId = cursor.getString(cursorIndexOfUserId)
                        val _tmpTitle: String
                        _tmpTitle = cursor.getString(cursorIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = cursor.getString(cursorIndexOfDescription)
                        val _tmpType: String
                        // type and status are kept as raw strings exactly as stored. No mapping to
                        // fixed values and no validation happen in this code, so an unexpected
                        // status text reaches the entity unchanged.
                        _tmpType = cursor.getString(cursorIndexOfType)
                        val _tmpStatus: String
                        _tmpStatus = cursor.getString(cursorIndexOfStatus)
                        val _tmpRewardXp: Int
                        // The Int fields are read with getInt and no isNull check. What a stored
                        // NULL turns into is therefore left to the cursor, not decided here.
                        _tmpRewardXp = cursor.getInt(cursorIndexOfRewardXp)
                        val _tmpCoinReward: Int
                        _tmpCoinReward = cursor.getInt(cursorIndexOfCoinReward)
                        val _tmpDifficulty: Int
                        _tmpDifficulty = cursor.getInt(cursorIndexOfDifficulty)
                        val _tmpCategory: String
                        _tmpCategory = cursor.getString(cursorIndexOfCategory)
                        val _tmpRequirements: String
                        _tmpRequirements = cursor.getString(cursorIndexOfRequirements)
                        val _tmpTarget: Int
                        // target and progress are read as two separate Ints. No ratio is computed
                        // and no check is made that progress stays within target. Example: a row
                        // storing progress 7 and target 5 reaches the entity as 7 and 5.
                        _tmpTarget = cursor.getInt(cursorIndexOfTarget)
                        val _tmpProgress: Int
                        _tmpProgress = cursor.getInt(cursorIndexOfProgress)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = cursor.getLong(cursorIndexOfCreatedAt)
                        // Each nullable column is declared first and assigned in exactly one of
                        // the two arms below, which Kotlin allows for a val. The isNull test is
                        // what turns a missing start time into null instead of a number. Example:
                        // a quest stored with NULL in startedAt ends up with startedAt = null on
                        // the entity.
                        val _tmpStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null
                        } else {
                            _tmpStartedAt = cursor.getLong(cursorIndexOfStartedAt)
                        }
                        val _tmpCompletedAt: Long?
                        if (cursor.isNull(cursorIndexOfCompletedAt)) {
                            _tmpCompletedAt = null
                        } else {
                            _tmpCompletedAt = cursor.getLong(cursorIndexOfCompletedAt)
                        }
                        val _tmpExpiresAt: Long?
                        if (cursor.isNull(cursorIndexOfExpiresAt)) {
                            _tmpExpiresAt = null
                        } else {
                            _tmpExpiresAt = cursor.getLong(cursorIndexOfExpiresAt)
                        }
                        val _tmpIconResource: String
                        _tmpIconResource = cursor.getString(cursorIndexOfIconResource)
                        val _tmpTags: String
                        _tmpTags = cursor.getString(cursorIndexOfTags)
                        val _tmpRequiredAction: String
                        _tmpRequiredAction = cursor.getString(cursorIndexOfRequiredAction)
                        // Booleans are stored as integers and mapped with a nonzero test. A stored
                        // 1 becomes true and 0 becomes false, and any other number, such as 2 or
                        // -1, also becomes true. The same rule is applied to completed, isSynced,
                        // isTimerActive and autoClaim.
                        val _tmpCompleted: Boolean
                        val _tmp: Int
                        _tmp = cursor.getInt(cursorIndexOfCompleted)
                        _tmpCompleted = _tmp != 0
                        val _tmpIsSynced: Boolean
                        val _tmp_1: Int
                        _tmp_1 = cursor.getInt(cursorIndexOfIsSynced)
                        _tmpIsSynced = _tmp_1 != 0
                        val _tmpServerQuestId: String?
                        if (cursor.isNull(cursorIndexOfServerQuestId)) {
                            _tmpServerQuestId = null
                        } else {
                            _tmpServerQuestId = cursor.getString(cursorIndexOfServerQuestId)
                        }
                        val _tmpTimerStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfTimerStartedAt)) {
                            _tmpTimerStartedAt = null
                        } else {
                            _tmpTimerStartedAt = cursor.getLong(cursorIndexOfTimerStartedAt)
                        }
                        // timerDurationMs is non-null and read without an isNull check, while
                        // timerStartedAt just above is nullable. A row can therefore carry a
                        // duration next to a null start time, and this code keeps both exactly as
                        // stored.
                        val _tmpTimerDurationMs: Long
                        _tmpTimerDurationMs = cursor.getLong(cursorIndexOfTimerDurationMs)
                        val _tmpIsTimerActive: Boolean
                        val _tmp_2: Int
                        _tmp_2 = cursor.getInt(cursorIndexOfIsTimerActive)
                        _tmpIsTimerActive = _tmp_2 != 0
                        val _tmpServerType: String
                        // serverType and serverCategory are read from their own columns, separate
                        // from type and category earlier in the row. Neither pair is derived from
                        // the other here, so each pair comes through independently.
                        _tmpServerType = cursor.getString(cursorIndexOfServerType)
                        val _tmpServerCategory: String
                        _tmpServerCategory = cursor.getString(cursorIndexOfServerCategory)
                        val _tmpTemplateId: String?
                        if (cursor.isNull(cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null
                        } else {
                            _tmpTemplateId = cursor.getString(cursorIndexOfTemplateId)
                        }
                        val _tmpKind: String
                        // kind and unit are non-null text, so a NULL in either fails the whole
                        // call through the Kotlin null check on String.
                        _tmpKind = cursor.getString(cursorIndexOfKind)
                        val _tmpUnit: String
                        _tmpUnit = cursor.getString(cursorIndexOfUnit)
                        val _tmpChapterJson: String?
                        if (cursor.isNull(cursorIndexOfChapterJson)) {
                            _tmpChapterJson = null
                        } else {
                            _tmpChapterJson = cursor.getString(cursorIndexOfChapterJson)
                        }
                        val _tmpEventId: String?
                        if (cursor.isNull(cursorIndexOfEventId)) {
                            _tmpEventId = null
                        } else {
                            _tmpEventId = cursor.getString(cursorIndexOfEventId)
                        }
                        val _tmpSortOrder: Int
                        // sortOrder and listPosition are copied as stored. Any ordering the caller
                        // sees comes from the SQL, because the loop appends in cursor order and
                        // never sorts by either field.
                        _tmpSortOrder = cursor.getInt(cursorIndexOfSortOrder)
                        val _tmpListPosition: Int
                        _tmpListPosition = cursor.getInt(cursorIndexOfListPosition)
                        val _tmpAutoClaim: Boolean
                        val _tmp_3: Int
                        _tmp_3 = cursor.getInt(cursorIndexOfAutoClaim)
                        _tmpAutoClaim = _tmp_3 != 0
                        val _tmpClaimUntil: Long?
                        if (cursor.isNull(cursorIndexOfClaimUntil)) {
                            _tmpClaimUntil = null
                        } else {
                            _tmpClaimUntil = cursor.getLong(cursorIndexOfClaimUntil)
                        }
                        val _tmpSummary: String
                        _tmpSummary = cursor.getString(cursorIndexOfSummary)
                        val _tmpHint: String?
                        if (cursor.isNull(cursorIndexOfHint)) {
                            _tmpHint = null
                        } else {
                            _tmpHint = cursor.getString(cursorIndexOfHint)
                        }
                        val _tmpBriefingJson: String
                        _tmpBriefingJson = cursor.getString(cursorIndexOfBriefingJson)
                        val _tmpCompletionJson: String
                        _tmpCompletionJson = cursor.getString(cursorIndexOfCompletionJson)
                        val _tmpRewardItemsJson: String
                        _tmpRewardItemsJson = cursor.getString(cursorIndexOfRewardItemsJson)
                        val _tmpJourneyJson: String?
                        if (cursor.isNull(cursorIndexOfJourneyJson)) {
                            _tmpJourneyJson = null
                        } else {
                            _tmpJourneyJson = cursor.getString(cursorIndexOfJourneyJson)
                        }
                        val _tmpCtaJson: String?
                        if (cursor.isNull(cursorIndexOfCtaJson)) {
                            _tmpCtaJson = null
                        } else {
                            _tmpCtaJson = cursor.getString(cursorIndexOfCtaJson)
                        }
                        val _tmpRequirementsRawJson: String?
                        if (cursor.isNull(cursorIndexOfRequirementsRawJson)) {
                            _tmpRequirementsRawJson = null
                        } else {
                            _tmpRequirementsRawJson = cursor.getString(cursorIndexOfRequirementsRawJson)
                        }
                        val _tmpStoryPayloadJson: String?
                        if (cursor.isNull(cursorIndexOfStoryPayloadJson)) {
                            _tmpStoryPayloadJson = null
                        } else {
                            _tmpStoryPayloadJson = cursor.getString(cursorIndexOfStoryPayloadJson)
                        }
                        // The constructor receives all 46 values positionally, so their order here
                        // must match QuestEntity's parameter order. Several neighbours share a
                        // type, such as the String run from iconResource to requiredAction or the
                        // Long? run from startedAt to expiresAt. Swapping two of those would still
                        // compile but would quietly put values into the wrong fields.
                        _item = QuestEntity(_tmpQuestId,_tmpUserId,_tmpTitle,_tmpDescription,_tmpType,_tmpStatus,_tmpRewardXp,_tmpCoinReward,_tmpDifficulty,_tmpCategory,_tmpRequirements,_tmpTarget,_tmpProgress,_tmpCreatedAt,_tmpStartedAt,_tmpCompletedAt,_tmpExpiresAt,_tmpIconResource,_tmpTags,_tmpRequiredAction,_tmpCompleted,_tmpIsSynced,_tmpServerQuestId,_tmpTimerStartedAt,_tmpTimerDurationMs,_tmpIsTimerActive,_tmpServerType,_tmpServerCategory,_tmpTemplateId,_tmpKind,_tmpUnit,_tmpChapterJson,_tmpEventId,_tmpSortOrder,_tmpListPosition,_tmpAutoClaim,_tmpClaimUntil,_tmpSummary,_tmpHint,_tmpBriefingJson,_tmpCompletionJson,_tmpRewardItemsJson,_tmpJourneyJson,_tmpCtaJson,_tmpRequirementsRawJson,_tmpStoryPayloadJson)
                        // Rows are appended in cursor order, so list index i holds result row i.
                        // Nothing here deduplicates by questId, so two rows with the same id give
                        // two entities.
                        _result.add(_item)
                    }
                    // Returning from inside the try still runs the finally block first, so the
                    // cursor is closed before the caller receives the list. By this point every
                    // row has already been read into an entity.
                    return _result
                } finally {
                    // Only the cursor is closed here. statement is left for finalize() to release,
                    // and that is what allows call() to run again on this instance.
                    cursor.close()
                }
            }

            // This list branch releases its statement as soon as the read finishes, whether it
            // returned or threw. A second call() on the same instance would execute a statement
            // that has already been released, so an instance with this id serves one read.
            1 -> {
                // Runs the same kind of query on the same database as the branch above. The
                // difference between the branches lies only in what happens to statement
                // afterwards.
                val cursor: Cursor = query(daoImpl.__db, statement, false)
                try {
                    // The column set matches every other branch. Adding a column to QuestEntity
                    // therefore means adding a lookup, a read and a constructor argument in each
                    // of the six branches. Missing one breaks only the ids that reach that branch.
                    val cursorIndexOfQuestId = getColumnIndexOrThrow(cursor, "questId")
                    val cursorIndexOfUserId = getColumnIndexOrThrow(cursor, "userId")
                    val cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                    val cursorIndexOfDescription = getColumnIndexOrThrow(cursor,
                        "description")
                    val cursorIndexOfType = getColumnIndexOrThrow(cursor, "type")
                    val cursorIndexOfStatus = getColumnIndexOrThrow(cursor, "status")
                    val cursorIndexOfRewardXp = getColumnIndexOrThrow(cursor, "rewardXp")
                    val cursorIndexOfCoinReward = getColumnIndexOrThrow(cursor, "coinReward")
                    val cursorIndexOfDifficulty = getColumnIndexOrThrow(cursor, "difficulty")
                    val cursorIndexOfCategory = getColumnIndexOrThrow(cursor, "category")
                    val cursorIndexOfRequirements = getColumnIndexOrThrow(cursor,
                        "requirements")
                    val cursorIndexOfTarget = getColumnIndexOrThrow(cursor, "target")
                    val cursorIndexOfProgress = getColumnIndexOrThrow(cursor, "progress")
                    val cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                    val cursorIndexOfStartedAt = getColumnIndexOrThrow(cursor, "startedAt")
                    val cursorIndexOfCompletedAt = getColumnIndexOrThrow(cursor,
                        "completedAt")
                    val cursorIndexOfExpiresAt = getColumnIndexOrThrow(cursor, "expiresAt")
                    val cursorIndexOfIconResource = getColumnIndexOrThrow(cursor,
                        "iconResource")
                    val cursorIndexOfTags = getColumnIndexOrThrow(cursor, "tags")
                    val cursorIndexOfRequiredAction = getColumnIndexOrThrow(cursor,
                        "requiredAction")
                    val cursorIndexOfCompleted = getColumnIndexOrThrow(cursor, "completed")
                    val cursorIndexOfIsSynced = getColumnIndexOrThrow(cursor, "isSynced")
                    val cursorIndexOfServerQuestId = getColumnIndexOrThrow(cursor,
                        "serverQuestId")
                    val cursorIndexOfTimerStartedAt = getColumnIndexOrThrow(cursor,
                        "timerStartedAt")
                    val cursorIndexOfTimerDurationMs = getColumnIndexOrThrow(cursor,
                        "timerDurationMs")
                    val cursorIndexOfIsTimerActive = getColumnIndexOrThrow(cursor,
                        "isTimerActive")
                    val cursorIndexOfServerType = getColumnIndexOrThrow(cursor, "serverType")
                    val cursorIndexOfServerCategory = getColumnIndexOrThrow(cursor,
                        "serverCategory")
                    val cursorIndexOfTemplateId = getColumnIndexOrThrow(cursor, "templateId")
                    val cursorIndexOfKind = getColumnIndexOrThrow(cursor, "kind")
                    val cursorIndexOfUnit = getColumnIndexOrThrow(cursor, "unit")
                    val cursorIndexOfChapterJson = getColumnIndexOrThrow(cursor,
                        "chapterJson")
                    val cursorIndexOfEventId = getColumnIndexOrThrow(cursor, "eventId")
                    val cursorIndexOfSortOrder = getColumnIndexOrThrow(cursor, "sortOrder")
                    val cursorIndexOfListPosition = getColumnIndexOrThrow(cursor,
                        "listPosition")
                    val cursorIndexOfAutoClaim = getColumnIndexOrThrow(cursor, "autoClaim")
                    val cursorIndexOfClaimUntil = getColumnIndexOrThrow(cursor, "claimUntil")
                    val cursorIndexOfSummary = getColumnIndexOrThrow(cursor, "summary")
                    val cursorIndexOfHint = getColumnIndexOrThrow(cursor, "hint")
                    val cursorIndexOfBriefingJson = getColumnIndexOrThrow(cursor,
                        "briefingJson")
                    val cursorIndexOfCompletionJson = getColumnIndexOrThrow(cursor,
                        "completionJson")
                    val cursorIndexOfRewardItemsJson = getColumnIndexOrThrow(cursor,
                        "rewardItemsJson")
                    val cursorIndexOfJourneyJson = getColumnIndexOrThrow(cursor,
                        "journeyJson")
                    val cursorIndexOfCtaJson = getColumnIndexOrThrow(cursor, "ctaJson")
                    val cursorIndexOfRequirementsRawJson = getColumnIndexOrThrow(cursor,
                        "requirementsRawJson")
                    val cursorIndexOfStoryPayloadJson = getColumnIndexOrThrow(cursor,
                        "storyPayloadJson")
                    // The list is returned whole on success. If any row throws, the exception
                    // leaves call() and every entity built so far is discarded, so callers never
                    // see a partial list.
                    val _result: MutableList<QuestEntity> = ArrayList(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: QuestEntity
                        val _tmpQuestId: String
                        _tmpQuestId = cursor.getString(cursorIndexOfQuestId)
                        val _tmpUserId: String
                        _tmpUserId = cursor.getString(cursorIndexOfUserId)
                        val _tmpTitle: String
                        _tmpTitle = cursor.getString(cursorIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = cursor.getString(cursorIndexOfDescription)
                        val _tmpType: String
                        _tmpType = cursor.getString(cursorIndexOfType)
                        val _tmpStatus: String
                        _tmpStatus = cursor.getString(cursorIndexOfStatus)
                        val _tmpRewardXp: Int
                        // rewardXp and coinReward are plain Int values taken straight from the
                        // cursor. No range or sign check is made, so a negative stored reward
                        // comes through unchanged.
                        _tmpRewardXp = cursor.getInt(cursorIndexOfRewardXp)
                        val _tmpCoinReward: Int
                        _tmpCoinReward = cursor.getInt(cursorIndexOfCoinReward)
                        val _tmpDifficulty: Int
                        _tmpDifficulty = cursor.getInt(cursorIndexOfDifficulty)
                        val _tmpCategory: String
                        _tmpCategory = cursor.getString(cursorIndexOfCategory)
                        val _tmpRequirements: String
                        _tmpRequirements = cursor.getString(cursorIndexOfRequirements)
                        val _tmpTarget: Int
                        _tmpTarget = cursor.getInt(cursorIndexOfTarget)
                        val _tmpProgress: Int
                        _tmpProgress = cursor.getInt(cursorIndexOfProgress)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = cursor.getLong(cursorIndexOfCreatedAt)
                        val _tmpStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null
                        } else {
                            _tmpStartedAt = cursor.getLong(cursorIndexOfStartedAt)
                        }
                        val _tmpCompletedAt: Long?
                        if (cursor.isNull(cursorIndexOfCompletedAt)) {
                            _tmpCompletedAt = null
                        } else {
                            _tmpCompletedAt = cursor.getLong(cursorIndexOfCompletedAt)
                        }
                        val _tmpExpiresAt: Long?
                        if (cursor.isNull(cursorIndexOfExpiresAt)) {
                            _tmpExpiresAt = null
                        } else {
                            _tmpExpiresAt = cursor.getLong(cursorIndexOfExpiresAt)
                        }
                        val _tmpIconResource: String
                        _tmpIconResource = cursor.getString(cursorIndexOfIconResource)
                        val _tmpTags: String
                        _tmpTags = cursor.getString(cursorIndexOfTags)
                        val _tmpRequiredAction: String
                        _tmpRequiredAction = cursor.getString(cursorIndexOfRequiredAction)
                        val _tmpCompleted: Boolean
                        val _tmp: Int
                        _tmp = cursor.getInt(cursorIndexOfCompleted)
                        _tmpCompleted = _tmp != 0
                        val _tmpIsSynced: Boolean
                        val _tmp_1: Int
                        // isSynced follows the nonzero rule: a stored 0 reads as false and
                        // anything else as true. Because it is read with getInt and no isNull
                        // check, the field has no way to express an unknown state.
                        _tmp_1 = cursor.getInt(cursorIndexOfIsSynced)
                        _tmpIsSynced = _tmp_1 != 0
                        // serverQuestId is nullable, so a quest with NULL there keeps null on the
                        // entity. Only the isNull test decides this, and any non-NULL text is kept
                        // as the value.
                        val _tmpServerQuestId: String?
                        if (cursor.isNull(cursorIndexOfServerQuestId)) {
                            _tmpServerQuestId = null
                        } else {
                            _tmpServerQuestId = cursor.getString(cursorIndexOfServerQuestId)
                        }
                        val _tmpTimerStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfTimerStartedAt)) {
                            _tmpTimerStartedAt = null
                        } else {
                            _tmpTimerStartedAt = cursor.getLong(cursorIndexOfTimerStartedAt)
                        }
                        val _tmpTimerDurationMs: Long
                        _tmpTimerDurationMs = cursor.getLong(cursorIndexOfTimerDurationMs)
                        val _tmpIsTimerActive: Boolean
                        val _tmp_2: Int
                        _tmp_2 = cursor.getInt(cursorIndexOfIsTimerActive)
                        _tmpIsTimerActive = _tmp_2 != 0
                        val _tmpServerType: String
                        _tmpServerType = cursor.getString(cursorIndexOfServerType)
                        val _tmpServerCategory: String
                        _tmpServerCategory = cursor.getString(cursorIndexOfServerCategory)
                        val _tmpTemplateId: String?
                        if (cursor.isNull(cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null
                        } else {
                            _tmpTemplateId = cursor.getString(cursorIndexOfTemplateId)
                        }
                        val _tmpKind: String
                        _tmpKind = cursor.getString(cursorIndexOfKind)
                        val _tmpUnit: String
                        _tmpUnit = cursor.getString(cursorIndexOfUnit)
                        val _tmpChapterJson: String?
                        if (cursor.isNull(cursorIndexOfChapterJson)) {
                            _tmpChapterJson = null
                        } else {
                            _tmpChapterJson = cursor.getString(cursorIndexOfChapterJson)
                        }
                        val _tmpEventId: String?
                        if (cursor.isNull(cursorIndexOfEventId)) {
                            _tmpEventId = null
                        } else {
                            _tmpEventId = cursor.getString(cursorIndexOfEventId)
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = cursor.getInt(cursorIndexOfSortOrder)
                        val _tmpListPosition: Int
                        _tmpListPosition = cursor.getInt(cursorIndexOfListPosition)
                        val _tmpAutoClaim: Boolean
                        val _tmp_3: Int
                        _tmp_3 = cursor.getInt(cursorIndexOfAutoClaim)
                        _tmpAutoClaim = _tmp_3 != 0
                        val _tmpClaimUntil: Long?
                        if (cursor.isNull(cursorIndexOfClaimUntil)) {
                            _tmpClaimUntil = null
                        } else {
                            _tmpClaimUntil = cursor.getLong(cursorIndexOfClaimUntil)
                        }
                        val _tmpSummary: String
                        _tmpSummary = cursor.getString(cursorIndexOfSummary)
                        val _tmpHint: String?
                        if (cursor.isNull(cursorIndexOfHint)) {
                            _tmpHint = null
                        } else {
                            _tmpHint = cursor.getString(cursorIndexOfHint)
                        }
                        val _tmpBriefingJson: String
                        _tmpBriefingJson = cursor.getString(cursorIndexOfBriefingJson)
                        val _tmpCompletionJson: String
                        _tmpCompletionJson = cursor.getString(cursorIndexOfCompletionJson)
                        val _tmpRewardItemsJson: String
                        _tmpRewardItemsJson = cursor.getString(cursorIndexOfRewardItemsJson)
                        val _tmpJourneyJson: String?
                        if (cursor.isNull(cursorIndexOfJourneyJson)) {
                            _tmpJourneyJson = null
                        } else {
                            _tmpJourneyJson = cursor.getString(cursorIndexOfJourneyJson)
                        }
                        val _tmpCtaJson: String?
                        if (cursor.isNull(cursorIndexOfCtaJson)) {
                            _tmpCtaJson = null
                        } else {
                            _tmpCtaJson = cursor.getString(cursorIndexOfCtaJson)
                        }
                        val _tmpRequirementsRawJson: String?
                        if (cursor.isNull(cursorIndexOfRequirementsRawJson)) {
                            _tmpRequirementsRawJson = null
                        } else {
                            _tmpRequirementsRawJson = cursor.getString(cursorIndexOfRequirementsRawJson)
                        }
                        val _tmpStoryPayloadJson: String?
                        if (cursor.isNull(cursorIndexOfStoryPayloadJson)) {
                            _tmpStoryPayloadJson = null
                        } else {
                            _tmpStoryPayloadJson = cursor.getString(cursorIndexOfStoryPayloadJson)
                        }
                        _item = QuestEntity(_tmpQuestId,_tmpUserId,_tmpTitle,_tmpDescription,_tmpType,_tmpStatus,_tmpRewardXp,_tmpCoinReward,_tmpDifficulty,_tmpCategory,_tmpRequirements,_tmpTarget,_tmpProgress,_tmpCreatedAt,_tmpStartedAt,_tmpCompletedAt,_tmpExpiresAt,_tmpIconResource,_tmpTags,_tmpRequiredAction,_tmpCompleted,_tmpIsSynced,_tmpServerQuestId,_tmpTimerStartedAt,_tmpTimerDurationMs,_tmpIsTimerActive,_tmpServerType,_tmpServerCategory,_tmpTemplateId,_tmpKind,_tmpUnit,_tmpChapterJson,_tmpEventId,_tmpSortOrder,_tmpListPosition,_tmpAutoClaim,_tmpClaimUntil,_tmpSummary,_tmpHint,_tmpBriefingJson,_tmpCompletionJson,_tmpRewardItemsJson,_tmpJourneyJson,_tmpCtaJson,_tmpRequirementsRawJson,_tmpStoryPayloadJson)
                        _result.add(_item)
                    }
                    // The returned list is fully built before the finally block runs. Releasing
                    // the statement afterwards cannot change what the caller receives.
                    return _result
                } finally {
                    // The cursor is closed first, so the cursor made from this statement is
                    // finished with before the statement is let go. Both lines run whether the
                    // read returned normally or threw.
                    cursor.close()
                    // finalize() has no case for 1, so this line is the only release this
                    // statement gets from the class. From here on the instance must not be called
                    // again.
                    statement.release()
                }
            }

            // This is the second list branch whose statement survives call(). Like id 0, the same
            // instance may execute it repeatedly, and finalize() releases the statement when the
            // object is finalized. Its reading path matches the id 0 branch line for line, so
            // within this class ids 0 and 2 behave identically.
            2 -> {
                // Each execution produces a fresh cursor. Repeated calls for this id therefore
                // never share a cursor, even though they share the statement.
                val cursor: Cursor = query(daoImpl.__db, statement, false)
                try {
                    val cursorIndexOfQuestId = getColumnIndexOrThrow(cursor, "questId")
                    val cursorIndexOfUserId = getColumnIndexOrThrow(cursor, "userId")
                    val cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                    val cursorIndexOfDescription = getColumnIndexOrThrow(cursor,
                        "description")
                    val cursorIndexOfType = getColumnIndexOrThrow(cursor, "type")
                    val cursorIndexOfStatus = getColumnIndexOrThrow(cursor, "status")
                    val cursorIndexOfRewardXp = getColumnIndexOrThrow(cursor, "rewardXp")
                    val cursorIndexOfCoinReward = getColumnIndexOrThrow(cursor, "coinReward")
                    val cursorIndexOfDifficulty = getColumnIndexOrThrow(cursor, "difficulty")
                    val cursorIndexOfCategory = getColumnIndexOrThrow(cursor, "category")
                    val cursorIndexOfRequirements = getColumnIndexOrThrow(cursor,
                        "requirements")
                    val cursorIndexOfTarget = getColumnIndexOrThrow(cursor, "target")
                    val cursorIndexOfProgress = getColumnIndexOrThrow(cursor, "progress")
                    val cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                    val cursorIndexOfStartedAt = getColumnIndexOrThrow(cursor, "startedAt")
                    val cursorIndexOfCompletedAt = getColumnIndexOrThrow(cursor,
                        "completedAt")
                    val cursorIndexOfExpiresAt = getColumnIndexOrThrow(cursor, "expiresAt")
                    val cursorIndexOfIconResource = getColumnIndexOrThrow(cursor,
                        "iconResource")
                    val cursorIndexOfTags = getColumnIndexOrThrow(cursor, "tags")
                    val cursorIndexOfRequiredAction = getColumnIndexOrThrow(cursor,
                        "requiredAction")
                    val cursorIndexOfCompleted = getColumnIndexOrThrow(cursor, "completed")
                    val cursorIndexOfIsSynced = getColumnIndexOrThrow(cursor, "isSynced")
                    val cursorIndexOfServerQuestId = getColumnIndexOrThrow(cursor,
                        "serverQuestId")
                    val cursorIndexOfTimerStartedAt = getColumnIndexOrThrow(cursor,
                        "timerStartedAt")
                    val cursorIndexOfTimerDurationMs = getColumnIndexOrThrow(cursor,
                        "timerDurationMs")
                    val cursorIndexOfIsTimerActive = getColumnIndexOrThrow(cursor,
                        "isTimerActive")
                    val cursorIndexOfServerType = getColumnIndexOrThrow(cursor, "serverType")
                    val cursorIndexOfServerCategory = getColumnIndexOrThrow(cursor,
                        "serverCategory")
                    val cursorIndexOfTemplateId = getColumnIndexOrThrow(cursor, "templateId")
                    val cursorIndexOfKind = getColumnIndexOrThrow(cursor, "kind")
                    val cursorIndexOfUnit = getColumnIndexOrThrow(cursor, "unit")
                    val cursorIndexOfChapterJson = getColumnIndexOrThrow(cursor,
                        "chapterJson")
                    val cursorIndexOfEventId = getColumnIndexOrThrow(cursor, "eventId")
                    val cursorIndexOfSortOrder = getColumnIndexOrThrow(cursor, "sortOrder")
                    val cursorIndexOfListPosition = getColumnIndexOrThrow(cursor,
                        "listPosition")
                    val cursorIndexOfAutoClaim = getColumnIndexOrThrow(cursor, "autoClaim")
                    val cursorIndexOfClaimUntil = getColumnIndexOrThrow(cursor, "claimUntil")
                    val cursorIndexOfSummary = getColumnIndexOrThrow(cursor, "summary")
                    val cursorIndexOfHint = getColumnIndexOrThrow(cursor, "hint")
                    val cursorIndexOfBriefingJson = getColumnIndexOrThrow(cursor,
                        "briefingJson")
                    val cursorIndexOfCompletionJson = getColumnIndexOrThrow(cursor,
                        "completionJson")
                    val cursorIndexOfRewardItemsJson = getColumnIndexOrThrow(cursor,
                        "rewardItemsJson")
                    val cursorIndexOfJourneyJson = getColumnIndexOrThrow(cursor,
                        "journeyJson")
                    val cursorIndexOfCtaJson = getColumnIndexOrThrow(cursor, "ctaJson")
                    val cursorIndexOfRequirementsRawJson = getColumnIndexOrThrow(cursor,
                        "requirementsRawJson")
                    val cursorIndexOfStoryPayloadJson = getColumnIndexOrThrow(cursor,
                        "storyPayloadJson")
                    // Example: a result with 4 rows yields a list presized to 4 and filled with
                    // exactly 4 entities. A result with no rows gives an empty list, not an error
                    // and not null.
                    val _result: MutableList<QuestEntity> = ArrayList(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: QuestEntity
                        val _tmpQuestId: String
                        _tmpQuestId = cursor.getString(cursorIndexOfQuestId)
                        val _tmpUserId: String
                        _tmpUserId = cursor.getString(cursorIndexOfUserId)
                        val _tmpTitle: String
                        _tmpTitle = cursor.getString(cursorIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = cursor.getString(cursorIndexOfDescription)
                        val _tmpType: String
                        _tmpType = cursor.getString(cursorIndexOfType)
                        val _tmpStatus: String
                        _tmpStatus = cursor.getString(cursorIndexOfStatus)
                        val _tmpRewardXp: Int
                        _tmpRewardXp = cursor.getInt(cursorIndexOfRewardXp)
                        val _tmpCoinReward: Int
                        _tmpCoinReward = cursor.getInt(cursorIndexOfCoinReward)
                        val _tmpDifficulty: Int
                        _tmpDifficulty = cursor.getInt(cursorIndexOfDifficulty)
                        val _tmpCategory: String
                        _tmpCategory = cursor.getString(cursorIndexOfCategory)
                        val _tmpRequirements: String
                        _tmpRequirements = cursor.getString(cursorIndexOfRequirements)
                        val _tmpTarget: Int
                        _tmpTarget = cursor.getInt(cursorIndexOfTarget)
                        val _tmpProgress: Int
                        _tmpProgress = cursor.getInt(cursorIndexOfProgress)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = cursor.getLong(cursorIndexOfCreatedAt)
                        val _tmpStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null
                        } else {
                            _tmpStartedAt = cursor.getLong(cursorIndexOfStartedAt)
                        }
                        val _tmpCompletedAt: Long?
                        if (cursor.isNull(cursorIndexOfCompletedAt)) {
                            _tmpCompletedAt = null
                        } else {
                            _tmpCompletedAt = cursor.getLong(cursorIndexOfCompletedAt)
                        }
                        // expiresAt stays null when the column is NULL. This code makes no
                        // comparison against the clock, so rows are returned whatever their
                        // expiresAt holds.
                        val _tmpExpiresAt: Long?
                        if (cursor.isNull(cursorIndexOfExpiresAt)) {
                            _tmpExpiresAt = null
                        } else {
                            _tmpExpiresAt = cursor.getLong(cursorIndexOfExpiresAt)
                        }
                        val _tmpIconResource: String
                        _tmpIconResource = cursor.getString(cursorIndexOfIconResource)
                        val _tmpTags: String
                        // tags is read as a single String with no splitting. Whatever format the
                        // column uses is passed through untouched.
                        _tmpTags = cursor.getString(cursorIndexOfTags)
                        val _tmpRequiredAction: String
                        _tmpRequiredAction = cursor.getString(cursorIndexOfRequiredAction)
                        val _tmpCompleted: Boolean
                        val _tmp: Int
                        _tmp = cursor.getInt(cursorIndexOfCompleted)
                        _tmpCompleted = _tmp != 0
                        val _tmpIsSynced: Boolean
                        val _tmp_1: Int
                        _tmp_1 = cursor.getInt(cursorIndexOfIsSynced)
                        _tmpIsSynced = _tmp_1 != 0
                        val _tmpServerQuestId: String?
                        if (cursor.isNull(cursorIndexOfServerQuestId)) {
                            _tmpServerQuestId = null
                        } else {
                            _tmpServerQuestId = cursor.getString(cursorIndexOfServerQuestId)
                        }
                        val _tmpTimerStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfTimerStartedAt)) {
                            _tmpTimerStartedAt = null
                        } else {
                            _tmpTimerStartedAt = cursor.getLong(cursorIndexOfTimerStartedAt)
                        }
                        val _tmpTimerDurationMs: Long
                        _tmpTimerDurationMs = cursor.getLong(cursorIndexOfTimerDurationMs)
                        val _tmpIsTimerActive: Boolean
                        val _tmp_2: Int
                        _tmp_2 = cursor.getInt(cursorIndexOfIsTimerActive)
                        // isTimerActive comes only from its own column and is not checked against
                        // timerStartedAt. A row with a nonzero flag and a NULL start time is
                        // returned exactly that way.
                        _tmpIsTimerActive = _tmp_2 != 0
                        val _tmpServerType: String
                        _tmpServerType = cursor.getString(cursorIndexOfServerType)
                        val _tmpServerCategory: String
                        _tmpServerCategory = cursor.getString(cursorIndexOfServerCategory)
                        val _tmpTemplateId: String?
                        if (cursor.isNull(cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null
                        } else {
                            _tmpTemplateId = cursor.getString(cursorIndexOfTemplateId)
                        }
                        val _tmpKind: String
                        _tmpKind = cursor.getString(cursorIndexOfKind)
                        val _tmpUnit: String
                        _tmpUnit = cursor.getString(cursorIndexOfUnit)
                        val _tmpChapterJson: String?
                        if (cursor.isNull(cursorIndexOfChapterJson)) {
                            _tmpChapterJson = null
                        } else {
                            _tmpChapterJson = cursor.getString(cursorIndexOfChapterJson)
                        }
                        val _tmpEventId: String?
                        if (cursor.isNull(cursorIndexOfEventId)) {
                            _tmpEventId = null
                        } else {
                            _tmpEventId = cursor.getString(cursorIndexOfEventId)
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = cursor.getInt(cursorIndexOfSortOrder)
                        val _tmpListPosition: Int
                        _tmpListPosition = cursor.getInt(cursorIndexOfListPosition)
                        val _tmpAutoClaim: Boolean
                        val _tmp_3: Int
                        _tmp_3 = cursor.getInt(cursorIndexOfAutoClaim)
                        _tmpAutoClaim = _tmp_3 != 0
                        val _tmpClaimUntil: Long?
                        if (cursor.isNull(cursorIndexOfClaimUntil)) {
                            _tmpClaimUntil = null
                        } else {
                            _tmpClaimUntil = cursor.getLong(cursorIndexOfClaimUntil)
                        }
                        val _tmpSummary: String
                        _tmpSummary = cursor.getString(cursorIndexOfSummary)
                        val _tmpHint: String?
                        if (cursor.isNull(cursorIndexOfHint)) {
                            _tmpHint = null
                        } else {
                            // hint is nullable, unlike summary just above. A NULL hint yields
                            // null, while a NULL summary would fail the whole call through the
                            // non-null check on String.
                            _tmpHint = cursor.getString(cursorIndexOfHint)
                        }
                        val _tmpBriefingJson: String
                        _tmpBriefingJson = cursor.getString(cursorIndexOfBriefingJson)
                        val _tmpCompletionJson: String
                        _tmpCompletionJson = cursor.getString(cursorIndexOfCompletionJson)
                        val _tmpRewardItemsJson: String
                        _tmpRewardItemsJson = cursor.getString(cursorIndexOfRewardItemsJson)
                        val _tmpJourneyJson: String?
                        if (cursor.isNull(cursorIndexOfJourneyJson)) {
                            _tmpJourneyJson = null
                        } else {
                            _tmpJourneyJson = cursor.getString(cursorIndexOfJourneyJson)
                        }
                        val _tmpCtaJson: String?
                        if (cursor.isNull(cursorIndexOfCtaJson)) {
                            _tmpCtaJson = null
                        } else {
                            _tmpCtaJson = cursor.getString(cursorIndexOfCtaJson)
                        }
                        val _tmpRequirementsRawJson: String?
                        if (cursor.isNull(cursorIndexOfRequirementsRawJson)) {
                            _tmpRequirementsRawJson = null
                        } else {
                            _tmpRequirementsRawJson = cursor.getString(cursorIndexOfRequirementsRawJson)
                        }
                        val _tmpStoryPayloadJson: String?
                        if (cursor.isNull(cursorIndexOfStoryPayloadJson)) {
                            _tmpStoryPayloadJson = null
                        } else {
                            _tmpStoryPayloadJson = cursor.getString(cursorIndexOfStoryPayloadJson)
                        }
                        _item = QuestEntity(_tmpQuestId,_tmpUserId,_tmpTitle,_tmpDescription,_tmpType,_tmpStatus,_tmpRewardXp,_tmpCoinReward,_tmpDifficulty,_tmpCategory,_tmpRequirements,_tmpTarget,_tmpProgress,_tmpCreatedAt,_tmpStartedAt,_tmpCompletedAt,_tmpExpiresAt,_tmpIconResource,_tmpTags,_tmpRequiredAction,_tmpCompleted,_tmpIsSynced,_tmpServerQuestId,_tmpTimerStartedAt,_tmpTimerDurationMs,_tmpIsTimerActive,_tmpServerType,_tmpServerCategory,_tmpTemplateId,_tmpKind,_tmpUnit,_tmpChapterJson,_tmpEventId,_tmpSortOrder,_tmpListPosition,_tmpAutoClaim,_tmpClaimUntil,_tmpSummary,_tmpHint,_tmpBriefingJson,_tmpCompletionJson,_tmpRewardItemsJson,_tmpJourneyJson,_tmpCtaJson,_tmpRequirementsRawJson,_tmpStoryPayloadJson)
                        _result.add(_item)
                    }
                    // Like the id 0 branch, this returns without releasing the statement. The
                    // finally below closes only the cursor.
                    return _result
                } finally {
                    // Leaving statement alone is what lets id 2 be called again. Its release
                    // happens in finalize(), which has a case for 2.
                    cursor.close()
                }
            }

            // This is the third list branch, and it releases at the end of the read like id 1.
            // Within this class ids 1 and 3 behave identically, so a second call() on an instance
            // with either id would run a released statement.
            3 -> {
                // Everything after this line is inside the try. Any failure from here on,
                // including a column lookup that throws, still reaches the finally that closes the
                // cursor and releases the statement.
                val cursor: Cursor = query(daoImpl.__db, statement, false)
                try {
                    val cursorIndexOfQuestId = getColumnIndexOrThrow(cursor, "questId")
                    val cursorIndexOfUserId = getColumnIndexOrThrow(cursor, "userId")
                    val cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                    val cursorIndexOfDescription = getColumnIndexOrThrow(cursor,
                        "description")
                    val cursorIndexOfType = getColumnIndexOrThrow(cursor, "type")
                    val cursorIndexOfStatus = getColumnIndexOrThrow(cursor, "status")
                    val cursorIndexOfRewardXp = getColumnIndexOrThrow(cursor, "rewardXp")
                    val cursorIndexOfCoinReward = getColumnIndexOrThrow(cursor, "coinReward")
                    val cursorIndexOfDifficulty = getColumnIndexOrThrow(cursor, "difficulty")
                    val cursorIndexOfCategory = getColumnIndexOrThrow(cursor, "category")
                    val cursorIndexOfRequirements = getColumnIndexOrThrow(cursor,
                        "requirements")
                    val cursorIndexOfTarget = getColumnIndexOrThrow(cursor, "target")
                    val cursorIndexOfProgress = getColumnIndexOrThrow(cursor, "progress")
                    val cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                    val cursorIndexOfStartedAt = getColumnIndexOrThrow(cursor, "startedAt")
                    val cursorIndexOfCompletedAt = getColumnIndexOrThrow(cursor,
                        "completedAt")
                    val cursorIndexOfExpiresAt = getColumnIndexOrThrow(cursor, "expiresAt")
                    val cursorIndexOfIconResource = getColumnIndexOrThrow(cursor,
                        "iconResource")
                    val cursorIndexOfTags = getColumnIndexOrThrow(cursor, "tags")
                    val cursorIndexOfRequiredAction = getColumnIndexOrThrow(cursor,
                        "requiredAction")
                    val cursorIndexOfCompleted = getColumnIndexOrThrow(cursor, "completed")
                    val cursorIndexOfIsSynced = getColumnIndexOrThrow(cursor, "isSynced")
                    val cursorIndexOfServerQuestId = getColumnIndexOrThrow(cursor,
                        "serverQuestId")
                    val cursorIndexOfTimerStartedAt = getColumnIndexOrThrow(cursor,
                        "timerStartedAt")
                    val cursorIndexOfTimerDurationMs = getColumnIndexOrThrow(cursor,
                        "timerDurationMs")
                    val cursorIndexOfIsTimerActive = getColumnIndexOrThrow(cursor,
                        "isTimerActive")
                    val cursorIndexOfServerType = getColumnIndexOrThrow(cursor, "serverType")
                    val cursorIndexOfServerCategory = getColumnIndexOrThrow(cursor,
                        "serverCategory")
                    val cursorIndexOfTemplateId = getColumnIndexOrThrow(cursor, "templateId")
                    val cursorIndexOfKind = getColumnIndexOrThrow(cursor, "kind")
                    val cursorIndexOfUnit = getColumnIndexOrThrow(cursor, "unit")
                    val cursorIndexOfChapterJson = getColumnIndexOrThrow(cursor,
                        "chapterJson")
                    val cursorIndexOfEventId = getColumnIndexOrThrow(cursor, "eventId")
                    val cursorIndexOfSortOrder = getColumnIndexOrThrow(cursor, "sortOrder")
                    val cursorIndexOfListPosition = getColumnIndexOrThrow(cursor,
                        "listPosition")
                    val cursorIndexOfAutoClaim = getColumnIndexOrThrow(cursor, "autoClaim")
                    val cursorIndexOfClaimUntil = getColumnIndexOrThrow(cursor, "claimUntil")
                    val cursorIndexOfSummary = getColumnIndexOrThrow(cursor, "summary")
                    val cursorIndexOfHint = getColumnIndexOrThrow(cursor, "hint")
                    val cursorIndexOfBriefingJson = getColumnIndexOrThrow(cursor,
                        "briefingJson")
                    val cursorIndexOfCompletionJson = getColumnIndexOrThrow(cursor,
                        "completionJson")
                    val cursorIndexOfRewardItemsJson = getColumnIndexOrThrow(cursor,
                        "rewardItemsJson")
                    val cursorIndexOfJourneyJson = getColumnIndexOrThrow(cursor,
                        "journeyJson")
                    val cursorIndexOfCtaJson = getColumnIndexOrThrow(cursor, "ctaJson")
                    val cursorIndexOfRequirementsRawJson = getColumnIndexOrThrow(cursor,
                        "requirementsRawJson")
                    val cursorIndexOfStoryPayloadJson = getColumnIndexOrThrow(cursor,
                        "storyPayloadJson")
                    // The list is built completely before it is returned. A failure on the last
                    // row therefore discards every entity built so far, and id 3 never yields a
                    // partial result.
                    val _result: MutableList<QuestEntity> = ArrayList(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: QuestEntity
                        val _tmpQuestId: String
                        _tmpQuestId = cursor.getString(cursorIndexOfQuestId)
                        val _tmpUserId: String
                        _tmpUserId = cursor.getString(cursorIndexOfUserId)
                        val _tmpTitle: String
                        _tmpTitle = cursor.getString(cursorIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = cursor.getString(cursorIndexOfDescription)
                        val _tmpType: String
                        _tmpType = cursor.getString(cursorIndexOfType)
                        val _tmpStatus: String
                        _tmpStatus = cursor.getString(cursorIndexOfStatus)
                        val _tmpRewardXp: Int
                        _tmpRewardXp = cursor.getInt(cursorIndexOfRewardXp)
                        val _tmpCoinReward: Int
                        // coinReward sits next to rewardXp with the same Int type, and both are
                        // passed positionally. Their constructor order matters because a swap
                        // would not be caught by the compiler.
                        _tmpCoinReward = cursor.getInt(cursorIndexOfCoinReward)
                        val _tmpDifficulty: Int
                        _tmpDifficulty = cursor.getInt(cursorIndexOfDifficulty)
                        val _tmpCategory: String
                        _tmpCategory = cursor.getString(cursorIndexOfCategory)
                        val _tmpRequirements: String
                        _tmpRequirements = cursor.getString(cursorIndexOfRequirements)
                        val _tmpTarget: Int
                        _tmpTarget = cursor.getInt(cursorIndexOfTarget)
                        val _tmpProgress: Int
                        _tmpProgress = cursor.getInt(cursorIndexOfProgress)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = cursor.getLong(cursorIndexOfCreatedAt)
                        val _tmpStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null
                        } else {
                            _tmpStartedAt = cursor.getLong(cursorIndexOfStartedAt)
                        }
                        val _tmpCompletedAt: Long?
                        if (cursor.isNull(cursorIndexOfCompletedAt)) {
                            _tmpCompletedAt = null
                        } else {
                            _tmpCompletedAt = cursor.getLong(cursorIndexOfCompletedAt)
                        }
                        val _tmpExpiresAt: Long?
                        if (cursor.isNull(cursorIndexOfExpiresAt)) {
                            _tmpExpiresAt = null
                        } else {
                            _tmpExpiresAt = cursor.getLong(cursorIndexOfExpiresAt)
                        }
                        val _tmpIconResource: String
                        _tmpIconResource = cursor.getString(cursorIndexOfIconResource)
                        val _tmpTags: String
                        _tmpTags = cursor.getString(cursorIndexOfTags)
                        val _tmpRequiredAction: String
                        _tmpRequiredAction = cursor.getString(cursorIndexOfRequiredAction)
                        val _tmpCompleted: Boolean
                        val _tmp: Int
                        _tmp = cursor.getInt(cursorIndexOfCompleted)
                        _tmpCompleted = _tmp != 0
                        val _tmpIsSynced: Boolean
                        val _tmp_1: Int
                        _tmp_1 = cursor.getInt(cursorIndexOfIsSynced)
                        _tmpIsSynced = _tmp_1 != 0
                        val _tmpServerQuestId: String?
                        if (cursor.isNull(cursorIndexOfServerQuestId)) {
                            _tmpServerQuestId = null
                        } else {
                            _tmpServerQuestId = cursor.getString(cursorIndexOfServerQuestId)
                        }
                        val _tmpTimerStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfTimerStartedAt)) {
                            _tmpTimerStartedAt = null
                        } else {
                            _tmpTimerStartedAt = cursor.getLong(cursorIndexOfTimerStartedAt)
                        }
                        val _tmpTimerDurationMs: Long
                        _tmpTimerDurationMs = cursor.getLong(cursorIndexOfTimerDurationMs)
                        val _tmpIsTimerActive: Boolean
                        val _tmp_2: Int
                        _tmp_2 = cursor.getInt(cursorIndexOfIsTimerActive)
                        _tmpIsTimerActive = _tmp_2 != 0
                        val _tmpServerType: String
                        _tmpServerType = cursor.getString(cursorIndexOfServerType)
                        val _tmpServerCategory: String
                        _tmpServerCategory = cursor.getString(cursorIndexOfServerCategory)
                        val _tmpTemplateId: String?
                        if (cursor.isNull(cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null
                        } else {
                            _tmpTemplateId = cursor.getString(cursorIndexOfTemplateId)
                        }
                        val _tmpKind: String
                        _tmpKind = cursor.getString(cursorIndexOfKind)
                        val _tmpUnit: String
                        _tmpUnit = cursor.getString(cursorIndexOfUnit)
                        // chapterJson, like the other columns ending in Json, is returned as raw
                        // text. No parsing happens here, so this code does not detect malformed
                        // JSON.
                        val _tmpChapterJson: String?
                        if (cursor.isNull(cursorIndexOfChapterJson)) {
                            _tmpChapterJson = null
                        } else {
                            _tmpChapterJson = cursor.getString(cursorIndexOfChapterJson)
                        }
                        val _tmpEventId: String?
                        if (cursor.isNull(cursorIndexOfEventId)) {
                            _tmpEventId = null
                        } else {
                            _tmpEventId = cursor.getString(cursorIndexOfEventId)
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = cursor.getInt(cursorIndexOfSortOrder)
                        val _tmpListPosition: Int
                        _tmpListPosition = cursor.getInt(cursorIndexOfListPosition)
                        val _tmpAutoClaim: Boolean
                        val _tmp_3: Int
                        _tmp_3 = cursor.getInt(cursorIndexOfAutoClaim)
                        // autoClaim uses the same nonzero test as the other flags: a stored 1
                        // gives true and 0 gives false.
                        _tmpAutoClaim = _tmp_3 != 0
                        // claimUntil is a nullable Long. When the column is NULL the entity gets
                        // null; otherwise it gets the stored number unchanged, with no unit
                        // conversion in this code.
                        val _tmpClaimUntil: Long?
                        if (cursor.isNull(cursorIndexOfClaimUntil)) {
                            _tmpClaimUntil = null
                        } else {
                            _tmpClaimUntil = cursor.getLong(cursorIndexOfClaimUntil)
                        }
                        val _tmpSummary: String
                        // summary is non-null text, so a NULL here makes the implicit Kotlin null
                        // check throw. The whole call fails, not just this row.
                        _tmpSummary = cursor.getString(cursorIndexOfSummary)
                        val _tmpHint: String?
                        if (cursor.isNull(cursorIndexOfHint)) {
                            _tmpHint = null
                        } else {
                            _tmpHint = cursor.getString(cursorIndexOfHint)
                        }
                        val _tmpBriefingJson: String
                        _tmpBriefingJson = cursor.getString(cursorIndexOfBriefingJson)
                        val _tmpCompletionJson: String
                        _tmpCompletionJson = cursor.getString(cursorIndexOfCompletionJson)
                        val _tmpRewardItemsJson: String
                        _tmpRewardItemsJson = cursor.getString(cursorIndexOfRewardItemsJson)
                        val _tmpJourneyJson: String?
                        if (cursor.isNull(cursorIndexOfJourneyJson)) {
                            _tmpJourneyJson = null
                        } else {
                            _tmpJourneyJson = cursor.getString(cursorIndexOfJourneyJson)
                        }
                        val _tmpCtaJson: String?
                        if (cursor.isNull(cursorIndexOfCtaJson)) {
                            _tmpCtaJson = null
                        } else {
                            _tmpCtaJson = cursor.getString(cursorIndexOfCtaJson)
                        }
                        val _tmpRequirementsRawJson: String?
                        if (cursor.isNull(cursorIndexOfRequirementsRawJson)) {
                            _tmpRequirementsRawJson = null
                        } else {
                            _tmpRequirementsRawJson = cursor.getString(cursorIndexOfRequirementsRawJson)
                        }
                        val _tmpStoryPayloadJson: String?
                        if (cursor.isNull(cursorIndexOfStoryPayloadJson)) {
                            _tmpStoryPayloadJson = null
                        } else {
                            _tmpStoryPayloadJson = cursor.getString(cursorIndexOfStoryPayloadJson)
                        }
                        _item = QuestEntity(_tmpQuestId,_tmpUserId,_tmpTitle,_tmpDescription,_tmpType,_tmpStatus,_tmpRewardXp,_tmpCoinReward,_tmpDifficulty,_tmpCategory,_tmpRequirements,_tmpTarget,_tmpProgress,_tmpCreatedAt,_tmpStartedAt,_tmpCompletedAt,_tmpExpiresAt,_tmpIconResource,_tmpTags,_tmpRequiredAction,_tmpCompleted,_tmpIsSynced,_tmpServerQuestId,_tmpTimerStartedAt,_tmpTimerDurationMs,_tmpIsTimerActive,_tmpServerType,_tmpServerCategory,_tmpTemplateId,_tmpKind,_tmpUnit,_tmpChapterJson,_tmpEventId,_tmpSortOrder,_tmpListPosition,_tmpAutoClaim,_tmpClaimUntil,_tmpSummary,_tmpHint,_tmpBriefingJson,_tmpCompletionJson,_tmpRewardItemsJson,_tmpJourneyJson,_tmpCtaJson,_tmpRequirementsRawJson,_tmpStoryPayloadJson)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Uses the same close-then-release order as the id 1 branch, so the cursor is
                    // finished with before its statement is let go.
                    cursor.close()
                    // The statement is released whether the read succeeded or threw. finalize()
                    // has no case for 3, so this line is the only release for this id.
                    statement.release()
                }
            }

            // This single-entity branch reads at most one row and returns null when there is none.
            // A caller using this id must cast the result to QuestEntity?, not to a list.
            4 -> {
                val cursor: Cursor = query(daoImpl.__db, statement, false)
                try {
                    // These lookups depend on the cursor's column names, not on its rows. An empty
                    // result therefore still passes them and reaches the null return below.
                    val cursorIndexOfQuestId = getColumnIndexOrThrow(cursor, "questId")
                    val cursorIndexOfUserId = getColumnIndexOrThrow(cursor, "userId")
                    val cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                    val cursorIndexOfDescription = getColumnIndexOrThrow(cursor,
                        "description")
                    val cursorIndexOfType = getColumnIndexOrThrow(cursor, "type")
                    val cursorIndexOfStatus = getColumnIndexOrThrow(cursor, "status")
                    val cursorIndexOfRewardXp = getColumnIndexOrThrow(cursor, "rewardXp")
                    val cursorIndexOfCoinReward = getColumnIndexOrThrow(cursor, "coinReward")
                    val cursorIndexOfDifficulty = getColumnIndexOrThrow(cursor, "difficulty")
                    val cursorIndexOfCategory = getColumnIndexOrThrow(cursor, "category")
                    val cursorIndexOfRequirements = getColumnIndexOrThrow(cursor,
                        "requirements")
                    val cursorIndexOfTarget = getColumnIndexOrThrow(cursor, "target")
                    val cursorIndexOfProgress = getColumnIndexOrThrow(cursor, "progress")
                    val cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                    val cursorIndexOfStartedAt = getColumnIndexOrThrow(cursor, "startedAt")
                    val cursorIndexOfCompletedAt = getColumnIndexOrThrow(cursor,
                        "completedAt")
                    val cursorIndexOfExpiresAt = getColumnIndexOrThrow(cursor, "expiresAt")
                    val cursorIndexOfIconResource = getColumnIndexOrThrow(cursor,
                        "iconResource")
                    val cursorIndexOfTags = getColumnIndexOrThrow(cursor, "tags")
                    val cursorIndexOfRequiredAction = getColumnIndexOrThrow(cursor,
                        "requiredAction")
                    val cursorIndexOfCompleted = getColumnIndexOrThrow(cursor, "completed")
                    val cursorIndexOfIsSynced = getColumnIndexOrThrow(cursor, "isSynced")
                    val cursorIndexOfServerQuestId = getColumnIndexOrThrow(cursor,
                        "serverQuestId")
                    val cursorIndexOfTimerStartedAt = getColumnIndexOrThrow(cursor,
                        "timerStartedAt")
                    val cursorIndexOfTimerDurationMs = getColumnIndexOrThrow(cursor,
                        "timerDurationMs")
                    val cursorIndexOfIsTimerActive = getColumnIndexOrThrow(cursor,
                        "isTimerActive")
                    val cursorIndexOfServerType = getColumnIndexOrThrow(cursor, "serverType")
                    val cursorIndexOfServerCategory = getColumnIndexOrThrow(cursor,
                        "serverCategory")
                    val cursorIndexOfTemplateId = getColumnIndexOrThrow(cursor, "templateId")
                    val cursorIndexOfKind = getColumnIndexOrThrow(cursor, "kind")
                    val cursorIndexOfUnit = getColumnIndexOrThrow(cursor, "unit")
                    val cursorIndexOfChapterJson = getColumnIndexOrThrow(cursor,
                        "chapterJson")
                    val cursorIndexOfEventId = getColumnIndexOrThrow(cursor, "eventId")
                    val cursorIndexOfSortOrder = getColumnIndexOrThrow(cursor, "sortOrder")
                    val cursorIndexOfListPosition = getColumnIndexOrThrow(cursor,
                        "listPosition")
                    val cursorIndexOfAutoClaim = getColumnIndexOrThrow(cursor, "autoClaim")
                    val cursorIndexOfClaimUntil = getColumnIndexOrThrow(cursor, "claimUntil")
                    val cursorIndexOfSummary = getColumnIndexOrThrow(cursor, "summary")
                    val cursorIndexOfHint = getColumnIndexOrThrow(cursor, "hint")
                    val cursorIndexOfBriefingJson = getColumnIndexOrThrow(cursor,
                        "briefingJson")
                    val cursorIndexOfCompletionJson = getColumnIndexOrThrow(cursor,
                        "completionJson")
                    val cursorIndexOfRewardItemsJson = getColumnIndexOrThrow(cursor,
                        "rewardItemsJson")
                    val cursorIndexOfJourneyJson = getColumnIndexOrThrow(cursor,
                        "journeyJson")
                    val cursorIndexOfCtaJson = getColumnIndexOrThrow(cursor, "ctaJson")
                    val cursorIndexOfRequirementsRawJson = getColumnIndexOrThrow(cursor,
                        "requirementsRawJson")
                    val cursorIndexOfStoryPayloadJson = getColumnIndexOrThrow(cursor,
                        "storyPayloadJson")
                    // Declared without a value and assigned in exactly one arm of the if below, so
                    // Kotlin guarantees it is set before the return.
                    val _result: QuestEntity?
                    if (cursor.moveToFirst()) {
                        val _tmpQuestId: String
                        _tmpQuestId = cursor.getString(cursorIndexOfQuestId)
                        val _tmpUserId: String
                        _tmpUserId = cursor.getString(cursorIndexOfUserId)
                        val _tmpTitle: String
                        _tmpTitle = cursor.getString(cursorIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = cursor.getString(cursorIndexOfDescription)
                        val _tmpType: String
                        _tmpType = cursor.getString(cursorIndexOfType)
                        val _tmpStatus: String
                        _tmpStatus = cursor.getString(cursorIndexOfStatus)
                        val _tmpRewardXp: Int
                        _tmpRewardXp = cursor.getInt(cursorIndexOfRewardXp)
                        val _tmpCoinReward: Int
                        _tmpCoinReward = cursor.getInt(cursorIndexOfCoinReward)
                        val _tmpDifficulty: Int
                        _tmpDifficulty = cursor.getInt(cursorIndexOfDifficulty)
                        val _tmpCategory: String
                        _tmpCategory = cursor.getString(cursorIndexOfCategory)
                        val _tmpRequirements: String
                        _tmpRequirements = cursor.getString(cursorIndexOfRequirements)
                        val _tmpTarget: Int
                        _tmpTarget = cursor.getInt(cursorIndexOfTarget)
                        val _tmpProgress: Int
                        _tmpProgress = cursor.getInt(cursorIndexOfProgress)
                        val _tmpCreatedAt: Long
                        // createdAt is non-null and read with getLong directly. The other
                        // timestamps nearby, startedAt, completedAt and expiresAt, all go through
                        // isNull first.
                        _tmpCreatedAt = cursor.getLong(cursorIndexOfCreatedAt)
                        val _tmpStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null
                        } else {
                            _tmpStartedAt = cursor.getLong(cursorIndexOfStartedAt)
                        }
                        val _tmpCompletedAt: Long?
                        if (cursor.isNull(cursorIndexOfCompletedAt)) {
                            _tmpCompletedAt = null
                        } else {
                            _tmpCompletedAt = cursor.getLong(cursorIndexOfCompletedAt)
                        }
                        val _tmpExpiresAt: Long?
                        if (cursor.isNull(cursorIndexOfExpiresAt)) {
                            _tmpExpiresAt = null
                        } else {
                            _tmpExpiresAt = cursor.getLong(cursorIndexOfExpiresAt)
                        }
                        val _tmpIconResource: String
                        _tmpIconResource = cursor.getString(cursorIndexOfIconResource)
                        val _tmpTags: String
                        _tmpTags = cursor.getString(cursorIndexOfTags)
                        val _tmpRequiredAction: String
                        _tmpRequiredAction = cursor.getString(cursorIndexOfRequiredAction)
                        val _tmpCompleted: Boolean
                        val _tmp: Int
                        _tmp = cursor.getInt(cursorIndexOfCompleted)
                        _tmpCompleted = _tmp != 0
                        val _tmpIsSynced: Boolean
                        val _tmp_1: Int
                        _tmp_1 = cursor.getInt(cursorIndexOfIsSynced)
                        _tmpIsSynced = _tmp_1 != 0
                        val _tmpServerQuestId: String?
                        if (cursor.isNull(cursorIndexOfServerQuestId)) {
                            _tmpServerQuestId = null
                        } else {
                            _tmpServerQuestId = cursor.getString(cursorIndexOfServerQuestId)
                        }
                        val _tmpTimerStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfTimerStartedAt)) {
                            _tmpTimerStartedAt = null
                        } else {
                            // timerStartedAt stays null unless the column holds a value. Nothing
                            // here checks it against timerDurationMs or isTimerActive.
                            _tmpTimerStartedAt = cursor.getLong(cursorIndexOfTimerStartedAt)
                        }
                        val _tmpTimerDurationMs: Long
                        _tmpTimerDurationMs = cursor.getLong(cursorIndexOfTimerDurationMs)
                        val _tmpIsTimerActive: Boolean
                        val _tmp_2: Int
                        _tmp_2 = cursor.getInt(cursorIndexOfIsTimerActive)
                        _tmpIsTimerActive = _tmp_2 != 0
                        val _tmpServerType: String
                        _tmpServerType = cursor.getString(cursorIndexOfServerType)
                        val _tmpServerCategory: String
                        _tmpServerCategory = cursor.getString(cursorIndexOfServerCategory)
                        val _tmpTemplateId: String?
                        if (cursor.isNull(cursorIndexOfTemplateId)) {
                            _tmpTemplateId = null
                        } else {
                            _tmpTemplateId = cursor.getString(cursorIndexOfTemplateId)
                        }
                        val _tmpKind: String
                        _tmpKind = cursor.getString(cursorIndexOfKind)
                        val _tmpUnit: String
                        _tmpUnit = cursor.getString(cursorIndexOfUnit)
                        val _tmpChapterJson: String?
                        if (cursor.isNull(cursorIndexOfChapterJson)) {
                            _tmpChapterJson = null
                        } else {
                            _tmpChapterJson = cursor.getString(cursorIndexOfChapterJson)
                        }
                        val _tmpEventId: String?
                        if (cursor.isNull(cursorIndexOfEventId)) {
                            _tmpEventId = null
                        } else {
                            _tmpEventId = cursor.getString(cursorIndexOfEventId)
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = cursor.getInt(cursorIndexOfSortOrder)
                        val _tmpListPosition: Int
                        _tmpListPosition = cursor.getInt(cursorIndexOfListPosition)
                        val _tmpAutoClaim: Boolean
                        val _tmp_3: Int
                        _tmp_3 = cursor.getInt(cursorIndexOfAutoClaim)
                        _tmpAutoClaim = _tmp_3 != 0
                        val _tmpClaimUntil: Long?
                        if (cursor.isNull(cursorIndexOfClaimUntil)) {
                            _tmpClaimUntil = null
                        } else {
                            _tmpClaimUntil = cursor.getLong(cursorIndexOfClaimUntil)
                        }
                        val _tmpSummary: String
                        _tmpSummary = cursor.getString(cursorIndexOfSummary)
                        val _tmpHint: String?
                        if (cursor.isNull(cursorIndexOfHint)) {
                            _tmpHint = null
                        } else {
                            _tmpHint = cursor.getString(cursorIndexOfHint)
                        }
                        val _tmpBriefingJson: String
                        // briefingJson, completionJson and rewardItemsJson are non-null text.
                        // journeyJson, ctaJson, requirementsRawJson and storyPayloadJson below are
                        // nullable, and only that second group may hold NULL without failing the
                        // read.
                        _tmpBriefingJson = cursor.getString(cursorIndexOfBriefingJson)
                        val _tmpCompletionJson: String
                        _tmpCompletionJson = cursor.getString(cursorIndexOfCompletionJson)
                        val _tmpRewardItemsJson: String
                        _tmpRewardItemsJson = cursor.getString(cursorIndexOfRewardItemsJson)
                        val _tmpJourneyJson: String?
                        if (cursor.isNull(cursorIndexOfJourneyJson)) {
                            _tmpJourneyJson = null
                        } else {
                            _tmpJourneyJson = cursor.getString(cursorIndexOfJourneyJson)
                        }
                        val _tmpCtaJson: String?
                        if (cursor.isNull(cursorIndexOfCtaJson)) {
                            _tmpCtaJson = null
                        } else {
                            _tmpCtaJson = cursor.getString(cursorIndexOfCtaJson)
                        }
                        val _tmpRequirementsRawJson: String?
                        if (cursor.isNull(cursorIndexOfRequirementsRawJson)) {
                            _tmpRequirementsRawJson = null
                        } else {
                            _tmpRequirementsRawJson = cursor.getString(cursorIndexOfRequirementsRawJson)
                        }
                        val _tmpStoryPayloadJson: String?
                        if (cursor.isNull(cursorIndexOfStoryPayloadJson)) {
                            _tmpStoryPayloadJson = null
                        } else {
                            _tmpStoryPayloadJson = cursor.getString(cursorIndexOfStoryPayloadJson)
                        }
                        // Uses the same positional constructor call as the list branches, but
                        // assigns the entity straight to _result instead of adding it to a list.
                        _result = QuestEntity(_tmpQuestId,_tmpUserId,_tmpTitle,_tmpDescription,_tmpType,_tmpStatus,_tmpRewardXp,_tmpCoinReward,_tmpDifficulty,_tmpCategory,_tmpRequirements,_tmpTarget,_tmpProgress,_tmpCreatedAt,_tmpStartedAt,_tmpCompletedAt,_tmpExpiresAt,_tmpIconResource,_tmpTags,_tmpRequiredAction,_tmpCompleted,_tmpIsSynced,_tmpServerQuestId,_tmpTimerStartedAt,_tmpTimerDurationMs,_tmpIsTimerActive,_tmpServerType,_tmpServerCategory,_tmpTemplateId,_tmpKind,_tmpUnit,_tmpChapterJson,_tmpEventId,_tmpSortOrder,_tmpListPosition,_tmpAutoClaim,_tmpClaimUntil,_tmpSummary,_tmpHint,_tmpBriefingJson,_tmpCompletionJson,_tmpRewardItemsJson,_tmpJourneyJson,_tmpCtaJson,_tmpRequirementsRawJson,_tmpStoryPayloadJson)
                    } else {
                        // An empty result is not an error here. It becomes null, and the finally
                        // block still closes the cursor and releases the statement before null is
                        // returned.
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing before releasing keeps the same order as ids 1 and 3.
                    cursor.close()
                    // finalize() has no case for 4, so this is the only place a single-entity
                    // lookup's statement is released. It runs even when reading the row threw.
                    statement.release()
                }
            }

            else -> {
                // Every id other than 0 to 4 arrives here. The one further id this class names, 5,
                // reads a list like ids 0 and 2 and leaves its statement for finalize().
                val cursor: Cursor = query(daoImpl.__db, statement, false)
                try {
                    val cursorIndexOfQuestId = getColumnIndexOrThrow(cursor, "questId")
                    val cursorIndexOfUserId = getColumnIndexOrThrow(cursor, "userId")
                    val cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                    val cursorIndexOfDescription = getColumnIndexOrThrow(cursor,
                        "description")
                    val cursorIndexOfType = getColumnIndexOrThrow(cursor, "type")
                    val cursorIndexOfStatus = getColumnIndexOrThrow(cursor, "status")
                    val cursorIndexOfRewardXp = getColumnIndexOrThrow(cursor, "rewardXp")
                    val cursorIndexOfCoinReward = getColumnIndexOrThrow(cursor, "coinReward")
                    // difficulty is an Int taken as stored. This code does not clamp it to any
                    // range.
                    val cursorIndexOfDifficulty = getColumnIndexOrThrow(cursor, "difficulty")
                    val cursorIndexOfCategory = getColumnIndexOrThrow(cursor, "category")
                    val cursorIndexOfRequirements = getColumnIndexOrThrow(cursor,
                        "requirements")
                    val cursorIndexOfTarget = getColumnIndexOrThrow(cursor, "target")
                    val cursorIndexOfProgress = getColumnIndexOrThrow(cursor, "progress")
                    val cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                    val cursorIndexOfStartedAt = getColumnIndexOrThrow(cursor, "startedAt")
                    val cursorIndexOfCompletedAt = getColumnIndexOrThrow(cursor,
                        "completedAt")
                    val cursorIndexOfExpiresAt = getColumnIndexOrThrow(cursor, "expiresAt")
                    val cursorIndexOfIconResource = getColumnIndexOrThrow(cursor,
                        "iconResource")
                    val cursorIndexOfTags = getColumnIndexOrThrow(cursor, "tags")
                    val cursorIndexOfRequiredAction = getColumnIndexOrThrow(cursor,
                        "requiredAction")
                    val cursorIndexOfCompleted = getColumnIndexOrThrow(cursor, "completed")
                    val cursorIndexOfIsSynced = getColumnIndexOrThrow(cursor, "isSynced")
                    val cursorIndexOfServerQuestId = getColumnIndexOrThrow(cursor,
                        "serverQuestId")
                    val cursorIndexOfTimerStartedAt = getColumnIndexOrThrow(cursor,
                        "timerStartedAt")
                    val cursorIndexOfTimerDurationMs = getColumnIndexOrThrow(cursor,
                        "timerDurationMs")
                    val cursorIndexOfIsTimerActive = getColumnIndexOrThrow(cursor,
                        "isTimerActive")
                    val cursorIndexOfServerType = getColumnIndexOrThrow(cursor, "serverType")
                    val cursorIndexOfServerCategory = getColumnIndexOrThrow(cursor,
                        "serverCategory")
                    val cursorIndexOfTemplateId = getColumnIndexOrThrow(cursor, "templateId")
                    val cursorIndexOfKind = getColumnIndexOrThrow(cursor, "kind")
                    val cursorIndexOfUnit = getColumnIndexOrThrow(cursor, "unit")
                    val cursorIndexOfChapterJson = getColumnIndexOrThrow(cursor,
                        "chapterJson")
                    val cursorIndexOfEventId = getColumnIndexOrThrow(cursor, "eventId")
                    val cursorIndexOfSortOrder = getColumnIndexOrThrow(cursor, "sortOrder")
                    val cursorIndexOfListPosition = getColumnIndexOrThrow(cursor,
                        "listPosition")
                    val cursorIndexOfAutoClaim = getColumnIndexOrThrow(cursor, "autoClaim")
                    val cursorIndexOfClaimUntil = getColumnIndexOrThrow(cursor, "claimUntil")
                    val cursorIndexOfSummary = getColumnIndexOrThrow(cursor, "summary")
                    val cursorIndexOfHint = getColumnIndexOrThrow(cursor, "hint")
                    val cursorIndexOfBriefingJson = getColumnIndexOrThrow(cursor,
                        "briefingJson")
                    val cursorIndexOfCompletionJson = getColumnIndexOrThrow(cursor,
                        "completionJson")
                    val cursorIndexOfRewardItemsJson = getColumnIndexOrThrow(cursor,
                        "rewardItemsJson")
                    val cursorIndexOfJourneyJson = getColumnIndexOrThrow(cursor,
                        "journeyJson")
                    val cursorIndexOfCtaJson = getColumnIndexOrThrow(cursor, "ctaJson")
                    val cursorIndexOfRequirementsRawJson = getColumnIndexOrThrow(cursor,
                        "requirementsRawJson")
                    val cursorIndexOfStoryPayloadJson = getColumnIndexOrThrow(cursor,
                        "storyPayloadJson")
                    // Presized like the other list branches. With an empty result the loop body
                    // never runs and an empty list comes back.
                    val _result: MutableList<QuestEntity> = ArrayList(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: QuestEntity
                        val _tmpQuestId: String
                        _tmpQuestId = cursor.getString(cursorIndexOfQuestId)
                        val _tmpUserId: String
                        _tmpUserId = cursor.getString(cursorIndexOfUserId)
                        val _tmpTitle: String
                        _tmpTitle = cursor.getString(cursorIndexOfTitle)
                        val _tmpDescription: String
                        _tmpDescription = cursor.getString(cursorIndexOfDescription)
                        val _tmpType: String
                        _tmpType = cursor.getString(cursorIndexOfType)
                        val _tmpStatus: String
                        _tmpStatus = cursor.getString(cursorIndexOfStatus)
                        val _tmpRewardXp: Int
                        _tmpRewardXp = cursor.getInt(cursorIndexOfRewardXp)
                        val _tmpCoinReward: Int
                        _tmpCoinReward = cursor.getInt(cursorIndexOfCoinReward)
                        val _tmpDifficulty: Int
                        _tmpDifficulty = cursor.getInt(cursorIndexOfDifficulty)
                        val _tmpCategory: String
                        _tmpCategory = cursor.getString(cursorIndexOfCategory)
                        val _tmpRequirements: String
                        _tmpRequirements = cursor.getString(cursorIndexOfRequirements)
                        val _tmpTarget: Int
                        _tmpTarget = cursor.getInt(cursorIndexOfTarget)
                        val _tmpProgress: Int
                        _tmpProgress = cursor.getInt(cursorIndexOfProgress)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = cursor.getLong(cursorIndexOfCreatedAt)
                        val _tmpStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfStartedAt)) {
                            _tmpStartedAt = null
                        } else {
                            _tmpStartedAt = cursor.getLong(cursorIndexOfStartedAt)
                        }
                        val _tmpCompletedAt: Long?
                        if (cursor.isNull(cursorIndexOfCompletedAt)) {
                            _tmpCompletedAt = null
                        } else {
                            _tmpCompletedAt = cursor.getLong(cursorIndexOfCompletedAt)
                        }
                        val _tmpExpiresAt: Long?
                        if (cursor.isNull(cursorIndexOfExpiresAt)) {
                            _tmpExpiresAt = null
                        } else {
                            _tmpExpiresAt = cursor.getLong(cursorIndexOfExpiresAt)
                        }
                        val _tmpIconResource: String
                        _tmpIconResource = cursor.getString(cursorIndexOfIconResource)
                        val _tmpTags: String
                        _tmpTags = cursor.getString(cursorIndexOfTags)
                        val _tmpRequiredAction: String
                        _tmpRequiredAction = cursor.getString(cursorIndexOfRequiredAction)
                        val _tmpCompleted: Boolean
                        val _tmp: Int
                        _tmp = cursor.getInt(cursorIndexOfCompleted)
                        _tmpCompleted = _tmp != 0
                        val _tmpIsSynced: Boolean
                        val _tmp_1: Int
                        _tmp_1 = cursor.getInt(cursorIndexOfIsSynced)
                        _tmpIsSynced = _tmp_1 != 0
                        val _tmpServerQuestId: String?
                        if (cursor.isNull(cursorIndexOfServerQuestId)) {
                            _tmpServerQuestId = null
                        } else {
                            _tmpServerQuestId = cursor.getString(cursorIndexOfServerQuestId)
                        }
                        val _tmpTimerStartedAt: Long?
                        if (cursor.isNull(cursorIndexOfTimerStartedAt)) {
                            _tmpTimerStartedAt = null
                        } else {
                            _tmpTimerStartedAt = cursor.getLong(cursorIndexOfTimerStartedAt)
                        }
                        val _tmpTimerDurationMs: Long
                        _tmpTimerDurationMs = cursor.getLong(cursorIndexOfTimerDurationMs)
                        val _tmpIsTimerActive: Boolean
                        val _tmp_2: Int
                        _tmp_2 = cursor.getInt(cursorIndexOfIsTimerActive)
                        _tmpIsTimerActive = _tmp_2 != 0
                        val _tmpServerType: String
                        _tmpServerType = cursor.getString(cursorIndexOfServerType)
                        val _tmpServerCategory: String
                        _tmpServerCategory = cursor.getString(cursorIndexOfServerCategory)
                        val _tmpTemplateId: String?
                        if (cursor.isNull(cursorIndexOfTemplateId)) {
                            // templateId is null for rows that store NULL there. Rows with and
                            // without a template go through the same path; nothing here branches
                            // on it.
                            _tmpTemplateId = null
                        } else {
                            _tmpTemplateId = cursor.getString(cursorIndexOfTemplateId)
                        }
                        val _tmpKind: String
                        _tmpKind = cursor.getString(cursorIndexOfKind)
                        val _tmpUnit: String
                        _tmpUnit = cursor.getString(cursorIndexOfUnit)
                        val _tmpChapterJson: String?
                        if (cursor.isNull(cursorIndexOfChapterJson)) {
                            _tmpChapterJson = null
                        } else {
                            _tmpChapterJson = cursor.getString(cursorIndexOfChapterJson)
                        }
                        val _tmpEventId: String?
                        if (cursor.isNull(cursorIndexOfEventId)) {
                            _tmpEventId = null
                        } else {
                            _tmpEventId = cursor.getString(cursorIndexOfEventId)
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = cursor.getInt(cursorIndexOfSortOrder)
                        val _tmpListPosition: Int
                        _tmpListPosition = cursor.getInt(cursorIndexOfListPosition)
                        val _tmpAutoClaim: Boolean
                        val _tmp_3: Int
                        _tmp_3 = cursor.getInt(cursorIndexOfAutoClaim)
                        _tmpAutoClaim = _tmp_3 != 0
                        val _tmpClaimUntil: Long?
                        if (cursor.isNull(cursorIndexOfClaimUntil)) {
                            _tmpClaimUntil = null
                        } else {
                            _tmpClaimUntil = cursor.getLong(cursorIndexOfClaimUntil)
                        }
                        val _tmpSummary: String
                        _tmpSummary = cursor.getString(cursorIndexOfSummary)
                        val _tmpHint: String?
                        if (cursor.isNull(cursorIndexOfHint)) {
                            _tmpHint = null
                        } else {
                            _tmpHint = cursor.getString(cursorIndexOfHint)
                        }
                        val _tmpBriefingJson: String
                        _tmpBriefingJson = cursor.getString(cursorIndexOfBriefingJson)
                        val _tmpCompletionJson: String
                        _tmpCompletionJson = cursor.getString(cursorIndexOfCompletionJson)
                        val _tmpRewardItemsJson: String
                        _tmpRewardItemsJson = cursor.getString(cursorIndexOfRewardItemsJson)
                        // journeyJson is nullable raw text. A NULL gives null and any stored text
                        // is kept as it is, without parsing.
                        val _tmpJourneyJson: String?
                        if (cursor.isNull(cursorIndexOfJourneyJson)) {
                            _tmpJourneyJson = null
                        } else {
                            _tmpJourneyJson = cursor.getString(cursorIndexOfJourneyJson)
                        }
                        val _tmpCtaJson: String?
                        if (cursor.isNull(cursorIndexOfCtaJson)) {
                            _tmpCtaJson = null
                        } else {
                            _tmpCtaJson = cursor.getString(cursorIndexOfCtaJson)
                        }
                        // requirementsRawJson is read separately from the non-null requirements
                        // column earlier in the row. The two are independent fields, and neither
                        // is derived from the other here.
                        val _tmpRequirementsRawJson: String?
                        if (cursor.isNull(cursorIndexOfRequirementsRawJson)) {
                            _tmpRequirementsRawJson = null
                        } else {
                            _tmpRequirementsRawJson = cursor.getString(cursorIndexOfRequirementsRawJson)
                        }
                        // This is the last column read for each row. It is nullable, so a row with
                        // no story payload still yields a complete entity.
                        val _tmpStoryPayloadJson: String?
                        if (cursor.isNull(cursorIndexOfStoryPayloadJson)) {
                            _tmpStoryPayloadJson = null
                        } else {
                            _tmpStoryPayloadJson = cursor.getString(cursorIndexOfStoryPayloadJson)
                        }
                        // If the QuestEntity constructor throws, the exception escapes call() once
                        // the finally closes the cursor, and no list is returned.
                        _item = QuestEntity(_tmpQuestId,_tmpUserId,_tmpTitle,_tmpDescription,_tmpType,_tmpStatus,_tmpRewardXp,_tmpCoinReward,_tmpDifficulty,_tmpCategory,_tmpRequirements,_tmpTarget,_tmpProgress,_tmpCreatedAt,_tmpStartedAt,_tmpCompletedAt,_tmpExpiresAt,_tmpIconResource,_tmpTags,_tmpRequiredAction,_tmpCompleted,_tmpIsSynced,_tmpServerQuestId,_tmpTimerStartedAt,_tmpTimerDurationMs,_tmpIsTimerActive,_tmpServerType,_tmpServerCategory,_tmpTemplateId,_tmpKind,_tmpUnit,_tmpChapterJson,_tmpEventId,_tmpSortOrder,_tmpListPosition,_tmpAutoClaim,_tmpClaimUntil,_tmpSummary,_tmpHint,_tmpBriefingJson,_tmpCompletionJson,_tmpRewardItemsJson,_tmpJourneyJson,_tmpCtaJson,_tmpRequirementsRawJson,_tmpStoryPayloadJson)
                        _result.add(_item)
                    }
                    // Returns the list in cursor order, empty when no row matched.
                    return _result
                } finally {
                    // Closes only the cursor. For ids that land here, such as 5, the statement
                    // stays usable for further calls until finalize() runs.
                    cursor.close()
                }
            }
        }
    }

    /**
     * Releases the statement for the ids whose call() branch leaves it open: 0, 2 and 5. The JVM
     * runs finalize() only when the garbage collector finalizes this object, at a time it chooses
     * and possibly never, so the statement may stay held long after the last call().
     */
    fun finalize() {
        // Ids 1, 3 and 4 have no case here because their call() branches already release the
        // statement in finally.
        when (classId) {
            // Releases once per instance, however many times call() ran for id 0. Any call() after
            // this point would use a released statement.
            0 -> statement.release()
            2 -> statement.release()
            // Id 5 is released here because its reads go through the else branch of call(), which
            // never releases.
            5 -> statement.release()
        }
    }
}
