/*
 * Writes the sync outcome of a single activity row. It borrows the DAO's shared apply-sync UPDATE,
 * binds the status, awarded xp, penalty reason, attempt count, last-attempt time and id, and runs
 * the update in a transaction. The statement goes back to its shared holder in an outer finally,
 * whether or not the write succeeds.
 */
package com.tordabex.name.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ApplySyncUpdateCallable implements Callable {
    private final ActivityDao_Impl dao;

    private final String syncStatus;

    /**
     * null keeps the stored earnedXp through the COALESCE in the SQL, and a value overwrites it.
     */
    private final Integer xpAwarded;

    /**
     * null clears any stored penalty reason, because that column has no COALESCE.
     */
    private final String penaltyReason;

    /**
     * Written as given, with no increment in SQL, so the caller supplies the new total.
     */
    private final int syncAttempts;

    /**
     * null writes NULL, which makes the row due at once for the due-for-sync query.
     */
    private final Long lastSyncAttemptAt;

    /**
     * Bound last, into the WHERE clause. An id with no row updates nothing and raises no error.
     */
    private final String activityId;

    public ApplySyncUpdateCallable(final ActivityDao_Impl dao, final String syncStatus,
            final Integer xpAwarded, final String penaltyReason, final int syncAttempts,
            final Long lastSyncAttemptAt, final String activityId) {
        this.dao = dao;
        this.syncStatus = syncStatus;
        this.xpAwarded = xpAwarded;
        this.penaltyReason = penaltyReason;
        this.syncAttempts = syncAttempts;
        this.lastSyncAttemptAt = lastSyncAttemptAt;
        this.activityId = activityId;
    }

    @Override
    public final Object call() {
        final SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfApplySyncUpdate;
        final RoomDatabase database = dao.__db;
        // Binding happens before the try. The release in the outer finally covers only the
        // transaction, so a failure during binding skips it.
        final SupportSQLiteStatement _stmt = sharedStatement.acquire();
        // Indexes 1 to 6 follow the placeholder order of the UPDATE text defined in
        // ActivityDao_Impl.
        _stmt.bindString(1, syncStatus);

        if (xpAwarded == null) {
            _stmt.bindNull(2);
        } else {
            // The Integer is unboxed and widened to long for bindLong.
            _stmt.bindLong(2, xpAwarded.intValue());
        }

        if (penaltyReason == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, penaltyReason);
        }

        _stmt.bindLong(4, syncAttempts);

        if (lastSyncAttemptAt == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindLong(5, lastSyncAttemptAt);
        }

        _stmt.bindString(6, activityId);

        try {
            // beginTransaction comes before the update so that endTransaction either commits it or
            // rolls it back.
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // This is reached only if executeUpdateDelete returns normally. If it throws,
                // endTransaction rolls the update back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The statement goes back to the shared holder after the transaction ends, including
            // when the update threw.
            sharedStatement.release(_stmt);
        }
        // The suspending markSyncResult resumes with Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
