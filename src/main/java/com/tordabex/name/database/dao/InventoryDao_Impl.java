/*
 * Room data access for the inventory_items table, where every select, update and delete filters on
 * userId. The constructor builds one insertion adapter and four reusable update or delete
 * statements on the shared database. Reads hand a bound query and a mode number to
 * InventoryItemQueryCallable. Most writes run as callables through CoroutinesRoom.execute with the
 * transaction flag set. replaceAll, setEquipped and replaceEquipped run the interface's default
 * body inside RoomDatabaseKt.withTransaction, so the calls that body makes commit or roll back as
 * one unit.
 */
package com.tordabex.name.database.dao;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordabex.name.database.AppDatabase_Impl;
import com.tordabex.name.database.entities.InventoryItemEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class InventoryDao_Impl implements InventoryDao {
  /**
   * Shared database for every adapter, statement and query here. The helper callables read it
   * through this field.
   */
  public final AppDatabase_Impl __db;

  /**
   * Used by upsert. It compiles its INSERT once and reuses it for each entity it writes.
   */
  public final EntityInsertionAdapter<InventoryItemEntity> __insertionAdapterOfInventoryItemEntity;

  /**
   * A SharedSQLiteStatement is compiled once and handed out by acquire. Whoever acquires it must
   * release it, or later users get a fresh compile instead of the shared one.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Matches rows by slot value, not by item. Clearing slot "hat" for a user nulls every row of
   * that user whose equippedSlot is "hat", and leaves rows in other slots or with NULL untouched.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearSlot;

  /**
   * Read by AssignSlotCallable, which binds slot, userId and itemId in that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfAssignSlot;

  /**
   * Unequips all of one user's items. clearEquipped uses it.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearEquipped;

  public InventoryDao_Impl(@NonNull final AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfInventoryItemEntity = new EntityInsertionAdapter<InventoryItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes a row that conflicts on a key and inserts this one, so all 23 columns
        // are overwritten rather than merged. Column order here fixes the bind indexes 1 to 23
        // below.
        return "INSERT OR REPLACE INTO `inventory_items` (`id`,`userId`,`itemId`,`name`,`itemType`,`cosmeticType`,`rarity`,`collectionId`,`sortOrder`,`text`,`sourceHint`,`iconUrl`,`iconKey`,`assetUrl`,`styleJson`,`quantity`,`acquiredAt`,`sourceKind`,`sourceRef`,`sourceTitle`,`readAt`,`equippedSlot`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InventoryItemEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUserId());
        statement.bindString(3, entity.getItemId());
        statement.bindString(4, entity.getName());
        statement.bindString(5, entity.getItemType());
        // Nullable columns go through bindNull because the framework's bindString rejects null.
        // The other string getters are bound directly, so they must never return null.
        if (entity.getCosmeticType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCosmeticType());
        }
        statement.bindString(7, entity.getRarity());
        if (entity.getCollectionId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCollectionId());
        }
        // sortOrder and quantity are ints widened to the long that bindLong takes.
        statement.bindLong(9, entity.getSortOrder());
        statement.bindString(10, entity.getText());
        statement.bindString(11, entity.getSourceHint());
        statement.bindString(12, entity.getIconUrl());
        statement.bindString(13, entity.getIconKey());
        statement.bindString(14, entity.getAssetUrl());
        if (entity.getStyleJson() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getStyleJson());
        }
        statement.bindLong(16, entity.getQuantity());
        statement.bindLong(17, entity.getAcquiredAt());
        if (entity.getSourceKind() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getSourceKind());
        }
        if (entity.getSourceRef() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getSourceRef());
        }
        if (entity.getSourceTitle() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSourceTitle());
        }
        // readAt is a boxed Long, and unboxing a null for bindLong would throw. Kept as SQL NULL,
        // it is what observeNewItemCount counts as unread.
        if (entity.getReadAt() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.getReadAt());
        }
        if (entity.getEquippedSlot() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getEquippedSlot());
        }
        statement.bindLong(23, entity.getUpdatedAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM inventory_items WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSlot = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched by the slot string itself, not by which item holds it.
        final String _query = "UPDATE inventory_items SET equippedSlot = NULL WHERE userId = ? AND equippedSlot = ?";
        return _query;
      }
    };
    this.__preparedStmtOfAssignSlot = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inventory_items SET equippedSlot = ? WHERE userId = ? AND itemId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearEquipped = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE inventory_items SET equippedSlot = NULL WHERE userId = ? AND equippedSlot IS NOT NULL";
        return _query;
      }
    };
  }

  @Override
  public Flow<List<InventoryItemEntity>> observeItems(final String userId) {
    // Among equal sortOrder values the newest acquiredAt comes first. Two items with sortOrder 0
    // acquired at 200 and 100 come out 200 then 100, and both precede any sortOrder 1 item.
    final String _sql = "SELECT * FROM inventory_items WHERE userId = ? ORDER BY sortOrder ASC, acquiredAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    // createFlow reruns the callable each time inventory_items is invalidated, reusing this bound
    // statement for every emission. Mode 0 therefore leaves it held after call(), and the
    // callable's finalize releases it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"inventory_items"}, (Callable) new InventoryItemQueryCallable(this, _statement, 0));
  }

  @Override
  public Object getItems(final String userId, final Continuation<? super List<InventoryItemEntity>> $completion) {
    final String _sql = "SELECT * FROM inventory_items WHERE userId = ? ORDER BY sortOrder ASC, acquiredAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    // The signal lets Room abort the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable) new InventoryItemQueryCallable(this, _statement, 0), $completion);
  }

  @Override
  public Object getItem(final String userId, final String itemId,
      final Continuation<? super InventoryItemEntity> $completion) {
    // LIMIT 1 with mode 1 yields the first matching row, or null when the user has no row with
    // that itemId.
    final String _sql = "SELECT * FROM inventory_items WHERE userId = ? AND itemId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, userId);
    _statement.bindString(2, itemId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable) new InventoryItemQueryCallable(this, _statement, 1), $completion);
  }

  @Override
  public Flow<Integer> observeNewItemCount(final String userId) {
    // Counts rows whose readAt is still NULL. Because the flow watches inventory_items, markRead
    // setting readAt makes the count drop on the next emission.
    final String _sql = "SELECT COUNT(*) FROM inventory_items WHERE userId = ? AND readAt IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, userId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"inventory_items"}, (Callable) new InventoryItemQueryCallable(this, _statement, 2));
  }

  @Override
  public Object upsert(final InventoryItemEntity item, final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write for Room. An exception in insert skips
    // setTransactionSuccessful, so endTransaction rolls the row back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfInventoryItemEntity.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<InventoryItemEntity> items, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable) new DaoWriteCallable(this, 5, items), $completion);
  }

  @Override
  public Object deleteAll(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable) new DaoWriteCallable(this, 6, userId), $completion);
  }

  @Override
  public Object clearSlot(final String userId, final String slot, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new FriendDaoWriteCallable(this, userId, slot, 1), $completion);
  }

  @Override
  public Object clearEquipped(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // returns it even if beginTransaction or the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearEquipped.acquire();
        _stmt.bindString(1, userId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearEquipped.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object assignSlot(final String slot, final String userId, final String itemId,
      final Continuation<? super Unit> $completion) {
    // Arguments pass in slot, userId, itemId order, the same order AssignSlotCallable's
    // constructor and the UPDATE's placeholders expect.
    return CoroutinesRoom.execute(__db, true, (Callable) new AssignSlotCallable(this, slot, userId, itemId), $completion);
  }

  @Override
  public Object markRead(final List<String> itemIds, final long at, final String userId,
      final Continuation<? super Unit> $completion) {
    // The IN list needs one placeholder per id, so this write compiles its own statement per call
    // instead of using a shared one.
    return CoroutinesRoom.execute(__db, true, (Callable) new MarkItemsReadCallable(this, itemIds, at, userId), $completion);
  }

  @Override
  public Object replaceAll(final String userId, final List<InventoryItemEntity> items,
      final Continuation<? super Unit> $completion) {
    // withTransaction runs the interface's default replaceAll against this DAO. Every call that
    // body makes shares one transaction and rolls back together if any of them throws.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> InventoryDao.DefaultImpls.replaceAll(InventoryDao_Impl.this, userId, items, __cont), $completion);
  }

  @Override
  public Object setEquipped(final String userId, final String slot, final String itemId,
      final Continuation<? super Unit> $completion) {
    // The default setEquipped runs inside one transaction, so its writes commit together or not at
    // all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> InventoryDao.DefaultImpls.setEquipped(InventoryDao_Impl.this, userId, slot, itemId, __cont), $completion);
  }

  @Override
  public Object replaceEquipped(final String userId, final Map<String, String> equipped,
      final Continuation<? super Unit> $completion) {
    // Same transaction wrapping for the default replaceEquipped, with the slot-to-item map passed
    // through unchanged.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> InventoryDao.DefaultImpls.replaceEquipped(InventoryDao_Impl.this, userId, equipped, __cont), $completion);
  }

  @Override
  public Object markReadIfUnread(final String userId, final List<String> itemIds, final long at,
      final Continuation<? super Unit> $completion) {
    // Unlike the three methods above, this calls the default body directly without wrapping it in
    // withTransaction.
    return InventoryDao.DefaultImpls.markReadIfUnread(this, userId, itemIds, at, $completion);
  }
}
