/*
 * Marks a batch of one user's items as read. call() builds an UPDATE with one placeholder per item
 * id, binds the timestamp, the user id and the ids in that order, and runs it in a transaction.
 * markRead in InventoryDao_Impl creates it and passes it to CoroutinesRoom.execute.
 */
package com.tordabex.name.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Sets readAt on the given items that have not been read yet.
 */
public final class MarkItemsReadCallable implements Callable<Object> {
    public final List itemIds;
    public final long at;
    public final String userId;
    public final /* synthetic */ InventoryDao_Impl dao;

    public MarkItemsReadCallable(InventoryDao_Impl inventoryDao_Impl, List list, long j, String str) {
        this.dao = inventoryDao_Impl;
        this.itemIds = list;
        this.at = j;
        this.userId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StringBuilder start = new StringBuilder("UPDATE inventory_items SET readAt = ? WHERE userId = ? AND itemId IN (");
        // Writes one comma-separated "?" per id. For ids ["a","b"] the SQL ends "itemId IN (?,?)
        // AND readAt IS NULL".
        StringUtil.appendPlaceholders(start, this.itemIds.size());
        start.append(")");
        // Rows that already have a readAt are skipped, so a repeat call keeps the first timestamp.
        start.append(" AND readAt IS NULL");
        String sb = start.toString();
        InventoryDao_Impl inventoryDao_Impl = this.dao;
        // Compiled fresh each time, because the placeholder count depends on the list size.
        SupportSQLiteStatement compileStatement = inventoryDao_Impl.__db.compileStatement(sb);
        compileStatement.bindLong(1, this.at);
        compileStatement.bindString(2, this.userId);
        // Item ids start at index 3, after at and userId. For ["a","b"] that is 3="a", 4="b". An
        // empty list binds nothing past index 2.
        int i = 3;
        for (String str : (List<String>) this.itemIds) {
            compileStatement.bindString(i, str);
            i++;
        }
        RoomDatabase roomDatabase = inventoryDao_Impl.__db;
        roomDatabase.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
