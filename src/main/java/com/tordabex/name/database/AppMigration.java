/*
 * Applies one Room schema step chosen by migrationIndex. Index 0 adds the user_achievements target
 * column, 1 creates analytics_events, 2 runs the 19→20 statements, and any other index runs the
 * 20→21 statements. Each branch writes a debug log line to the AppDatabase tag.
 */
package com.tordabex.name.database;

import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AppMigration extends Migration {

    /** Selects which schema step this migration performs. */
    public final int migrationIndex;

    /**
     * Nothing checks the start and end versions against migrationIndex, so the index alone decides
     * which SQL runs.
     */
    public AppMigration(int startVersion, int endVersion, int migrationIndex) {
        super(startVersion, endVersion);
        this.migrationIndex = migrationIndex;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        switch (this.migrationIndex) {
            case 0:
                // Any exception from the ALTER is discarded, so this step also completes when the
                // column already exists, and the log line still runs.
                try {
                    db.execSQL("ALTER TABLE `user_achievements` ADD COLUMN `target` INTEGER NOT NULL DEFAULT 1");
                } catch (Exception ignored) {
                }
                Log.d("AppDatabase", "Миграция 17→18: Добавлено target в user_achievements");
                break;
            case 1:
                db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (\n    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n    `name` TEXT NOT NULL,\n    `paramsJson` TEXT NOT NULL,\n    `sessionId` TEXT NOT NULL,\n    `timestamp` INTEGER NOT NULL\n)");
                Log.d("AppDatabase", "Миграция 18→19: Создана таблица analytics_events");
                break;
            case 2:
                for (String statement : AppDatabase.MIGRATION_19_20_SQL) {
                    db.execSQL(statement);
                }
                Log.d("AppDatabase", "Миграция 19→20: добавлены activities.syncAttempts/lastSyncAttemptAt");
                break;
            default:
                // Also reached by any index other than 0, 1 or 2, including negatives. A failing
                // statement stops the loop.
                for (String statement : AppDatabase.MIGRATION_20_21_SQL) {
                    db.execSQL(statement);
                }
                Log.d("AppDatabase", "Миграция 20→21: первый пакет (1.4.0)");
                break;
        }
    }
}
