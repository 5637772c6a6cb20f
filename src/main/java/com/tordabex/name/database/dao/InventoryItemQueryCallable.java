/*
 * Runs an already bound Room query on inventory_items for InventoryDao_Impl and maps the cursor to
 * entities or a number. The DAO chooses the mode when it builds the callable. That mode picks the
 * branch in call() and also decides in finalize() whether the statement still needs releasing,
 * because only the one-shot single-row mode releases it itself. Each branch closes its cursor on
 * success and on failure. Columns are located by name once per run, so the mapping holds no matter
 * what column order SELECT * returns.
 */
package com.tordabex.name.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tordabex.name.database.AppDatabase_Impl;
import com.tordabex.name.database.entities.InventoryItemEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs an inventory query: 0 reads all rows, 1 reads the first row or null, 2 reads a count.
 */
public final class InventoryItemQueryCallable implements Callable<Object> {
    /**
     * Selects both the branch in call() and the release behaviour in finalize(), so the two
     * switches must stay in step when a mode is added.
     */
    public final int classId;
    /**
     * Bound by the DAO before construction. This class only runs it and never rebinds it.
     */
    public final RoomSQLiteQuery statement;
    public final /* synthetic */ InventoryDao_Impl dao;

    public InventoryItemQueryCallable(InventoryDao_Impl inventoryDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.classId = i;
        this.dao = inventoryDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        String string;
        int i = this.classId;
        // Starts at 0, so a count query whose cursor has no row returns 0 instead of null.
        Integer num = 0;
        // Holds collectionId in mode 0. Every row reassigns it, so no value carries over from the
        // previous row.
        String str = null;
        switch (i) {
            case 0:
                Cursor query = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    // Indexes are resolved once before the loop. A column missing from the result
                    // throws IllegalArgumentException before any row is mapped.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "itemId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "itemType");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "cosmeticType");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "rarity");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "collectionId");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "sortOrder");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "text");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "sourceHint");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "iconUrl");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "iconKey");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "assetUrl");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "styleJson");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "quantity");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "acquiredAt");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "sourceKind");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "sourceRef");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "sourceTitle");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "readAt");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "equippedSlot");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    // Sized to the row count, so the list never has to grow while rows are added.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string2 = query.getString(columnIndexOrThrow);
                        String string3 = query.getString(columnIndexOrThrow2);
                        String string4 = query.getString(columnIndexOrThrow3);
                        String string5 = query.getString(columnIndexOrThrow4);
                        String string6 = query.getString(columnIndexOrThrow5);
                        // Nullable text columns are checked with isNull and stored as Java null.
                        if (query.isNull(columnIndexOrThrow6)) {
                            string = null;
                        } else {
                            string = query.getString(columnIndexOrThrow6);
                        }
                        String string7 = query.getString(columnIndexOrThrow7);
                        if (query.isNull(columnIndexOrThrow8)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow8);
                        }
                        // sortOrder and quantity are read with getInt; an out-of-int value stored
                        // in the column would not survive this read intact.
                        int i3 = query.getInt(columnIndexOrThrow9);
                        String string8 = query.getString(columnIndexOrThrow10);
                        String string9 = query.getString(columnIndexOrThrow11);
                        String string10 = query.getString(columnIndexOrThrow12);
                        String string11 = query.getString(columnIndexOrThrow13);
                        String string12 = query.getString(columnIndexOrThrow14);
                        String string13 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                        int i4 = query.getInt(columnIndexOrThrow16);
                        long j = query.getLong(columnIndexOrThrow17);
                        String string14 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                        String string15 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                        String string16 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                        // The isNull test matters here because getLong returns 0 for NULL. An
                        // unread item would otherwise look read at timestamp 0.
                        Long valueOf = query.isNull(columnIndexOrThrow21) ? null : Long.valueOf(query.getLong(columnIndexOrThrow21));
                        String string17 = query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22);
                        // Arguments follow the same 23-column order as the table's INSERT in
                        // InventoryDao_Impl, with updatedAt read inline as the last one.
                        arrayList.add(new InventoryItemEntity(string2, string3, string4, string5, string6, string, string7, str, i3, string8, string9, string10, string11, string12, string13, i4, j, string14, string15, string16, valueOf, string17, query.getLong(columnIndexOrThrow23)));
                    }
                    // The statement is not released here, because a flow from observeItems calls
                    // this same callable again on each change.
                    query.close();
                    return arrayList;
                } catch (Throwable th) {
                    query.close();
                    throw th;
                }
            case 1:
                AppDatabase_Impl appDatabase_Impl = this.dao.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                Cursor query2 = DBUtil.query(appDatabase_Impl, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query2, "userId");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "itemId");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query2, "itemType");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query2, "cosmeticType");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query2, "rarity");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "collectionId");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "sortOrder");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query2, "text");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query2, "sourceHint");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query2, "iconUrl");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query2, "iconKey");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query2, "assetUrl");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query2, "styleJson");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query2, "quantity");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query2, "acquiredAt");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query2, "sourceKind");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query2, "sourceRef");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query2, "sourceTitle");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query2, "readAt");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query2, "equippedSlot");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query2, "updatedAt");
                    // Stays null when the cursor is empty, which is how getItem reports that no
                    // row matched.
                    InventoryItemEntity inventoryItemEntity = null;
                    String string18 = null;
                    // Only the first row is read. The query's LIMIT 1 means there is never a
                    // second.
                    if (query2.moveToFirst()) {
                        String string19 = query2.getString(columnIndexOrThrow24);
                        String string20 = query2.getString(columnIndexOrThrow25);
                        String string21 = query2.getString(columnIndexOrThrow26);
                        String string22 = query2.getString(columnIndexOrThrow27);
                        String string23 = query2.getString(columnIndexOrThrow28);
                        String string24 = query2.isNull(columnIndexOrThrow29) ? null : query2.getString(columnIndexOrThrow29);
                        String string25 = query2.getString(columnIndexOrThrow30);
                        if (!query2.isNull(columnIndexOrThrow31)) {
                            string18 = query2.getString(columnIndexOrThrow31);
                        }
                        int i6 = query2.getInt(columnIndexOrThrow32);
                        String string26 = query2.getString(columnIndexOrThrow33);
                        String string27 = query2.getString(columnIndexOrThrow34);
                        String string28 = query2.getString(columnIndexOrThrow35);
                        String string29 = query2.getString(columnIndexOrThrow36);
                        String string30 = query2.getString(columnIndexOrThrow37);
                        String string31 = query2.isNull(columnIndexOrThrow38) ? null : query2.getString(columnIndexOrThrow38);
                        int i7 = query2.getInt(columnIndexOrThrow39);
                        long j2 = query2.getLong(columnIndexOrThrow40);
                        String string32 = query2.isNull(columnIndexOrThrow41) ? null : query2.getString(columnIndexOrThrow41);
                        String string33 = query2.isNull(columnIndexOrThrow42) ? null : query2.getString(columnIndexOrThrow42);
                        String string34 = query2.isNull(columnIndexOrThrow43) ? null : query2.getString(columnIndexOrThrow43);
                        Long valueOf2 = query2.isNull(columnIndexOrThrow44) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow44));
                        String string35 = query2.isNull(columnIndexOrThrow45) ? null : query2.getString(columnIndexOrThrow45);
                        inventoryItemEntity = new InventoryItemEntity(string19, string20, string21, string22, string23, string24, string25, string18, i6, string26, string27, string28, string29, string30, string31, i7, j2, string32, string33, string34, valueOf2, string35, query2.getLong(columnIndexOrThrow46));
                    }
                    query2.close();
                    // Mode 1 serves only the one-shot getItem, so the statement goes back to
                    // Room's pool as soon as the cursor closes, on both paths.
                    roomSQLiteQuery.release();
                    return inventoryItemEntity;
                } catch (Throwable th2) {
                    query2.close();
                    roomSQLiteQuery.release();
                    throw th2;
                }
            // Mode 2 and any other number land here. Column 0 holds the COUNT(*) value.
            default:
                Cursor query3 = DBUtil.query(this.dao.__db, this.statement, false);
                try {
                    if (query3.moveToFirst()) {
                        num = Integer.valueOf(query3.getInt(0));
                    }
                    return num;
                } finally {
                    query3.close();
                }
        }
    }

    /**
     * Runs when the callable is garbage collected. Modes 0 and 2 return their still-held statement
     * to Room's pool. Mode 1 has already released it in call(), so it only defers to
     * Object.finalize.
     */
    public final void finalize() throws Throwable {
        switch (this.classId) {
            case 0:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
