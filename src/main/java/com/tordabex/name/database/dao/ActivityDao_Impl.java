/*
 * Implements ActivityDao for the activities table on top of Room. Writes go through the insertion
 * adapter or one of three shared UPDATE/DELETE statements, and reads bind a pooled
 * RoomSQLiteQuery. Every method wraps its work in a Callable: InsertActivityCallable,
 * ApplySyncUpdateCallable, ActivityQueryCallable, UpdateBodyMetricsCallable or DaoWriteCallable.
 * CoroutinesRoom.execute runs that callable once as a suspend call, and CoroutinesRoom.createFlow
 * reruns it each time the activities table changes. The shown callables reach back into this
 * object's public fields for the database, the adapter and the statements, so those fields are
 * shared state and must all be set by the constructor first. An integer id passed to each query
 * callable picks which reader maps the cursor.
 */
package com.tordabex.name.database.dao;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordabex.name.database.AppDatabase_Impl;
import com.tordabex.name.database.entities.ActivityEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ActivityDao_Impl implements ActivityDao {
    /**
     * ActivityQueryCallable, ApplySyncUpdateCallable and InsertActivityCallable read this field
     * directly, to open cursors and to begin and end transactions.
     */
    public final AppDatabase_Impl __db;
    /**
     * Holds the compiled INSERT OR REPLACE. InsertActivityCallable reaches it through this field
     * for both insert entry points.
     */
    public final EntityInsertionAdapter<ActivityEntity> __insertionAdapterOfActivityEntity;
    /**
     * One compiled sync-result UPDATE is reused across calls. A user must acquire it, bind it and
     * release it, and must not keep it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateSyncResult;
    /**
     * ApplySyncUpdateCallable takes this statement, binds six values into it and hands it back in
     * a finally block.
     */
    public final SharedSQLiteStatement __preparedStmtOfApplySyncUpdate;
    /**
     * A one-argument DELETE keyed on userId, defined here for the delete entry points.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteUserActivities;

    /**
     * Only builds the statement holders. Room compiles each SQL string from createQuery when the
     * statement is first acquired.
     */
    public ActivityDao_Impl(final AppDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfActivityEntity = new EntityInsertionAdapter<ActivityEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // With OR REPLACE, inserting a row that clashes with an existing unique key, such
                // as its primary key, deletes the old row and writes this one instead of failing.
                // The column order here fixes the bind indexes 1 to 20 in bind().
                return "INSERT OR REPLACE INTO `activities` (`id`,`userId`,`activityType`,`durationMin`,`repetitions`,`rpe`,`timestamp`,`source`,`notes`,`verifiedByDevice`,`syncStatus`,`syncAttempts`,`lastSyncAttemptAt`,`earnedXp`,`penaltyReason`,`serverActivityId`,`isSynced`,`durationSec`,`previewXp`,`previewEnergy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final ActivityEntity entity) {
                // Index n binds the nth column named in createQuery. Reordering or adding a column
                // means renumbering every bind after it.
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getUserId());
                statement.bindString(3, entity.getActivityType());
                statement.bindLong(4, entity.getDurationMin());
                statement.bindLong(5, entity.getRepetitions());
                statement.bindLong(6, entity.getRpe());
                statement.bindLong(7, entity.getTimestamp());
                statement.bindString(8, entity.getSource());
                statement.bindString(9, entity.getNotes());
                // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers
                // turn any nonzero value back into true.
                final int _tmp = entity.getVerifiedByDevice() ? 1 : 0;
                statement.bindLong(10, _tmp);
                statement.bindString(11, entity.getSyncStatus());
                statement.bindLong(12, entity.getSyncAttempts());
                // Nullable fields get an explicit bindNull. A missing last-attempt time is stored
                // as NULL, which getPendingActivitiesDueForSync treats as due at once.
                if (entity.getLastSyncAttemptAt() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getLastSyncAttemptAt());
                }
                // earnedXp is a plain int here and is always bound. Only the later UPDATEs use
                // COALESCE to keep an older value.
                statement.bindLong(14, entity.getEarnedXp());
                // A null penalty reason is stored as SQL NULL, which the readers map back to a
                // null String.
                if (entity.getPenaltyReason() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getPenaltyReason());
                }
                // A null server id is stored as NULL. The sync-result UPDATE can fill it in later
                // and keeps any stored id when handed NULL.
                if (entity.getServerActivityId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getServerActivityId());
                }
                // isSynced is stored as its own 0/1 column, next to the syncStatus string. The
                // queries here filter on syncStatus only.
                final int _tmp_1 = entity.isSynced() ? 1 : 0;
                statement.bindLong(17, _tmp_1);
                // durationSec, previewXp and previewEnergy are boxed Integers. Each null becomes
                // NULL, so a missing value is kept apart from 0.
                if (entity.getDurationSec() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getDurationSec());
                }
                if (entity.getPreviewXp() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.getPreviewXp());
                }
                if (entity.getPreviewEnergy() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getPreviewEnergy());
                }
            }
        };
        this.__preparedStmtOfUpdateSyncResult = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // COALESCE keeps the stored earnedXp and serverActivityId when the bound value is
                // NULL. For example, binding NULL xp with 40 stored leaves 40, and binding 25
                // writes 25. penaltyReason has no COALESCE, so binding NULL clears it.
                return "UPDATE activities SET syncStatus = ?, earnedXp = COALESCE(?, earnedXp), penaltyReason = ?, serverActivityId = COALESCE(?, serverActivityId) WHERE id = ?";
            }
        };
        this.__preparedStmtOfApplySyncUpdate = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Works like the sync-result UPDATE but also writes syncAttempts and
                // lastSyncAttemptAt directly. Binding NULL for the time puts the row back among
                // those that getPendingActivitiesDueForSync returns at once.
                return "UPDATE activities SET syncStatus = ?, earnedXp = COALESCE(?, earnedXp), penaltyReason = ?, syncAttempts = ?, lastSyncAttemptAt = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteUserActivities = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Removes every row of one user, whatever its sync status, because no other column
                // is tested.
                return "DELETE FROM activities WHERE userId = ?";
            }
        };
    }

    @Override
    public Object insertActivity(final ActivityEntity activity, final Continuation<? super Unit> $completion) {
        // With inTransaction set to true, CoroutinesRoom runs the callable on Room's transaction
        // dispatcher. Id 0 selects a branch of InsertActivityCallable that does the same work as
        // id 1.
        return CoroutinesRoom.execute(__db, true, new InsertActivityCallable(this, activity, 0), $completion);
    }

    @Override
    public Object insert(final ActivityEntity activity, final Continuation<? super Unit> $completion) {
        // Does the same insert as insertActivity. Id 1 only chooses the other, identical branch.
        return CoroutinesRoom.execute(__db, true, new InsertActivityCallable(this, activity, 1), $completion);
    }

    @Override
    public Object updateSyncResult(final String id, final String status, final Integer xpAwarded,
            final String errorMessage, final String serverActivityId,
            final Continuation<? super Unit> $completion) {
        // The row id is handed over last, the same place it takes in the sync-result UPDATE, where
        // it fills the WHERE placeholder.
        return CoroutinesRoom.execute(__db, true, new UpdateBodyMetricsCallable(this, status, xpAwarded, errorMessage, serverActivityId, id), $completion);
    }

    @Override
    public Object markSyncResult(final String activityId, final String status,
            final Integer xpAwarded, final String penaltyReason, final int syncAttempts,
            final Long lastSyncAttemptAt, final Continuation<? super Unit> $completion) {
        // The arguments are passed in the order of the apply-sync UPDATE's placeholders: status,
        // xp, penalty reason, attempts, last-attempt time, then the activity id for the WHERE
        // clause.
        return CoroutinesRoom.execute(__db, true, new ApplySyncUpdateCallable(this, status, xpAwarded, penaltyReason, syncAttempts, lastSyncAttemptAt, activityId), $completion);
    }

    @Override
    public Object deleteUserActivities(final String userId, final Continuation<? super Unit> $completion) {
        // The raw Callable cast lets this callable type go to execute. This method and
        // deleteActivitiesForUser build it with the same id 1 and user, so both calls run the same
        // work.
        return CoroutinesRoom.execute(__db, true, (Callable) new DaoWriteCallable(this, 1, userId), $completion);
    }

    @Override
    public Object deleteActivitiesForUser(final String userId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, (Callable) new DaoWriteCallable(this, 1, userId), $completion);
    }

    @Override
    public Flow<List<ActivityEntity>> getActivitiesByStatusFlow(final String userId, final String status) {
        // Returns the newest rows first. status is compared as an exact string, so its case must
        // match the stored value.
        final String _sql = "SELECT * FROM activities WHERE userId = ? AND syncStatus = ? ORDER BY timestamp DESC";
        // acquire hands out a pooled query sized for two arguments. It is not released here,
        // because the flow's callable reruns it with these bindings.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, userId);
        _statement.bindString(2, status);
        // createFlow reruns the callable after each write that invalidates the activities table
        // and emits the new list. false means the read is not wrapped in a transaction, and id 1
        // picks the reader that keeps the statement.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"activities"}, new ActivityQueryCallable(this, _statement, 1));
    }

    @Override
    public Object getActivityById(final String activityId, final Continuation<? super ActivityEntity> $completion) {
        final String _sql = "SELECT * FROM activities WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, activityId);
        // The signal lets CoroutinesRoom stop the running query when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Id 8 reads only the first row and gives null when no row has this id. That reader
        // releases the statement afterwards.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ActivityQueryCallable(this, _statement, 8), $completion);
    }

    @Override
    public Object getPendingActivitiesDueForSync(final String userId, final long nowMs,
            final int limit, final Continuation<? super List<ActivityEntity>> $completion) {
        // A row is due when it was never tried (NULL) or its last attempt is at or before nowMs.
        // With nowMs 5000, rows last tried at 4000 or never tried come back, and one tried at 6000
        // does not. Rows come oldest timestamp first, capped at limit.
        final String _sql = "\n"
                + "        SELECT * FROM activities\n"
                + "        WHERE userId = ? AND syncStatus = 'PENDING'\n"
                + "            AND (lastSyncAttemptAt IS NULL OR lastSyncAttemptAt <= ?)\n"
                + "        ORDER BY timestamp ASC LIMIT ?\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindString(1, userId);
        _statement.bindLong(2, nowMs);
        // limit is bound as an integer. SQLite treats a negative LIMIT as no cap, and a LIMIT of 0
        // returns no rows.
        _statement.bindLong(3, limit);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Id 10 picks a list reader that releases the statement once the rows are read.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ActivityQueryCallable(this, _statement, 10), $completion);
    }

    @Override
    public Flow<List<ActivityEntity>> getUserActivitiesFlow(final String userId) {
        final String _sql = "SELECT * FROM activities WHERE userId = ? ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        // Id 0 uses the list reader that keeps the statement, so each rerun of the flow can query
        // again.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"activities"}, new ActivityQueryCallable(this, _statement, 0));
    }

    @Override
    public Object getUserActivitiesInPeriod(final String userId, final long startDate,
            final long endDate, final Continuation<? super List<ActivityEntity>> $completion) {
        // Both bounds are inclusive, so a row stamped exactly at startDate or endDate is returned.
        // If startDate is after endDate, no row matches.
        final String _sql = "SELECT * FROM activities WHERE userId = ? AND timestamp >= ? AND timestamp <= ? ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindString(1, userId);
        _statement.bindLong(2, startDate);
        _statement.bindLong(3, endDate);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Id 7 reads the list once and then releases the statement.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ActivityQueryCallable(this, _statement, 7), $completion);
    }

    @Override
    public Object getUserActivities(final String userId, final Continuation<? super List<ActivityEntity>> $completion) {
        final String _sql = "SELECT * FROM activities WHERE userId = ? ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Id 6 is the one-shot version of getUserActivitiesFlow. Its reader releases the
        // statement, so the result does not update.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ActivityQueryCallable(this, _statement, 6), $completion);
    }

    @Override
    public Object getPendingActivities(final String userId, final int limit,
            final Continuation<? super List<ActivityEntity>> $completion) {
        // Unlike getPendingActivitiesDueForSync, this ignores lastSyncAttemptAt, so it also
        // returns rows whose retry time has not yet come.
        final String _sql = "SELECT * FROM activities WHERE userId = ? AND syncStatus = 'PENDING' ORDER BY timestamp ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, userId);
        _statement.bindLong(2, limit);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Id 9 reads the capped pending list once and then releases the statement.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ActivityQueryCallable(this, _statement, 9), $completion);
    }

    @Override
    public Flow<List<ActivityEntity>> observePending(final String userId) {
        // Uses the same PENDING filter as the count flows, but returns the rows newest first.
        final String _sql = "SELECT * FROM activities WHERE userId = ? AND syncStatus = 'PENDING' ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"activities"}, new ActivityQueryCallable(this, _statement, 2));
    }

    @Override
    public Flow<List<ActivityEntity>> getPending(final String userId, final long since) {
        // since is inclusive, so a pending row stamped exactly at since is kept.
        final String _sql = "SELECT * FROM activities WHERE userId = ? AND syncStatus = 'PENDING' AND timestamp >= ? ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, userId);
        _statement.bindLong(2, since);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"activities"}, new ActivityQueryCallable(this, _statement, 3));
    }

    @Override
    public Flow<List<ActivityEntity>> observeReadyUnsent(final String userId) {
        // FAILED rows count as unsent alongside PENDING. Id 13 has no case of its own in call(),
        // so it reaches the default reader, which keeps the statement.
        final String _sql = "SELECT * FROM activities WHERE userId = ? AND syncStatus IN ('PENDING', 'FAILED') ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"activities"}, new ActivityQueryCallable(this, _statement, 13));
    }

    @Override
    public Flow<List<ActivityEntity>> observeSynced(final String userId, final String activityType,
            final Integer limit) {
        // (? IS NULL OR activityType = ?) needs the type twice, once for each placeholder, and
        // NULL turns the filter off. LIMIT COALESCE(?, -1) turns a null limit into -1, which
        // SQLite reads as no cap. For example, type null with limit 5 gives the five newest synced
        // rows of any type.
        final String _sql = "SELECT * FROM activities WHERE userId = ? AND syncStatus = 'SYNCED' AND (? IS NULL OR activityType = ?) ORDER BY timestamp DESC LIMIT COALESCE(?, -1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        _statement.bindString(1, userId);
        // Both placeholders must get the same value, or the NULL test and the equality test would
        // be judging different types.
        if (activityType == null) {
            _statement.bindNull(2);
            _statement.bindNull(3);
        } else {
            _statement.bindString(2, activityType);
            _statement.bindString(3, activityType);
        }
        // A null limit is bound as NULL so that the COALESCE in the SQL supplies -1.
        if (limit == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindLong(4, limit);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[] {"activities"}, new ActivityQueryCallable(this, _statement, 13));
    }

    @Override
    public Flow<Integer> getPendingCountFlow(final String userId) {
        // Uses id 4, the same id as pendingCount, so both build identical flows.
        return pendingCountFlow(userId, 4);
    }

    @Override
    public Flow<Integer> observePendingSyncCount(final String userId) {
        // Id 5 runs the same count reader as id 4, so this flow emits the same numbers as
        // getPendingCountFlow.
        return pendingCountFlow(userId, 5);
    }

    @Override
    public Flow<Integer> pendingCount(final String userId) {
        return pendingCountFlow(userId, 4);
    }

    /** Ids 4 and 5 read the count and keep the statement for the flow's reruns. */
    private Flow<Integer> pendingCountFlow(final String userId, final int classId) {
        // COUNT(*) always yields exactly one row, holding 0 when no row matches.
        final String _sql = "SELECT COUNT(*) FROM activities WHERE userId = ? AND syncStatus = 'PENDING'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        // Each invalidation of the activities table reruns the count, so the flow emits a new
        // total after every insert, update or delete on that table.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"activities"}, new ActivityQueryCallable(this, _statement, classId));
    }
}
