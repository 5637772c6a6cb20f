/*
 * Runs the SELECTs built by ActivityDao_Impl and maps cursor rows into ActivityEntity objects or
 * into a pending-row count. The classId given at construction picks the reader in call(). The
 * readers differ mainly in whether they release the pooled RoomSQLiteQuery after reading. One-shot
 * reads release it in their finally block. Readers for flow ids leave it acquired, so
 * CoroutinesRoom.createFlow can run call() again on each table change, and finalize releases it
 * when the callable is collected. Every reader closes its cursor, even when mapping throws.
 */
package com.tordabex.name.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tordabex.name.database.entities.ActivityEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * As a raw Callable, call() returns Object: a List, a single ActivityEntity or null, or an
 * Integer, depending on classId.
 */
public final class ActivityQueryCallable implements Callable {
    /**
     * Ids used by ActivityDao_Impl: 0 user list flow, 1 status flow, 2 and 3 pending flows, 4 and
     * 5 pending counts, 6 user list, 7 period list, 8 single row by id, 9 pending list, 10 pending
     * rows due for sync, 13 unsent and synced flows; 11 and 12 serve HistoryRepository's unsent
     * rows.
     */
    private final int classId;

    /**
     * Only the DAO's __db is used here, to open each cursor.
     */
    private final ActivityDao_Impl dao;

    /**
     * The DAO has already bound this query. The same bindings serve every call() until the query
     * is released.
     */
    private final RoomSQLiteQuery statement;

    public ActivityQueryCallable(final ActivityDao_Impl dao, final RoomSQLiteQuery statement,
            final int classId) {
        this.classId = classId;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // Ids 11 and 12 map to the two non-releasing readers. Any id not listed, 13 included,
        // falls to default.
        switch (classId) {
            case 0:
                // Ids 0 and 1 go to CoroutinesRoom.createFlow. Their reader leaves the statement
                // acquired, so the same instance can call() again with the same bindings.
                return readActivityListWithoutRelease();
            case 1:
                return readActivityListWithoutRelease();
            case 2:
                return readActivityListWithoutRelease();
            case 3:
                return readActivityListWithoutRelease();
            case 4:
                // Ids 4 and 5 share readCount, which also leaves the statement acquired.
                return readCount();
            case 5:
                return readCount();
            case 6:
                // Ids 6, 7, 9 and 10 each have their own reader, but the four bodies match line
                // for line. Each one releases the statement when done, so these ids suit a single
                // run.
                return readActivityList();
            case 7:
                return readActivityList2();
            case 8:
                // Id 8 is the single-row read. It returns null, not an empty list, when nothing
                // matches.
                return readFirstActivity();
            case 9:
                return readActivityList3();
            case 10:
                return readActivityList4();
            case 11:
                return readActivityListWithoutRelease();
            case 12:
                // Id 12 reads like id 11 and also keeps the statement for later runs.
                return readActivityListWithoutRelease2();
            default:
                // The default reader keeps the statement. finalize must therefore list every id
                // that reaches it, which is why it has a case for 13.
                return readActivityListWithoutRelease();
        }
    }

    // Releases the statement for the variants that don't release it after reading
    @Override
    public void finalize() throws Throwable {
        final RoomSQLiteQuery localRef = statement;
        // Ids 6 to 10 have no case here because their readers already release in finally, so they
        // reach default. The release cases return without calling super.finalize(), and
        // Object.finalize does nothing, so nothing is skipped.
        switch (classId) {
            case 0:
                localRef.release();
                return;
            case 1:
                localRef.release();
                return;
            case 2:
                localRef.release();
                return;
            case 3:
                localRef.release();
                return;
            case 4:
                localRef.release();
                return;
            case 5:
                localRef.release();
                return;
            case 11:
                localRef.release();
                return;
            case 12:
                localRef.release();
                return;
            // Id 13 has no case in call(), but it still needs a release here, because the default
            // reader it falls to never releases.
            case 13:
                localRef.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * Reader for id 6. It runs the query once and builds one entity per row, in the order set by
     * the SQL's ORDER BY. It then returns the statement to Room's pool, so this callable must not
     * be run again.
     */
    private List readActivityList() {
        // false returns the cursor without copying it first, and null passes no cancellation
        // signal at this level.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Column indexes are looked up by name once per query, not once per row.
            // getColumnIndexOrThrow throws if the result lacks a column, and that fails the whole
            // read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
            final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
            final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfVerifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedByDevice");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final int _cursorIndexOfSyncAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAttempts");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncAttemptAt");
            final int _cursorIndexOfEarnedXp = CursorUtil.getColumnIndexOrThrow(_cursor, "earnedXp");
            final int _cursorIndexOfPenaltyReason = CursorUtil.getColumnIndexOrThrow(_cursor, "penaltyReason");
            final int _cursorIndexOfServerActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverActivityId");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSec");
            final int _cursorIndexOfPreviewXp = CursorUtil.getColumnIndexOrThrow(_cursor, "previewXp");
            final int _cursorIndexOfPreviewEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "previewEnergy");
            // The list is sized from the row count. No rows gives an empty list, never null.
            final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop runs once per row and stops
            // after the last.
            while (_cursor.moveToNext()) {
                final ActivityEntity _item;
                final String _tmpId;
                // id, userId, activityType, source, notes and syncStatus are read without a null
                // check, matching the insert adapter, which binds them with bindString and no null
                // branch.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpActivityType;
                _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                final int _tmpDurationMin;
                _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
                final int _tmpRepetitions;
                _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
                final int _tmpRpe;
                _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
                final long _tmpTimestamp;
                // timestamp is read with getLong to keep the full 64-bit value written by
                // bindLong. The other whole-number columns are read with getInt.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                final boolean _tmpVerifiedByDevice;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVerifiedByDevice);
                // Any nonzero stored value reads as true. Both 1 and 2 give true, and only 0 gives
                // false.
                _tmpVerifiedByDevice = _tmp != 0;
                final String _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
                final int _tmpSyncAttempts;
                _tmpSyncAttempts = _cursor.getInt(_cursorIndexOfSyncAttempts);
                final Long _tmpLastSyncAttemptAt;
                // isNull is checked first, so a NULL becomes a null Long rather than whatever
                // getLong would return for NULL.
                if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                    _tmpLastSyncAttemptAt = null;
                } else {
                    _tmpLastSyncAttemptAt = _cursor.getLong(_cursorIndexOfLastSyncAttemptAt);
                }
                final int _tmpEarnedXp;
                _tmpEarnedXp = _cursor.getInt(_cursorIndexOfEarnedXp);
                final String _tmpPenaltyReason;
                // NULL stays a null String, so an entity with no penalty reason keeps null after a
                // round trip.
                if (_cursor.isNull(_cursorIndexOfPenaltyReason)) {
                    _tmpPenaltyReason = null;
                } else {
                    _tmpPenaltyReason = _cursor.getString(_cursorIndexOfPenaltyReason);
                }
                final String _tmpServerActivityId;
                if (_cursor.isNull(_cursorIndexOfServerActivityId)) {
                    _tmpServerActivityId = null;
                } else {
                    _tmpServerActivityId = _cursor.getString(_cursorIndexOfServerActivityId);
                }
                final boolean _tmpIsSynced;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
                // Read from its own 0/1 column, the same way as verifiedByDevice, and independent
                // of syncStatus.
                _tmpIsSynced = _tmp_1 != 0;
                final Integer _tmpDurationSec;
                // The three boxed Integer columns follow the same NULL-to-null rule. A row with no
                // duration in seconds reads as null, not 0.
                if (_cursor.isNull(_cursorIndexOfDurationSec)) {
                    _tmpDurationSec = null;
                } else {
                    _tmpDurationSec = _cursor.getInt(_cursorIndexOfDurationSec);
                }
                final Integer _tmpPreviewXp;
                if (_cursor.isNull(_cursorIndexOfPreviewXp)) {
                    _tmpPreviewXp = null;
                } else {
                    _tmpPreviewXp = _cursor.getInt(_cursorIndexOfPreviewXp);
                }
                final Integer _tmpPreviewEnergy;
                if (_cursor.isNull(_cursorIndexOfPreviewEnergy)) {
                    _tmpPreviewEnergy = null;
                } else {
                    _tmpPreviewEnergy = _cursor.getInt(_cursorIndexOfPreviewEnergy);
                }
                // The argument order must match the ActivityEntity constructor. It is also the
                // column order of the insert adapter.
                _item = new ActivityEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpDurationMin,_tmpRepetitions,_tmpRpe,_tmpTimestamp,_tmpSource,_tmpNotes,_tmpVerifiedByDevice,_tmpSyncStatus,_tmpSyncAttempts,_tmpLastSyncAttemptAt,_tmpEarnedXp,_tmpPenaltyReason,_tmpServerActivityId,_tmpIsSynced,_tmpDurationSec,_tmpPreviewXp,_tmpPreviewEnergy);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both steps are in finally. The cursor is closed and the statement released even when
            // a column lookup or a row read throws.
            _cursor.close();
            // After this release, RoomSQLiteQuery.acquire may hand the query to another caller, so
            // this callable's bindings are no longer its own.
            statement.release();
        }
    }

    /**
     * Reader for id 7, the period query. It maps rows as readActivityList does and also releases
     * the statement at the end.
     */
    private List readActivityList2() {
        // The query still carries the user and the two inclusive time bounds bound by the DAO.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // The names must match the activities columns. A missing one throws here, before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
            final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
            final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfVerifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedByDevice");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final int _cursorIndexOfSyncAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAttempts");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncAttemptAt");
            final int _cursorIndexOfEarnedXp = CursorUtil.getColumnIndexOrThrow(_cursor, "earnedXp");
            final int _cursorIndexOfPenaltyReason = CursorUtil.getColumnIndexOrThrow(_cursor, "penaltyReason");
            final int _cursorIndexOfServerActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverActivityId");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSec");
            final int _cursorIndexOfPreviewXp = CursorUtil.getColumnIndexOrThrow(_cursor, "previewXp");
            final int _cursorIndexOfPreviewEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "previewEnergy");
            // Zero rows in the period gives an empty list.
            final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ActivityEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpActivityType;
                _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                final int _tmpDurationMin;
                _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
                final int _tmpRepetitions;
                _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
                final int _tmpRpe;
                _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                final boolean _tmpVerifiedByDevice;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVerifiedByDevice);
                // 0 gives false, and any other value gives true.
                _tmpVerifiedByDevice = _tmp != 0;
                final String _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
                final int _tmpSyncAttempts;
                _tmpSyncAttempts = _cursor.getInt(_cursorIndexOfSyncAttempts);
                final Long _tmpLastSyncAttemptAt;
                // A never-attempted row keeps lastSyncAttemptAt as null here.
                if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                    _tmpLastSyncAttemptAt = null;
                } else {
                    _tmpLastSyncAttemptAt = _cursor.getLong(_cursorIndexOfLastSyncAttemptAt);
                }
                final int _tmpEarnedXp;
                _tmpEarnedXp = _cursor.getInt(_cursorIndexOfEarnedXp);
                final String _tmpPenaltyReason;
                if (_cursor.isNull(_cursorIndexOfPenaltyReason)) {
                    _tmpPenaltyReason = null;
                } else {
                    _tmpPenaltyReason = _cursor.getString(_cursorIndexOfPenaltyReason);
                }
                final String _tmpServerActivityId;
                if (_cursor.isNull(_cursorIndexOfServerActivityId)) {
                    _tmpServerActivityId = null;
                } else {
                    _tmpServerActivityId = _cursor.getString(_cursorIndexOfServerActivityId);
                }
                final boolean _tmpIsSynced;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_1 != 0;
                final Integer _tmpDurationSec;
                if (_cursor.isNull(_cursorIndexOfDurationSec)) {
                    _tmpDurationSec = null;
                } else {
                    _tmpDurationSec = _cursor.getInt(_cursorIndexOfDurationSec);
                }
                final Integer _tmpPreviewXp;
                if (_cursor.isNull(_cursorIndexOfPreviewXp)) {
                    _tmpPreviewXp = null;
                } else {
                    _tmpPreviewXp = _cursor.getInt(_cursorIndexOfPreviewXp);
                }
                final Integer _tmpPreviewEnergy;
                if (_cursor.isNull(_cursorIndexOfPreviewEnergy)) {
                    _tmpPreviewEnergy = null;
                } else {
                    _tmpPreviewEnergy = _cursor.getInt(_cursorIndexOfPreviewEnergy);
                }
                // One entity per row, added in cursor order, so the list stays newest first.
                _item = new ActivityEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpDurationMin,_tmpRepetitions,_tmpRpe,_tmpTimestamp,_tmpSource,_tmpNotes,_tmpVerifiedByDevice,_tmpSyncStatus,_tmpSyncAttempts,_tmpLastSyncAttemptAt,_tmpEarnedXp,_tmpPenaltyReason,_tmpServerActivityId,_tmpIsSynced,_tmpDurationSec,_tmpPreviewXp,_tmpPreviewEnergy);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor first and then releasing the query both run on success and on
            // failure.
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Reader for id 9, the capped pending list. Rows come oldest first, at most limit of them, and
     * the statement is released afterwards.
     */
    private List readActivityList3() {
        // Bound by the DAO with the user id and the limit. syncStatus 'PENDING' is fixed in the
        // SQL.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
            final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
            final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfVerifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedByDevice");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final int _cursorIndexOfSyncAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAttempts");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncAttemptAt");
            final int _cursorIndexOfEarnedXp = CursorUtil.getColumnIndexOrThrow(_cursor, "earnedXp");
            final int _cursorIndexOfPenaltyReason = CursorUtil.getColumnIndexOrThrow(_cursor, "penaltyReason");
            final int _cursorIndexOfServerActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverActivityId");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSec");
            final int _cursorIndexOfPreviewXp = CursorUtil.getColumnIndexOrThrow(_cursor, "previewXp");
            final int _cursorIndexOfPreviewEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "previewEnergy");
            // With limit 0 or no pending rows, the cursor is empty and the list comes back empty.
            final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ActivityEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpActivityType;
                _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                final int _tmpDurationMin;
                _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
                final int _tmpRepetitions;
                _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
                final int _tmpRpe;
                _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                final boolean _tmpVerifiedByDevice;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVerifiedByDevice);
                // The stored 0/1 is converted back to a boolean, with nonzero meaning true.
                _tmpVerifiedByDevice = _tmp != 0;
                final String _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
                final int _tmpSyncAttempts;
                _tmpSyncAttempts = _cursor.getInt(_cursorIndexOfSyncAttempts);
                final Long _tmpLastSyncAttemptAt;
                // Pending rows can carry a last-attempt time, but this reader passes it through
                // without filtering on it.
                if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                    _tmpLastSyncAttemptAt = null;
                } else {
                    _tmpLastSyncAttemptAt = _cursor.getLong(_cursorIndexOfLastSyncAttemptAt);
                }
                final int _tmpEarnedXp;
                _tmpEarnedXp = _cursor.getInt(_cursorIndexOfEarnedXp);
                final String _tmpPenaltyReason;
                if (_cursor.isNull(_cursorIndexOfPenaltyReason)) {
                    _tmpPenaltyReason = null;
                } else {
                    _tmpPenaltyReason = _cursor.getString(_cursorIndexOfPenaltyReason);
                }
                final String _tmpServerActivityId;
                if (_cursor.isNull(_cursorIndexOfServerActivityId)) {
                    _tmpServerActivityId = null;
                } else {
                    _tmpServerActivityId = _cursor.getString(_cursorIndexOfServerActivityId);
                }
                final boolean _tmpIsSynced;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_1 != 0;
                final Integer _tmpDurationSec;
                if (_cursor.isNull(_cursorIndexOfDurationSec)) {
                    _tmpDurationSec = null;
                } else {
                    _tmpDurationSec = _cursor.getInt(_cursorIndexOfDurationSec);
                }
                final Integer _tmpPreviewXp;
                if (_cursor.isNull(_cursorIndexOfPreviewXp)) {
                    _tmpPreviewXp = null;
                } else {
                    _tmpPreviewXp = _cursor.getInt(_cursorIndexOfPreviewXp);
                }
                final Integer _tmpPreviewEnergy;
                if (_cursor.isNull(_cursorIndexOfPreviewEnergy)) {
                    _tmpPreviewEnergy = null;
                } else {
                    _tmpPreviewEnergy = _cursor.getInt(_cursorIndexOfPreviewEnergy);
                }
                // Fields are passed in the constructor's order, which matches the insert column
                // order.
                _item = new ActivityEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpDurationMin,_tmpRepetitions,_tmpRpe,_tmpTimestamp,_tmpSource,_tmpNotes,_tmpVerifiedByDevice,_tmpSyncStatus,_tmpSyncAttempts,_tmpLastSyncAttemptAt,_tmpEarnedXp,_tmpPenaltyReason,_tmpServerActivityId,_tmpIsSynced,_tmpDurationSec,_tmpPreviewXp,_tmpPreviewEnergy);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing means this id must not be run a second time on the same instance.
            statement.release();
        }
    }

    /**
     * Reader for id 10, the rows due for sync. They arrive oldest first and capped, only those
     * never tried or last tried at or before the bound time, and the statement is released
     * afterwards.
     */
    private List readActivityList4() {
        // The query carries three bindings: user id, the nowMs cutoff and the limit.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
            final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
            final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfVerifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedByDevice");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final int _cursorIndexOfSyncAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAttempts");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncAttemptAt");
            final int _cursorIndexOfEarnedXp = CursorUtil.getColumnIndexOrThrow(_cursor, "earnedXp");
            final int _cursorIndexOfPenaltyReason = CursorUtil.getColumnIndexOrThrow(_cursor, "penaltyReason");
            final int _cursorIndexOfServerActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverActivityId");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSec");
            final int _cursorIndexOfPreviewXp = CursorUtil.getColumnIndexOrThrow(_cursor, "previewXp");
            final int _cursorIndexOfPreviewEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "previewEnergy");
            // No due rows gives an empty list, which tells the caller there is nothing to send.
            final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ActivityEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpActivityType;
                _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                final int _tmpDurationMin;
                _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
                final int _tmpRepetitions;
                _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
                final int _tmpRpe;
                _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                final boolean _tmpVerifiedByDevice;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVerifiedByDevice);
                _tmpVerifiedByDevice = _tmp != 0;
                final String _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
                final int _tmpSyncAttempts;
                _tmpSyncAttempts = _cursor.getInt(_cursorIndexOfSyncAttempts);
                final Long _tmpLastSyncAttemptAt;
                // A due row has either NULL here or a time at or before the cutoff. NULL is kept
                // as a null Long.
                if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                    _tmpLastSyncAttemptAt = null;
                } else {
                    _tmpLastSyncAttemptAt = _cursor.getLong(_cursorIndexOfLastSyncAttemptAt);
                }
                final int _tmpEarnedXp;
                _tmpEarnedXp = _cursor.getInt(_cursorIndexOfEarnedXp);
                final String _tmpPenaltyReason;
                if (_cursor.isNull(_cursorIndexOfPenaltyReason)) {
                    _tmpPenaltyReason = null;
                } else {
                    _tmpPenaltyReason = _cursor.getString(_cursorIndexOfPenaltyReason);
                }
                final String _tmpServerActivityId;
                if (_cursor.isNull(_cursorIndexOfServerActivityId)) {
                    _tmpServerActivityId = null;
                } else {
                    _tmpServerActivityId = _cursor.getString(_cursorIndexOfServerActivityId);
                }
                final boolean _tmpIsSynced;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_1 != 0;
                final Integer _tmpDurationSec;
                if (_cursor.isNull(_cursorIndexOfDurationSec)) {
                    _tmpDurationSec = null;
                } else {
                    _tmpDurationSec = _cursor.getInt(_cursorIndexOfDurationSec);
                }
                final Integer _tmpPreviewXp;
                if (_cursor.isNull(_cursorIndexOfPreviewXp)) {
                    _tmpPreviewXp = null;
                } else {
                    _tmpPreviewXp = _cursor.getInt(_cursorIndexOfPreviewXp);
                }
                final Integer _tmpPreviewEnergy;
                if (_cursor.isNull(_cursorIndexOfPreviewEnergy)) {
                    _tmpPreviewEnergy = null;
                } else {
                    _tmpPreviewEnergy = _cursor.getInt(_cursorIndexOfPreviewEnergy);
                }
                // Each due row becomes one entity, in oldest-first order.
                _item = new ActivityEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpDurationMin,_tmpRepetitions,_tmpRpe,_tmpTimestamp,_tmpSource,_tmpNotes,_tmpVerifiedByDevice,_tmpSyncStatus,_tmpSyncAttempts,_tmpLastSyncAttemptAt,_tmpEarnedXp,_tmpPenaltyReason,_tmpServerActivityId,_tmpIsSynced,_tmpDurationSec,_tmpPreviewXp,_tmpPreviewEnergy);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement goes back to the pool once the due rows are mapped.
            statement.release();
        }
    }

    /**
     * Reader for id 8. It maps at most one row and returns null when the id matches nothing. The
     * statement is released afterwards.
     */
    private ActivityEntity readFirstActivity() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
            final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
            final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfVerifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedByDevice");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final int _cursorIndexOfSyncAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAttempts");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncAttemptAt");
            final int _cursorIndexOfEarnedXp = CursorUtil.getColumnIndexOrThrow(_cursor, "earnedXp");
            final int _cursorIndexOfPenaltyReason = CursorUtil.getColumnIndexOrThrow(_cursor, "penaltyReason");
            final int _cursorIndexOfServerActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverActivityId");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSec");
            final int _cursorIndexOfPreviewXp = CursorUtil.getColumnIndexOrThrow(_cursor, "previewXp");
            final int _cursorIndexOfPreviewEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "previewEnergy");
            final ActivityEntity _result;
            // moveToFirst is false on an empty cursor, which leads to the null result. Any rows
            // after the first are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpActivityType;
                _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                final int _tmpDurationMin;
                _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
                final int _tmpRepetitions;
                _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
                final int _tmpRpe;
                _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                final boolean _tmpVerifiedByDevice;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVerifiedByDevice);
                // Stored 1 reads as true and stored 0 as false, the same as in the list readers.
                _tmpVerifiedByDevice = _tmp != 0;
                final String _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
                final int _tmpSyncAttempts;
                _tmpSyncAttempts = _cursor.getInt(_cursorIndexOfSyncAttempts);
                final Long _tmpLastSyncAttemptAt;
                if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                    _tmpLastSyncAttemptAt = null;
                } else {
                    _tmpLastSyncAttemptAt = _cursor.getLong(_cursorIndexOfLastSyncAttemptAt);
                }
                final int _tmpEarnedXp;
                _tmpEarnedXp = _cursor.getInt(_cursorIndexOfEarnedXp);
                final String _tmpPenaltyReason;
                if (_cursor.isNull(_cursorIndexOfPenaltyReason)) {
                    _tmpPenaltyReason = null;
                } else {
                    _tmpPenaltyReason = _cursor.getString(_cursorIndexOfPenaltyReason);
                }
                final String _tmpServerActivityId;
                if (_cursor.isNull(_cursorIndexOfServerActivityId)) {
                    _tmpServerActivityId = null;
                } else {
                    _tmpServerActivityId = _cursor.getString(_cursorIndexOfServerActivityId);
                }
                final boolean _tmpIsSynced;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_1 != 0;
                final Integer _tmpDurationSec;
                if (_cursor.isNull(_cursorIndexOfDurationSec)) {
                    _tmpDurationSec = null;
                } else {
                    _tmpDurationSec = _cursor.getInt(_cursorIndexOfDurationSec);
                }
                final Integer _tmpPreviewXp;
                if (_cursor.isNull(_cursorIndexOfPreviewXp)) {
                    _tmpPreviewXp = null;
                } else {
                    _tmpPreviewXp = _cursor.getInt(_cursorIndexOfPreviewXp);
                }
                final Integer _tmpPreviewEnergy;
                if (_cursor.isNull(_cursorIndexOfPreviewEnergy)) {
                    _tmpPreviewEnergy = null;
                } else {
                    _tmpPreviewEnergy = _cursor.getInt(_cursorIndexOfPreviewEnergy);
                }
                // The single row is built the same way as the list items, in constructor order.
                _result = new ActivityEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpDurationMin,_tmpRepetitions,_tmpRpe,_tmpTimestamp,_tmpSource,_tmpNotes,_tmpVerifiedByDevice,_tmpSyncStatus,_tmpSyncAttempts,_tmpLastSyncAttemptAt,_tmpEarnedXp,_tmpPenaltyReason,_tmpServerActivityId,_tmpIsSynced,_tmpDurationSec,_tmpPreviewXp,_tmpPreviewEnergy);
            } else {
                // A missing id gives null, so callers of getActivityById must handle a null
                // entity.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The release runs whether a row was found or not.
            statement.release();
        }
    }

    /**
     * Reader for ids 0 to 3, 11, 13 and any unlisted id. It maps rows like the other list readers
     * but leaves the statement acquired, so createFlow can call it again after each change to the
     * activities table.
     */
    private List readActivityListWithoutRelease() {
        // Each rerun queries again with the bindings the DAO set once, such as the user id or
        // status.
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
            final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
            final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfVerifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedByDevice");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final int _cursorIndexOfSyncAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAttempts");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncAttemptAt");
            final int _cursorIndexOfEarnedXp = CursorUtil.getColumnIndexOrThrow(_cursor, "earnedXp");
            final int _cursorIndexOfPenaltyReason = CursorUtil.getColumnIndexOrThrow(_cursor, "penaltyReason");
            final int _cursorIndexOfServerActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverActivityId");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSec");
            final int _cursorIndexOfPreviewXp = CursorUtil.getColumnIndexOrThrow(_cursor, "previewXp");
            final int _cursorIndexOfPreviewEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "previewEnergy");
            // An empty table for this user gives an empty list, which the flow emits like any
            // other result.
            final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ActivityEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpActivityType;
                _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                final int _tmpDurationMin;
                _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
                final int _tmpRepetitions;
                _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
                final int _tmpRpe;
                _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                final boolean _tmpVerifiedByDevice;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVerifiedByDevice);
                // The 0/1 column becomes a boolean, with nonzero meaning true.
                _tmpVerifiedByDevice = _tmp != 0;
                final String _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
                final int _tmpSyncAttempts;
                _tmpSyncAttempts = _cursor.getInt(_cursorIndexOfSyncAttempts);
                final Long _tmpLastSyncAttemptAt;
                if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                    _tmpLastSyncAttemptAt = null;
                } else {
                    _tmpLastSyncAttemptAt = _cursor.getLong(_cursorIndexOfLastSyncAttemptAt);
                }
                final int _tmpEarnedXp;
                _tmpEarnedXp = _cursor.getInt(_cursorIndexOfEarnedXp);
                final String _tmpPenaltyReason;
                if (_cursor.isNull(_cursorIndexOfPenaltyReason)) {
                    _tmpPenaltyReason = null;
                } else {
                    _tmpPenaltyReason = _cursor.getString(_cursorIndexOfPenaltyReason);
                }
                final String _tmpServerActivityId;
                if (_cursor.isNull(_cursorIndexOfServerActivityId)) {
                    _tmpServerActivityId = null;
                } else {
                    _tmpServerActivityId = _cursor.getString(_cursorIndexOfServerActivityId);
                }
                final boolean _tmpIsSynced;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_1 != 0;
                final Integer _tmpDurationSec;
                if (_cursor.isNull(_cursorIndexOfDurationSec)) {
                    _tmpDurationSec = null;
                } else {
                    _tmpDurationSec = _cursor.getInt(_cursorIndexOfDurationSec);
                }
                final Integer _tmpPreviewXp;
                if (_cursor.isNull(_cursorIndexOfPreviewXp)) {
                    _tmpPreviewXp = null;
                } else {
                    _tmpPreviewXp = _cursor.getInt(_cursorIndexOfPreviewXp);
                }
                final Integer _tmpPreviewEnergy;
                if (_cursor.isNull(_cursorIndexOfPreviewEnergy)) {
                    _tmpPreviewEnergy = null;
                } else {
                    _tmpPreviewEnergy = _cursor.getInt(_cursorIndexOfPreviewEnergy);
                }
                // Fields are passed in constructor order, the same order as the insert columns.
                _item = new ActivityEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpDurationMin,_tmpRepetitions,_tmpRpe,_tmpTimestamp,_tmpSource,_tmpNotes,_tmpVerifiedByDevice,_tmpSyncStatus,_tmpSyncAttempts,_tmpLastSyncAttemptAt,_tmpEarnedXp,_tmpPenaltyReason,_tmpServerActivityId,_tmpIsSynced,_tmpDurationSec,_tmpPreviewXp,_tmpPreviewEnergy);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed. The statement stays acquired for the next rerun, and
            // finalize releases it.
            _cursor.close();
        }
    }

    /**
     * Reader for id 12. It maps and keeps the statement exactly as readActivityListWithoutRelease
     * does.
     */
    private List readActivityListWithoutRelease2() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfDurationMin = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMin");
            final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
            final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfVerifiedByDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedByDevice");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
            final int _cursorIndexOfSyncAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "syncAttempts");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncAttemptAt");
            final int _cursorIndexOfEarnedXp = CursorUtil.getColumnIndexOrThrow(_cursor, "earnedXp");
            final int _cursorIndexOfPenaltyReason = CursorUtil.getColumnIndexOrThrow(_cursor, "penaltyReason");
            final int _cursorIndexOfServerActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverActivityId");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSec");
            final int _cursorIndexOfPreviewXp = CursorUtil.getColumnIndexOrThrow(_cursor, "previewXp");
            final int _cursorIndexOfPreviewEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "previewEnergy");
            // No rows gives an empty list, never null.
            final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ActivityEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpActivityType;
                _tmpActivityType = _cursor.getString(_cursorIndexOfActivityType);
                final int _tmpDurationMin;
                _tmpDurationMin = _cursor.getInt(_cursorIndexOfDurationMin);
                final int _tmpRepetitions;
                _tmpRepetitions = _cursor.getInt(_cursorIndexOfRepetitions);
                final int _tmpRpe;
                _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                final boolean _tmpVerifiedByDevice;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVerifiedByDevice);
                // Any nonzero value gives true.
                _tmpVerifiedByDevice = _tmp != 0;
                final String _tmpSyncStatus;
                _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
                final int _tmpSyncAttempts;
                _tmpSyncAttempts = _cursor.getInt(_cursorIndexOfSyncAttempts);
                final Long _tmpLastSyncAttemptAt;
                if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                    _tmpLastSyncAttemptAt = null;
                } else {
                    _tmpLastSyncAttemptAt = _cursor.getLong(_cursorIndexOfLastSyncAttemptAt);
                }
                final int _tmpEarnedXp;
                _tmpEarnedXp = _cursor.getInt(_cursorIndexOfEarnedXp);
                final String _tmpPenaltyReason;
                if (_cursor.isNull(_cursorIndexOfPenaltyReason)) {
                    _tmpPenaltyReason = null;
                } else {
                    _tmpPenaltyReason = _cursor.getString(_cursorIndexOfPenaltyReason);
                }
                final String _tmpServerActivityId;
                if (_cursor.isNull(_cursorIndexOfServerActivityId)) {
                    _tmpServerActivityId = null;
                } else {
                    _tmpServerActivityId = _cursor.getString(_cursorIndexOfServerActivityId);
                }
                final boolean _tmpIsSynced;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_1 != 0;
                final Integer _tmpDurationSec;
                if (_cursor.isNull(_cursorIndexOfDurationSec)) {
                    _tmpDurationSec = null;
                } else {
                    _tmpDurationSec = _cursor.getInt(_cursorIndexOfDurationSec);
                }
                final Integer _tmpPreviewXp;
                if (_cursor.isNull(_cursorIndexOfPreviewXp)) {
                    _tmpPreviewXp = null;
                } else {
                    _tmpPreviewXp = _cursor.getInt(_cursorIndexOfPreviewXp);
                }
                final Integer _tmpPreviewEnergy;
                if (_cursor.isNull(_cursorIndexOfPreviewEnergy)) {
                    _tmpPreviewEnergy = null;
                } else {
                    _tmpPreviewEnergy = _cursor.getInt(_cursorIndexOfPreviewEnergy);
                }
                // Fields are passed in the constructor's order.
                _item = new ActivityEntity(_tmpId,_tmpUserId,_tmpActivityType,_tmpDurationMin,_tmpRepetitions,_tmpRpe,_tmpTimestamp,_tmpSource,_tmpNotes,_tmpVerifiedByDevice,_tmpSyncStatus,_tmpSyncAttempts,_tmpLastSyncAttemptAt,_tmpEarnedXp,_tmpPenaltyReason,_tmpServerActivityId,_tmpIsSynced,_tmpDurationSec,_tmpPreviewXp,_tmpPreviewEnergy);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The statement is left acquired. Id 12 has its own release case in finalize.
            _cursor.close();
        }
    }

    /**
     * Reader for ids 4 and 5. It reads the single COUNT(*) cell as an Integer.
     */
    private Integer readCount() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // COUNT(*) gives one row, so moveToFirst succeeds and column 0 holds the total. With
            // three pending rows this returns 3. The 0 branch only applies if the cursor were
            // empty.
            return _cursor.moveToFirst() ? Integer.valueOf(_cursor.getInt(0)) : Integer.valueOf(0);
        } finally {
            // Only the cursor is closed. The count query stays acquired for the flow's next rerun.
            _cursor.close();
        }
    }
}
