/*
 * Supplies a built-in set of ten achievements as a list assembled from constants. Callers reach it
 * through the INSTANCE singleton and getDefaultAchievements. That method builds each Achievement
 * from an id, texts, an icon, an AchievementType category and an AchievementRequirement made from
 * a RequirementType and a target. The entries use the categories ACTIVITY, QUEST, LEVEL, STREAK,
 * SOCIAL and SPECIAL. Requirements tied to one activity also carry an ActivityType. Nothing is
 * stored between calls, so each call yields the same content.
 */
package com.tordabex.name.data;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Список достижений по умолчанию.
 */
public final class DefaultAchievements {
    /**
     * Public compile-time constant of 0. Java inlines its value into any class that reads it, so a
     * change takes effect there only after those classes are recompiled.
     */
    public static final int $stable = 0;
    /**
     * The one instance, created when the class is initialized. Callers reach the list as
     * INSTANCE.getDefaultAchievements(), because the constructor below is private and no other
     * instance can be made.
     */
    public static final DefaultAchievements INSTANCE = new DefaultAchievements();

    /**
     * Private and empty, so only the INSTANCE field above creates an object of this class.
     */
    private DefaultAchievements() {
    }

    /**
     * Builds the list anew on each call, with new Achievement and AchievementRequirement objects
     * every time, so objects returned by one call are never shared with another. Kotlin's listOf
     * gives a fixed-size list here, so add or remove on it throws; copy it before extending. Each
     * Achievement takes id, title, description, icon, category and requirement. Then come an int
     * that differs per entry (50 up to 1000), false, null, 0 and the repeated target. For example,
     * walking_beginner passes SPECIFIC_ACTIVITY, 10 and WALKING, then 200, false, null, 0, 10.
     */
    public final List<Achievement> getDefaultAchievements() {
        // In every entry, the number after 0 repeats the requirement's target: 1, 10, 5, 50, 10,
        // 7, 5, 1000, 5000, 20. Change both together or the two will disagree. SPECIFIC_ACTIVITY
        // requirements pass an ActivityType. Every other requirement passes null.
        // Follow that pairing when adding an entry. Ids are lowercase snake_case, such as
        // "first_steps". Icons are written as UTF-16 escapes. Some icons are a surrogate pair,
        // some a single escape. A pair must stay together, or the character breaks.
        return CollectionsKt.listOf(
                new Achievement(
                        "first_steps",
                        "Первые шаги",
                        "Завершите вашу первую активность",
                        "\ud83d\udc76",
                        AchievementType.ACTIVITY, new AchievementRequirement(
                        RequirementType.COMPLETE_ACTIVITIES,
                        1,
                        null, null
                ),
                        50, false, null, 0, 1
                ), new Achievement(
                        "walking_beginner",
                        "Начинающий ходок",
                        "Пройдите пешком 10 раз",
                        "\ud83d\udeb6",
                        AchievementType.ACTIVITY,
                        new AchievementRequirement(
                                RequirementType.SPECIFIC_ACTIVITY,
                                10,
                                ActivityType.WALKING,
                                null
                        ),
                        200, false, null, 0, 10
                ), new Achievement(
                        "runner_novice",
                        "Новичок бегун",
                        "Пробегите 5 раз",
                        "\ud83c\udfc3",
                        AchievementType.ACTIVITY,
                        new AchievementRequirement(
                                RequirementType.SPECIFIC_ACTIVITY,
                                5,
                                ActivityType.RUNNING,
                                null
                        ),
                        150, false, null, 0, 5
                ), new Achievement(
                        "quest_master",
                        "Мастер квестов",
                        "Завершите 50 квестов",
                        "\ud83c\udfc6",
                        AchievementType.QUEST,
                        new AchievementRequirement(
                                RequirementType.COMPLETE_QUESTS,
                                50,
                                null, null
                        ),
                        500, false, null, 0, 50
                ), new Achievement(
                        "level_10",
                        "Десятый уровень",
                        "Достигните 10 уровня",
                        "\u2b50",
                        AchievementType.LEVEL,
                        new AchievementRequirement(
                                RequirementType.REACH_LEVEL,
                                10,
                                null, null
                        ),
                        300, false, null, 0, 10
                ), new Achievement(
                        "week_streak",
                        "Недельная серия",
                        "Будьте активны 7 дней подряд",
                        "\ud83d\udd25",
                        AchievementType.STREAK,
                        new AchievementRequirement(
                                RequirementType.DAILY_STREAK,
                                7,
                                null, null
                        ),
                        400, false, null,
                        0, 7
                ), new Achievement(
                        "social_butterfly",
                        "Социальная бабочка",
                        "Добавьте 5 друзей",
                        "\ud83e\udd8b",
                        AchievementType.SOCIAL,
                        new AchievementRequirement(
                                RequirementType.ADD_FRIENDS,
                                5,
                                null, null
                        ),
                        250, false, null, 0, 5
                ), new Achievement(
                        "marathon_time",
                        "Марафонец времени",
                        "Проведите 1000 минут в активности",
                        "\u23f0",
                        AchievementType.ACTIVITY,
                        new AchievementRequirement(
                                RequirementType.TOTAL_DURATION,
                                1000,
                                null, null
                        ),
                        800, false, null,
                        0, 1000
                ), new Achievement(
                        "xp_collector",
                        "Коллекционер опыта",
                        "Заработайте 5000 опыта",
                        "\ud83d\udc8e",
                        AchievementType.SPECIAL,
                        new AchievementRequirement(
                                RequirementType.EARN_XP,
                                5000,
                                null, null
                        ),
                        1000, false, null, 0, 5000
                ), new Achievement(
                        "morning_warrior",
                        "Утренний воин",
                        "Завершите утреннюю тренировку 20 раз",
                        "\ud83c\udf05",
                        AchievementType.SPECIAL,
                        new AchievementRequirement(
                                RequirementType.SPECIFIC_ACTIVITY,
                                20,
                                ActivityType.PUSHUPS,
                                null
                        ),
                        350, false, null, 0, 20
                )
        );
    }
}
