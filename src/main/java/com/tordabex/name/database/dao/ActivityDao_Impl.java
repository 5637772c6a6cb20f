package com.tordabex.name.database.dao;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.model.WorkSpecDao_Impl$2;
import androidx.work.impl.model.WorkTagDao_Impl$1;
import androidx.work.impl.model.WorkTagDao_Impl$2;

import com.tordabex.name.database.AppDatabase_Impl;
import com.tordabex.name.screens.activity.RecordActivityViewModel$recentEntries$1;

import kotlin.coroutines.Continuation;
import kotlin.math.MathKt;

import kotlinx.coroutines.flow.SafeFlow;

/**
 * Every query here acquires a RoomSQLiteQuery, binds its arguments by 1-based placeholder
 * position, and hands it to an ActivityQueryCallable. The int given to the callable picks the
 * reader, and it also decides whether the reader or finalize() releases the statement.
 */
public final class ActivityDao_Impl implements ActivityDao {
    public final AppDatabase_Impl __db;
    public final WorkTagDao_Impl$1 __insertionAdapterOfActivityEntity;
    public final WorkTagDao_Impl$2 __preparedStmtOfUpdateSyncResult;
    public final WorkTagDao_Impl$2 __preparedStmtOfApplySyncUpdate;
    public final WorkTagDao_Impl$2 __preparedStmtOfDeleteUserActivities;

    public ActivityDao_Impl(final AppDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfActivityEntity = new WorkTagDao_Impl$1(__db, 7);
        // Statements created without keeping a reference to them
        new WorkSpecDao_Impl$2(__db, 1);
        this.__preparedStmtOfUpdateSyncResult = new WorkTagDao_Impl$2(__db, 20);
        this.__preparedStmtOfApplySyncUpdate = new WorkTagDao_Impl$2(__db, 21);
        new WorkTagDao_Impl$2(__db, 22);
        this.__preparedStmtOfDeleteUserActivities = new WorkTagDao_Impl$2(__db, 23);
        new WorkTagDao_Impl$2(__db, 24);
    }

    public final SafeFlow getActivitiesByStatusFlow(final String userId, final String status) {
        final String _sql = "SELECT * FROM activities WHERE userId = ? AND syncStatus = ? ORDER BY timestamp DESC";
        // The count passed to acquire must equal the number of ? placeholders, here 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(2, _sql);
        _statement.bindString(1, userId);
        _statement.bindString(2, status);
        // Id 1 maps to a reader that keeps the statement acquired, so the same bound query can run
        // again on a later call(). finalize() releases it.
        return MathKt.createFlow(__db, new String[] {"activities"}, new ActivityQueryCallable(this, _statement, 1));
    }

    public final Object getActivityById(final String activityId, final Continuation $completion) {
        final String _sql = "SELECT * FROM activities WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(1, _sql);
        _statement.bindString(1, activityId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Id 8 returns one ActivityEntity, or null when no row has this id.
        return MathKt.execute(__db, _cancellationSignal, new ActivityQueryCallable(this, _statement, 8), $completion);
    }

    public final Object getPendingActivitiesDueForSync(final String userId, final long nowMs,
            final int limit, final Continuation $completion) {
        // Picks PENDING rows never attempted (NULL) or last attempted at or before nowMs, oldest
        // first. With nowMs 10000, rows at 9000 and NULL qualify and a row at 12000 does not.
        final String _sql = "\n"
                + "        SELECT * FROM activities\n"
                + "        WHERE userId = ? AND syncStatus = 'PENDING'\n"
                + "            AND (lastSyncAttemptAt IS NULL OR lastSyncAttemptAt <= ?)\n"
                + "        ORDER BY timestamp ASC LIMIT ?\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(3, _sql);
        _statement.bindString(1, userId);
        // This bindLong takes the value before the index, the reverse of bindString.
        _statement.bindLong(nowMs, 2);
        // A limit of 0 yields an empty list. SQLite treats a negative LIMIT as no limit.
        _statement.bindLong(limit, 3);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return MathKt.execute(__db, _cancellationSignal, new ActivityQueryCallable(this, _statement, 10), $completion);
    }

    public final SafeFlow getUserActivitiesFlow(final String userId) {
        final String _sql = "SELECT * FROM activities WHERE userId = ? ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(1, _sql);
        _statement.bindString(1, userId);
        return MathKt.createFlow(__db, new String[] {"activities"}, new ActivityQueryCallable(this, _statement, 0));
    }

    public final Object getUserActivitiesInPeriod(final String userId, final long startDate,
            final long endDate, final RecordActivityViewModel$recentEntries$1 $completion) {
        // Both bounds are inclusive: startDate 100 and endDate 200 return rows stamped exactly 100
        // and 200.
        final String _sql = "SELECT * FROM activities WHERE userId = ? AND timestamp >= ? AND timestamp <= ? ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(3, _sql);
        _statement.bindString(1, userId);
        _statement.bindLong(startDate, 2);
        _statement.bindLong(endDate, 3);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return MathKt.execute(__db, _cancellationSignal, new ActivityQueryCallable(this, _statement, 7), $completion);
    }
}
