/*
 * Room insert path for the user_profile table. The constructor builds an insertion adapter that
 * maps each UserProfileEntity getter to one of 37 bound columns. insertProfile hands
 * DaoWriteCallable, chosen by the number 15, to CoroutinesRoom.execute as a write.
 */
package com.tordabex.name.database.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordabex.name.database.AppDatabase_Impl;
import com.tordabex.name.database.entities.UserProfileEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserProfileDao_Impl implements UserProfileDao {
  /**
   * Shared database that the adapter and insertProfile write through.
   */
  public final AppDatabase_Impl __db;

  /**
   * Built once per DAO instance. It compiles its INSERT once and reuses it for each profile it
   * writes.
   */
  public final EntityInsertionAdapter<UserProfileEntity> __insertionAdapterOfUserProfileEntity;

  public UserProfileDao_Impl(@NonNull final AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfileEntity = new EntityInsertionAdapter<UserProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE swaps out the whole row on an id conflict. The 37 placeholders match bind
        // indexes 1 to 37.
        return "INSERT OR REPLACE INTO `user_profile` (`id`,`userId`,`firstName`,`lastName`,`dateOfBirth`,`gender`,`bio`,`location`,`height`,`weight`,`targetWeight`,`bodyFatPercentage`,`muscleMassPercentage`,`fitnessGoals`,`activityLevel`,`preferredActivities`,`trainingDays`,`allergies`,`medicalConditions`,`medications`,`injuryHistory`,`doctorRecommendations`,`instagramHandle`,`twitterHandle`,`websiteUrl`,`linkedinProfile`,`favoriteAchievements`,`personalRecords`,`badges`,`streaks`,`profileImageUrl`,`coverImageUrl`,`isProfileComplete`,`profileCompletionPercentage`,`createdAt`,`updatedAt`,`lastProfileUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserProfileEntity entity) {
        // Every string column is bound with bindString with no null check, so each of these
        // getters must return a non-null value, or the framework's bindString throws.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUserId());
        statement.bindString(3, entity.getFirstName());
        statement.bindString(4, entity.getLastName());
        statement.bindString(5, entity.getDateOfBirth());
        statement.bindString(6, entity.getGender());
        statement.bindString(7, entity.getBio());
        statement.bindString(8, entity.getLocation());
        // The five body measurements are doubles stored as SQLite REAL. They are bound exactly as
        // given, with no unit conversion or range check.
        statement.bindDouble(9, entity.getHeight());
        statement.bindDouble(10, entity.getWeight());
        statement.bindDouble(11, entity.getTargetWeight());
        statement.bindDouble(12, entity.getBodyFatPercentage());
        statement.bindDouble(13, entity.getMuscleMassPercentage());
        // Goals, activities, training days and the health, social and achievement fields are each
        // stored as a single text value. The adapter neither splits nor validates them.
        statement.bindString(14, entity.getFitnessGoals());
        statement.bindString(15, entity.getActivityLevel());
        statement.bindString(16, entity.getPreferredActivities());
        statement.bindString(17, entity.getTrainingDays());
        statement.bindString(18, entity.getAllergies());
        statement.bindString(19, entity.getMedicalConditions());
        statement.bindString(20, entity.getMedications());
        statement.bindString(21, entity.getInjuryHistory());
        statement.bindString(22, entity.getDoctorRecommendations());
        statement.bindString(23, entity.getInstagramHandle());
        statement.bindString(24, entity.getTwitterHandle());
        statement.bindString(25, entity.getWebsiteUrl());
        statement.bindString(26, entity.getLinkedinProfile());
        statement.bindString(27, entity.getFavoriteAchievements());
        statement.bindString(28, entity.getPersonalRecords());
        statement.bindString(29, entity.getBadges());
        statement.bindString(30, entity.getStreaks());
        statement.bindString(31, entity.getProfileImageUrl());
        statement.bindString(32, entity.getCoverImageUrl());
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0.
        final int _tmp = entity.isProfileComplete() ? 1 : 0;
        statement.bindLong(33, _tmp);
        // The int percentage widens to the long bindLong takes; 80 is stored as 80.
        statement.bindLong(34, entity.getProfileCompletionPercentage());
        // The three timestamps are longs bound unchanged. The adapter applies no unit or time
        // zone.
        statement.bindLong(35, entity.getCreatedAt());
        statement.bindLong(36, entity.getUpdatedAt());
        statement.bindLong(37, entity.getLastProfileUpdate());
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

  @Override
  public Object insertProfile(final UserProfileEntity profile, final Continuation<? super Unit> $completion) {
    // The true flag marks this as a write, so Room runs it on its transaction executor and
    // suspends the caller until it finishes.
    return CoroutinesRoom.execute(__db, true, (Callable) new DaoWriteCallable(this, 15, profile), $completion);
  }
}
