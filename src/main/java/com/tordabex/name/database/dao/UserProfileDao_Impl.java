package com.tordabex.name.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordabex.name.database.AppDatabase_Impl;
import com.tordabex.name.database.entities.UserProfileEntity;

/**
 * Room access for the user_profile table. Only the insert adapter is kept in a field.
 */
public final class UserProfileDao_Impl {
  public final AppDatabase_Impl __db;

  public final EntityInsertionAdapter<UserProfileEntity> __insertionAdapterOfUserProfileEntity;

  public UserProfileDao_Impl(@NonNull final AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfileEntity = new EntityInsertionAdapter<UserProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE swaps out the whole row on an id conflict. The 16 placeholders match bind
        // indexes 1 to 16.
        return "INSERT OR REPLACE INTO `user_profile` (`id`,`email`,`displayName`,`avatarUrl`,`lastLogin`,`createdAt`,`providers`,`timezone`,`locale`,`defaultLanguage`,`notificationStyle`,`quietHoursJson`,`deliveryGateJson`,`wellnessLevel`,`publicPreference`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserProfileEntity entity) {
        // id, email, displayName and columns 7 to 13 are bound without a null check. bindString
        // rejects null, so these fields must be set.
        statement.bindString(1, entity.id);
        statement.bindString(2, entity.email);
        statement.bindString(3, entity.displayName);
        if (entity.avatarUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.avatarUrl);
        }
        if (entity.lastLogin == null) {
          statement.bindNull(5);
        } else {
          // lastLogin and createdAt are boxed Longs, stored as NULL when absent and unboxed only
          // after the check.
          statement.bindLong(5, entity.lastLogin);
        }
        if (entity.createdAt == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.createdAt);
        }
        statement.bindString(7, entity.providers);
        statement.bindString(8, entity.timezone);
        statement.bindString(9, entity.locale);
        statement.bindString(10, entity.defaultLanguage);
        statement.bindString(11, entity.notificationStyle);
        statement.bindString(12, entity.quietHoursJson);
        statement.bindString(13, entity.deliveryGateJson);
        statement.bindLong(14, entity.wellnessLevel);
        // SQLite has no boolean type, so publicPreference is stored as 1 or 0.
        statement.bindLong(15, entity.publicPreference ? 1L : 0L);
        statement.bindLong(16, entity.updatedAt);
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE user_profile SET displayName = ?, email = ?, avatarUrl = ?, providers = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Binding order: new value at 1, updatedAt at 2, id at 3. Each single-field update below
        // follows the same order and changes only the matching row.
        final String _query = "UPDATE user_profile SET displayName = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE user_profile SET timezone = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE user_profile SET locale = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE user_profile SET notificationStyle = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE user_profile SET quietHoursJson = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE user_profile SET deliveryGateJson = ?, updatedAt = ? WHERE id = ?";
        return _query;
      }
    };
  }
}
