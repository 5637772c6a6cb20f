/*
 * Records one equipment slot assignment for the inventory DAO. call() borrows the DAO's shared
 * assign-slot statement, binds slot, user id and item id, runs the update in a transaction on the
 * DAO's database and hands the statement back. assignSlot in InventoryDao_Impl builds one per call
 * and passes it to CoroutinesRoom.execute.
 */
package com.tordabex.name.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class AssignSlotCallable implements Callable<Object> {
    public final String itemId;
    public final String slot;
    public final String userId;
    public final /* synthetic */ InventoryDao_Impl dao;

    /**
     * Arguments arrive as slot, userId, itemId. This matches the placeholder order of "SET
     * equippedSlot = ? WHERE userId = ? AND itemId = ?", so call() binds them at indexes 1, 2 and
     * 3.
     */
    public AssignSlotCallable(InventoryDao_Impl inventoryDao_Impl, String str, String str2, String str3) {
        this.dao = inventoryDao_Impl;
        this.slot = str;
        this.userId = str2;
        this.itemId = str3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        InventoryDao_Impl inventoryDao_Impl = this.dao;
        final RoomDatabase roomDatabase = inventoryDao_Impl.__db;
        final SharedSQLiteStatement sharedSQLiteStatement = inventoryDao_Impl.__preparedStmtOfAssignSlot;
        // acquire hands out the DAO's single compiled statement, which has to be released before
        // anyone else can reuse it.
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindString(1, this.slot);
        acquire.bindString(2, this.userId);
        acquire.bindString(3, this.itemId);
        // The outer finally releases the statement even if beginTransaction or the update throws.
        // The inner finally ends the transaction, and because setTransactionSuccessful is then
        // skipped, the update rolls back.
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                // The Kotlin suspend DAO method returns Unit, so the callable yields Unit.INSTANCE
                // rather than the changed-row count.
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(acquire);
        }
    }
}
