/*
 * Inserts one ActivityEntity through the DAO's INSERT OR REPLACE adapter inside a transaction, and
 * returns Unit for the suspending insert methods. The DAO passes classId 0 from insertActivity and
 * 1 from insert. It picks a branch, but both branches run the same steps.
 */
package com.tordabex.name.database.dao;

import androidx.room.RoomDatabase;

import com.tordabex.name.database.entities.ActivityEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertActivityCallable implements Callable {
    /**
     * Any nonzero value takes the first branch, and 0 takes the else branch.
     */
    private final int classId;

    private final ActivityDao_Impl dao;

    private final ActivityEntity activity;

    public InsertActivityCallable(final ActivityDao_Impl dao, final ActivityEntity activity,
            final int classId) {
        this.classId = classId;
        this.dao = dao;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        if (classId != 0) {
            final ActivityDao_Impl localDao = this.dao;
            final RoomDatabase database = localDao.__db;
            // The transaction starts before the insert, so endTransaction in finally either
            // commits the row or rolls it back.
            database.beginTransaction();
            try {
                localDao.__insertionAdapterOfActivityEntity.insert(activity);
                // This runs only when insert returns normally. The return inside try still passes
                // through finally, which then commits.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } else {
            final ActivityDao_Impl localDao = this.dao;
            final RoomDatabase database = localDao.__db;
            // Same transaction steps as the first branch.
            database.beginTransaction();
            try {
                // Same adapter and entity. A row with a clashing key is replaced here as well.
                localDao.__insertionAdapterOfActivityEntity.insert(activity);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }
    }
}
