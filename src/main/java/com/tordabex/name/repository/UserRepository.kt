/*
 * Maps Room rows to the app's User, Quest and ActivityLog models and writes changes back through
 * DAOs that may each be null. Most calls go through a null-safe operator, so a missing DAO makes
 * reads return null, false, zero or an empty list and makes writes do nothing. Quest rows are
 * normalized when read: status aliases are folded together, JSON requirements fall back to a
 * legacy requirement, progress is clamped and expiry is derived from the timer. User rows pass
 * through the companion converters, and the avatarSelected column is always derived from whether
 * the avatar class is NOT_SELECTED. Progress values from the server overwrite local columns, and
 * the level is never recomputed locally.
 */
package com.tordabex.name.repository

import android.os.Looper
import android.util.Log
import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.data.ActivityLog
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import com.tordabex.name.data.LevelProgression
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.Quest
import com.tordabex.name.data.QuestActivityFilter
import com.tordabex.name.data.QuestCategory
import com.tordabex.name.data.QuestProgressMetric
import com.tordabex.name.data.QuestRequirement
import com.tordabex.name.data.QuestStatus
import com.tordabex.name.data.QuestType
import com.tordabex.name.data.Stats
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.api.PublicApiService
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.dao.QuestDao
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.database.dao.UserProfileDao
import com.tordabex.name.database.entities.QuestEntity
import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.database.entities.UserProfileEntity
import com.tordabex.name.screens.profilesetup.ProfileSetupState
import com.tordabex.name.utils.ProfileUtils
import com.tordabex.name.utils.QuestTimerUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Every dependency is nullable, so the repository can be built without a database. Each method
 * decides for itself what an absent DAO means: startQuest reports a failure, and the others
 * quietly skip the call.
 */
class UserRepository(
    val userDao: UserDao?,
    private val activityDao: ActivityDao?,
    private val questDao: QuestDao?,
    private val friendDao: FriendDao?,
    private val userProfileDao: UserProfileDao?,  // для полей профиля
    private val publicApiService: PublicApiService?
) {

    // Кэш результатов avatarSelected, ключ = userId, значение = результат проверки
    private val avatarSelectedCache = mutableMapOf<String, Boolean>()

    // GSON для парсинга JSON (переиспользуемый экземпляр)
    private val gson = Gson()

    // Тип для десериализации списка requirements
    private val questRequirementsType = object : TypeToken<List<QuestRequirement>>() {}.type

    // Тип для десериализации списка тегов/аттрибутов
    private val tagsListType = object : TypeToken<List<String>>() {}.type

    /**
     * Turns a stored quest row into a model without throwing on bad stored strings or numbers.
     * Each malformed field is replaced by a fixed default.
     */
    private fun convertQuestEntityToModel(entity: QuestEntity): Quest {
        // Enum valueOf matches exact constant names only, so an unknown or differently cased type
        // becomes DAILY.
        val questType = runCatching { QuestType.valueOf(entity.type) }.getOrDefault(QuestType.DAILY)
        // The resolved duration, not the raw column, drives expiresAt and isTimerActive below and
        // is what the model carries. The two can therefore differ from the row.
        val timerDuration = QuestTimerUtils.resolveDuration(questType, entity.timerDurationMs)

        // Upper-casing first lets a value such as "in_progress" map to ACTIVE. Several stored
        // spellings collapse into one status, and any unrecognized string becomes AVAILABLE.
        val mappedStatus = when (entity.status.uppercase()) {
            "READY_TO_START", "AVAILABLE" -> QuestStatus.AVAILABLE
            "IN_PROGRESS", "ACTIVE" -> QuestStatus.ACTIVE
            "READY_TO_CLAIM", "READY_TO_COMPLETE" -> QuestStatus.READY_TO_COMPLETE
            "COMPLETED" -> QuestStatus.COMPLETED
            "ARCHIVED", "EXPIRED" -> QuestStatus.EXPIRED
            "FAILED" -> QuestStatus.FAILED
            else -> QuestStatus.AVAILABLE
        }

        // An unknown category string falls back to FITNESS.
        val mappedCategory = runCatching { QuestCategory.valueOf(entity.category) }
            .getOrDefault(QuestCategory.FITNESS)

        // Парсинг requirements из JSON с обратной совместимостью
        val parsedRequirements = entity.requirementsJson
            ?.takeIf { it.isNotBlank() && it.trim() != "[]" }
            ?.let {
                // Blank text and the literal "[]" skip parsing entirely. A parse error also yields
                // an empty list. In every case an empty or null result is replaced below by one
                // legacy requirement, so the model always has at least one requirement.
                try {
                    // orEmpty covers Gson returning null, for example for the JSON text "null".
                    gson.fromJson<List<QuestRequirement>>(it, questRequirementsType).orEmpty()
                } catch (e: Exception) {
                    // The legacy action is logged because it decides which requirement replaces
                    // the unparseable JSON.
                    Log.w("UserRepository", "Не удалось распарсить requirements JSON, legacyAction=${entity.legacyRequiredAction}", e)
                    emptyList()
                }
            }
            .takeUnless { it.isNullOrEmpty() }
            ?: listOf(createLegacyRequirement(entity.maxProgress, entity.legacyRequiredAction, entity.description))

        // Парсинг тегов/аттрибутов из JSON
        val parsedTags = entity.tagsJson
            ?.takeIf { it.isNotBlank() && it.trim() != "[]" }
            ?.let {
                // Tags have no fallback: missing, blank, "[]" or unparseable JSON all give an
                // empty list.
                try {
                    gson.fromJson<List<String>>(it, tagsListType).orEmpty()
                } catch (e: Exception) {
                    Log.w("UserRepository", "Не удалось распарсить tags JSON", e)
                    emptyList()
                }
            }
            .orEmpty()

        // maxProgress is kept at least 1, and progress is clamped into 0..max. For example,
        // progress 7 with max 5 gives 5, progress -2 gives 0, and max 0 becomes 1.
        val safeMaxProgress = entity.maxProgress.takeIf { it > 0 } ?: 1
        val safeProgress = entity.progress.coerceIn(0, safeMaxProgress)

        // Elvis binds looser than the safe calls, so a stored expiresAt wins. Otherwise it is
        // timerStartedAt plus the duration, and only when the duration is positive. For example, a
        // null expiresAt, timerStartedAt 1000 and a duration of 600000 give 601000.
        val expiresAt = entity.expiresAt ?: entity.timerStartedAt
            ?.takeIf { timerDuration > 0 }
            ?.plus(timerDuration)

        // Difficulty is clamped to 1..5, and startedAt falls back to the timer start. The timer
        // counts as active only when the row says so, the duration is positive and the status is
        // not COMPLETED, EXPIRED or FAILED.
        return Quest(
            id = entity.id,
            userId = entity.userId,
            title = entity.title,
            description = entity.description,
            type = questType,
            status = mappedStatus,
            xpReward = entity.xpReward,
            coinReward = entity.coinReward,
            difficulty = entity.difficulty.coerceIn(1, 5),
            category = mappedCategory,
            requirements = parsedRequirements,
            progress = safeProgress,
            maxProgress = safeMaxProgress,
            createdAt = entity.createdAt,
            startedAt = entity.startedAt ?: entity.timerStartedAt,
            completedAt = entity.completedAt,
            expiresAt = expiresAt,
            iconResource = entity.iconResource,
            tags = parsedTags,
            timerStartedAt = entity.timerStartedAt,
            timerDurationMs = timerDuration,
            isTimerActive = entity.isTimerActive && timerDuration > 0 && mappedStatus !in setOf(QuestStatus.COMPLETED, QuestStatus.EXPIRED, QuestStatus.FAILED)
        )
    }

    /**
     * Проверяет заполненность метрик тела
     */
    suspend fun areBodyMetricsComplete(userId: String): Boolean {
        // A missing DAO reports the metrics as incomplete.
        return userDao?.hasCompleteBodyMetrics(userId) ?: false
    }

    /**
     * The converters here use no instance state, so they do not touch gson or avatarSelectedCache.
     */
    companion object {
        /**
         * Создаёт QuestRequirement для обратной совместимости
         * Поддержка старых строковых типов
         */
        private fun createLegacyRequirement(
            maxProgress: Int,
            legacyAction: String,
            fallbackDescription: String
        ): QuestRequirement {
            // A target of zero or less becomes 1, and an empty action becomes COMPLETE_ACTIVITY. A
            // blank description is replaced by a fixed prompt.
            val safeTarget = maxProgress.takeIf { it > 0 } ?: 1
            // Only an empty string triggers the default. A whitespace-only action stays as is and
            // reaches the else branch, which gives the same result.
            val type = legacyAction.uppercase().takeIf { it.isNotEmpty() } ?: "COMPLETE_ACTIVITY"
            val safeDesc = fallbackDescription.takeIf { it.isNotBlank() } ?: "Выполните задание"

            // Four action names map to their own progress metric. Every branch counts any activity
            // type.
            return when (type) {
                "COMPLETE_ACTIVITY" -> QuestRequirement.smart(
                    metric = QuestProgressMetric.ACTIVITY_COUNT,
                    activityFilter = QuestActivityFilter.ANY,
                    value = safeTarget,
                    description = safeDesc
                )
                "EARN_XP" -> QuestRequirement.smart(
                    metric = QuestProgressMetric.XP_EARNED,
                    activityFilter = QuestActivityFilter.ANY,
                    value = safeTarget,
                    description = safeDesc
                )
                "TOTAL_REPETITIONS" -> QuestRequirement.smart(
                    metric = QuestProgressMetric.REPETITIONS,
                    activityFilter = QuestActivityFilter.ANY,
                    value = safeTarget,
                    description = safeDesc
                )
                "TOTAL_MINUTES" -> QuestRequirement.smart(
                    metric = QuestProgressMetric.DURATION_MINUTES,
                    activityFilter = QuestActivityFilter.ANY,
                    value = safeTarget,
                    description = safeDesc
                )
                else -> {
                    // Unrecognized actions are treated like COMPLETE_ACTIVITY. For example, an
                    // unknown action with maxProgress 3 yields an activity-count requirement with
                    // value 3.
                    QuestRequirement.smart(
                        metric = QuestProgressMetric.ACTIVITY_COUNT,
                        activityFilter = QuestActivityFilter.ANY,
                        value = safeTarget,
                        description = safeDesc
                    )
                }
            }
        }

        /**
         * Конвертирует Entity в модель User
         */
        private fun convertEntityToModel(entity: UserEntity): User {
            // Сначала создаем Avatar объект из строковых полей
            val avatar = Avatar(
                `class` = AvatarClass.fromServerString(entity.avatarClass),
                style = try {
                    // A style string that matches no constant falls back to PIXEL instead of
                    // failing the whole conversion.
                    AvatarStyle.valueOf(entity.avatarStyle)
                } catch (e: Exception) {
                    AvatarStyle.PIXEL // Значение по умолчанию
                },
                gender = try {
                    // An unknown gender string falls back to MALE.
                    AvatarGender.valueOf(entity.avatarGender)
                } catch (e: Exception) {
                    AvatarGender.MALE // Значение по умолчанию
                },
                level = entity.avatarLevel
            )

            // Stats are copied one to one from the five stat columns. A sex string that matches no
            // constant becomes UNSPECIFIED.
            return User(
                uid = entity.uid,
                email = entity.email,
                username = entity.username,
                avatar = avatar,
                stats = Stats(
                    strength = entity.strengthStat,
                    endurance = entity.enduranceStat,
                    flexibility = entity.flexibilityStat,
                    focus = entity.focusStat,
                    agility = entity.agilityStat
                ),
                totalXp = entity.totalXp,
                level = entity.level,
                xpForNextLevel = entity.xpForNextLevel,
                consecutiveDays = entity.consecutiveDays,
                honestyScore = entity.honestyScore,
                age = entity.age,
                sex = try { ProfileSex.valueOf(entity.sex) } catch (_: Exception) { ProfileSex.UNSPECIFIED },
                weightKg = entity.weightKg,
                heightCm = entity.heightCm,
                createdAt = entity.createdAt,
                lastActiveAt = entity.lastActiveAt
            )
        }

        /**
         * Only the columns listed here come from the model, and any other UserEntity columns take
         * their constructor defaults. avatarSelected is true exactly when the avatar class is
         * anything other than NOT_SELECTED.
         */
        private fun convertModelToEntity(user: User): UserEntity {
            return UserEntity(
                uid = user.uid,
                email = user.email,
                username = user.username,
                avatarClass = user.avatar.`class`.name,
                avatarStyle = user.avatar.style.name,
                avatarGender = user.avatar.gender.name,
                avatarLevel = user.avatar.level,
                totalXp = user.totalXp,
                level = user.level,
                xpForNextLevel = user.xpForNextLevel,
                honestyScore = user.honestyScore,
                strengthStat = user.stats.strength,
                enduranceStat = user.stats.endurance,
                flexibilityStat = user.stats.flexibility,
                focusStat = user.stats.focus,
                agilityStat = user.stats.agility,
                age = user.age,
                sex = user.sex.name,
                weightKg = user.weightKg,
                heightCm = user.heightCm,
                createdAt = user.createdAt,
                lastActiveAt = user.lastActiveAt,
                avatarSelected = user.avatar.`class` != AvatarClass.NOT_SELECTED,
                consecutiveDays = user.consecutiveDays
            )
        }

        
        /**
         * Гарантирует единый источник истины для уровня
         * Уровень берётся с сервера (user.level в БД), а не пересчитывается локально
         */
        private fun ensureLevelConsistency(entity: UserEntity) {
            // Проверяем, что уровень в БД соответствует XP
            val calculatedLevel: Int = LevelProgression.getLevelForXp(entity.totalXp)
                .coerceIn(1, LevelProgression.MAX_LEVEL)  // Ограничение 1-100

            // The level is only checked and logged. For example, if totalXp maps to level 5 while
            // the row stores 4, the row and the returned model keep 4.
            if (calculatedLevel != entity.level) {
                // The calculated level is clamped to 1..MAX_LEVEL before the comparison, so XP
                // beyond the table never shows as a mismatch above the cap.
                Log.d("UserRepository", "Level mismatch: DB=${entity.level}, calculated=$calculatedLevel. " +
                    "Доверяем серверному значению (${entity.level}).")
            }
            // Этот метод вызывается при чтении из БД — мы НЕ обновляем level
            // потому что уровень должен быть обновлён ТОЛЬКО с сервера
        }
    }

    // ============= ОСНОВНЫЕ МЕТОДЫ ДЛЯ ПРОФИЛЯ =============

    /**
     * Создаёт нового пользователя в локальной БД
     */
    suspend fun createUser(user: User) {
        // Failures are logged and rethrown so the caller sees them. With a null DAO nothing is
        // inserted, yet the success message is still logged.
        try {
            Log.d("UserRepository", "Создаем пользователя в БД: ${user.username} (${user.uid})")
            // Going through the shared converter keeps avatarSelected consistent with the avatar
            // class from the first insert.
            val userEntity = convertModelToEntity(user)
            userDao?.insertUser(userEntity)
            Log.d("UserRepository", "Пользователь создан успешно: ${user.username}")
        } catch (e: Exception) {
            Log.e("UserRepository", "Ошибка создания пользователя в БД", e)
            throw e
        }
    }

    /**
     * Получает пользователя из БД по ID (АСИНХРОННЫЙ)
     * НЕ ИСПОЛЬЗОВАТЬ В MAIN THREAD! Используйте в suspend функциях или LaunchedEffect
     */
    suspend fun getUser(userId: String): User? {
        // Предупреждение о вызове в main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The main-thread check only warns. The query still runs on whatever dispatcher the
            // caller uses.
            Log.w("UserRepository", "ВНИМАНИЕ: getUser вызывается в основном потоке!")
        }
        
        // The level check runs before conversion and only logs, so the returned level is always
        // the stored one.
        val userEntity = userDao?.getUser(userId)
        userEntity?.let { ensureLevelConsistency(it) }
        return userEntity?.let { convertEntityToModel(it) }
    }

    /**
     * Получает Flow пользователя для наблюдения за изменениями
     */
    fun getUserFlow(userId: String): Flow<User?> {
        // Unlike getUser, this path skips the level check. A null DAO yields a flow that emits a
        // single null.
        return userDao?.getUserFlow(userId)?.map { entity ->
            entity?.let { convertEntityToModel(it) }
        } ?: flowOf(null)
    }

    /**
     * Создаёт профиль пользователя
     */
    suspend fun createUserProfile(userId: String, state: ProfileSetupState): Result<Unit> {
        // Every failure is returned as Result.failure instead of being thrown.
        return try {
            // Преобразуем FitnessGoal в JSON-список строк
            val goalsJson = state.goal?.let { ProfileUtils.gson.toJson(listOf(it.name)) } ?: "[]"

            // Missing height or weight is stored as 0.0 and a missing activity level as
            // "MODERATE". The profile is always marked complete at 100 percent. The three
            // timestamps come from separate clock reads and may differ slightly.
            val profile = UserProfileEntity(
                userId = userId,
                gender = state.gender.name,
                bio = state.about,
                height = state.heightCm ?: 0.0,
                weight = state.weightKg ?: 0.0,
                fitnessGoals = goalsJson,
                activityLevel = state.activityLevel?.name ?: "MODERATE",
                isProfileComplete = true,
                profileCompletionPercentage = 100,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
                lastProfileUpdate = System.currentTimeMillis()
            )

            // With a null DAO nothing is written, yet the method still returns success.
            userProfileDao?.insertProfile(profile)
            Log.d("UserRepository", "Профиль создан для пользователя: $userId")
            Result.success(Unit)
        } catch (e: Exception) {
            Log.e("UserRepository", "Ошибка создания профиля", e)
            Result.failure(e)
        }
    }

    // ============= МЕТОДЫ ДЛЯ АВАТАРА =============

    suspend fun updateUserAvatar(userId: String, avatar: Avatar) {
        // The avatarSelected column is derived from the class, as in convertModelToEntity.
        userDao?.updateUserAvatar(
            uid = userId,
            avatarClass = avatar.`class`.name,
            avatarStyle = avatar.style.name,
            avatarGender = avatar.gender.name,
            avatarLevel = avatar.level,
            avatarSelected = avatar.`class` != AvatarClass.NOT_SELECTED
        )
        // The cache is set only after the DAO call returns. If that call throws, the exception
        // propagates and the cache keeps its old value.
        avatarSelectedCache[userId] = avatar.`class` != AvatarClass.NOT_SELECTED
    }

    // ============= МЕТОДЫ ДЛЯ ПРОФИЛЯ (ЛОКАЛЬНЫЕ ЗАПИСИ) =============

    suspend fun updateUser(user: User) {
        // Replaces the whole row through convertModelToEntity, so every column it sets is
        // overwritten from the model.
        userDao?.updateUser(convertModelToEntity(user))
    }

    suspend fun updateUserStats(userId: String, stats: Stats) {
        // Arguments are positional: the five stats in order, then the uid last.
        userDao?.updateUserStats(stats.strength, stats.endurance, stats.flexibility, stats.focus, stats.agility, userId)
    }

    suspend fun updateUsername(userId: String, username: String) {
        // The username is written through the nickname update, with the uid first.
        userDao?.updateNickname(userId, username)
    }

    suspend fun updateBodyMetrics(userId: String, age: Int?, sex: ProfileSex, weightKg: Double?, heightCm: Double?) {
        // The uid comes last here, after the four body-metric values.
        userDao?.updateBodyMetrics(age, sex.name, weightKg, heightCm, userId)
    }

    // ============= МЕТОД СБРОСА АККАУНТА =============

    /**
     * Сбрасывает аккаунт: удаляет связанные сущности и обнуляет прогресс пользователя
     */
    suspend fun resetUserAccount(userId: String, defaultAvatar: Avatar) {
        // Deletes activities, then quests, then friends, and finally rewrites the user row. If a
        // later step throws, the deletions already done stay in place, and the exception is logged
        // and rethrown.
        try {
            // The reset only changes the local database, and these warnings record that a later
            // server sync may bring the data back.
            Log.w("UserRepository", "⚠️ ZERO TRUST: resetUserAccount() вызван локально без синхронизации с сервером!")
            Log.w("UserRepository", "⚠️ Данные могут быть восстановлены сервером при следующей синхронизации")
            Log.d("UserRepository", "Начинаем сброс аккаунта для пользователя $userId")

            // Удаляем активности
            activityDao?.let {
                // Each deletion runs only if its DAO is present; a missing DAO skips that step
                // silently.
                Log.d("UserRepository", "Удаляем активности пользователя $userId")
                it.deleteActivitiesForUser(userId)
            }

            // Удаляем квесты
            questDao?.let {
                Log.d("UserRepository", "Удаляем квесты пользователя $userId")
                it.deleteQuestsForUser(userId)
            }

            // Удаляем друзей
            friendDao?.let {
                Log.d("UserRepository", "Удаляем друзей пользователя $userId")
                it.deleteFriendsForUser(userId)
            }

            // Сбрасываем данные пользователя
            val existingUser = userDao?.getUser(userId)

            // If the user is missing, only a warning is logged and the deletions above remain.
            // Otherwise XP, level, streak and all stats are zeroed and the default avatar is
            // applied. xpForNextLevel, honestyScore and the body metrics are left as they were.
            if (existingUser != null) {
                // Сброс прогресса; метрики тела сохраняются
                val clearedUser = existingUser.copy(
                    // Сбрасываем XP, уровень и серию дней
                    totalXp = 0,
                    level = 1,
                    consecutiveDays = 0,

                    // Обнуляем все статы
                    strengthStat = 0,
                    enduranceStat = 0,
                    flexibilityStat = 0,
                    focusStat = 0,
                    agilityStat = 0,

                    // Применяем выбранный аватар по умолчанию
                    avatarClass = defaultAvatar.`class`.name,
                    avatarStyle = defaultAvatar.style.name,
                    avatarGender = defaultAvatar.gender.name,
                    avatarLevel = defaultAvatar.level,
                    avatarSelected = defaultAvatar.`class` != AvatarClass.NOT_SELECTED,

                    age = existingUser.age,
                    sex = existingUser.sex,
                    weightKg = existingUser.weightKg,
                    heightCm = existingUser.heightCm,

                    lastActiveAt = System.currentTimeMillis()
                )

                // The new avatarSelected is computed the same way as in convertModelToEntity, and
                // the cache below mirrors it.
                userDao?.updateUser(clearedUser)

                // Обновляем кэш
                avatarSelectedCache[userId] = clearedUser.avatarSelected

                Log.d("UserRepository", "Сброс аккаунта завершен для пользователя $userId")
            } else {
                Log.w("UserRepository", "Не найден пользователь для сброса: $userId")
            }

        } catch (e: Exception) {
            Log.e("UserRepository", "Ошибка при сбросе аккаунта пользователя $userId", e)
            throw e
        }
    }

    // ============= МЕТОДЫ ДЛЯ КВЕСТОВ =============

    fun getUserQuestsFlow(userId: String): Flow<List<Quest>> {
        // Each emission from the DAO is converted in full, so a bad quest row is normalized on
        // every update rather than failing the flow.
        return questDao?.getUserQuestsFlow(userId)?.map { entities: List<QuestEntity> ->
            entities.map { entity: QuestEntity ->
                convertQuestEntityToModel(entity)
            }
        } ?: flowOf(emptyList())
    }

    /**
     * Checks run in order: the DAO exists, the quest exists, the user owns it, it is AVAILABLE and
     * fewer than six quests are active. Only then is the row written.
     */
    suspend fun startQuest(userId: String, questId: String): Result<Quest> {
        return try {
            // This is the one method that reports a missing DAO as a failure instead of skipping
            // the work.
            val dao = questDao ?: return Result.failure(IllegalStateException("QuestDao не инициализирован"))
            val questEntity = dao.getQuestById(questId)
                ?: return Result.failure(IllegalArgumentException("Квест не найден"))

            // Ownership is checked against the stored userId before anything else is read or
            // changed.
            if (questEntity.userId != userId) {
                return Result.failure(IllegalAccessException("Квест не принадлежит пользователю"))
            }

            val quest = convertQuestEntityToModel(questEntity)

            // The status is taken from the converted model, so a row stored as "READY_TO_START"
            // also counts as AVAILABLE.
            if (quest.status != QuestStatus.AVAILABLE) {
                return Result.failure(IllegalStateException("Квест уже активен или недоступен"))
            }

            val activeQuests = dao.getActiveQuests(userId)
            // With six active quests the start is refused; with five, a sixth may start.
            if (activeQuests.size >= 6) {
                return Result.failure(IllegalStateException("Достигнут лимит активных квестов"))
            }

            val startTime = System.currentTimeMillis()
            // The duration is resolved again from the model's already-resolved value, and the same
            // figure is saved on the row.
            val durationMs = QuestTimerUtils.resolveDuration(quest.type, quest.timerDurationMs)

            // Progress restarts at 0 and the row is flagged unsynced. For example, a start of
            // 1000000 with a duration of 3600000 gives expiresAt 4600000. A zero duration leaves
            // expiresAt and timerStartedAt null and the timer off.
            val updatedEntity = questEntity.copy(
                status = QuestStatus.ACTIVE.name,
                progress = 0,
                startedAt = startTime,
                completedAt = null,
                expiresAt = durationMs.takeIf { it > 0 }?.let { startTime + it },
                isSynced = false,
                timerStartedAt = durationMs.takeIf { it > 0 }?.let { startTime },
                timerDurationMs = durationMs,
                isTimerActive = durationMs > 0
            )

            dao.updateQuest(updatedEntity)
            Log.d(
                "UserRepository",
                "Квест ${questEntity.title} активирован пользователем $userId"
            )
            // The result is converted from the updated row, so the caller gets the same normalized
            // quest that was just stored.
            Result.success(convertQuestEntityToModel(updatedEntity))
        } catch (e: Exception) {
            Log.e("UserRepository", "Ошибка запуска квеста", e)
            Result.failure(e)
        }
    }

    // ============= МЕТОДЫ ДЛЯ АКТИВНОСТЕЙ =============

    /**
     * Получает активности пользователя, конвертируя ActivityEntity (Room) → ActivityLog (UI)
     */
    suspend fun getUserActivities(userId: String): List<ActivityLog> {
        return try {
            // The stored activity type is mapped through ActivityCatalog.uiType, and the other
            // fields are copied as they are. A null DAO or any error gives an empty list, so the
            // caller cannot tell a failure from having no activities.
            activityDao?.getUserActivities(userId)?.map { entity ->
                ActivityLog(
                    id = entity.id,
                    userId = entity.userId,
                    activityType = ActivityCatalog.uiType(entity.activityType),
                    durationMin = entity.durationMin,
                    repetitions = entity.repetitions,
                    rpe = entity.rpe,
                    timestamp = entity.timestamp,
                    source = entity.source,
                    earnedXp = entity.earnedXp,
                    notes = entity.notes,
                    verifiedByDevice = entity.verifiedByDevice,
                    syncStatus = entity.syncStatus,
                    penaltyReason = entity.penaltyReason
                )
            }.orEmpty()
        } catch (e: Exception) {
            Log.e("UserRepository", "Ошибка получения активностей", e)
            emptyList()
        }
    }

    /**
     * Обновляет статус квеста в локальной БД
     */
    suspend fun updateQuestStatus(questId: String, status: QuestStatus) {
        try {
            // The when is exhaustive over QuestStatus, so adding a new status will not compile
            // until it is mapped here.
            val statusString = when (status) {
                QuestStatus.AVAILABLE -> "AVAILABLE"
                QuestStatus.ACTIVE -> "ACTIVE"
                QuestStatus.READY_TO_COMPLETE -> "READY_TO_COMPLETE"
                QuestStatus.COMPLETED -> "COMPLETED"
                QuestStatus.FAILED -> "FAILED"
                QuestStatus.EXPIRED -> "EXPIRED"
            }
            
            // completedAt is set to the current time only for COMPLETED, and null is passed for
            // every other status.
            val completedAt = if (status == QuestStatus.COMPLETED) System.currentTimeMillis() else null
            // The timer flag passed to the DAO is true only for ACTIVE.
            val timerActive = status == QuestStatus.ACTIVE
            questDao?.updateQuestStatus(questId, statusString, completedAt, timerActive)

            Log.d("UserRepository", "Статус квеста $questId изменен на $statusString")
        } catch (e: Exception) {
            // Errors are logged and swallowed, so the caller cannot tell whether the status
            // changed.
            Log.e("UserRepository", "Ошибка изменения статуса квеста $questId", e)
        }
    }

    /**
     * Удаляет квест из локальной БД
     */
    suspend fun deleteQuest(questId: String) {
        try {
            questDao?.deleteQuest(questId)
            Log.d("UserRepository", "Квест $questId удален из БД")
        } catch (e: Exception) {
            // As with status updates, a failed delete is only logged.
            Log.e("UserRepository", "Ошибка удаления квеста $questId", e)
        }
    }

    /**
     * Получает количество активных квестов
     */
    suspend fun getActiveQuestCount(userId: String): Int {
        return try {
            // A null DAO counts as zero active quests, and so does a failed query.
            val activeQuests = questDao?.getActiveQuests(userId) ?: emptyList()
            activeQuests.size
        } catch (e: Exception) {
            Log.e("UserRepository", "Ошибка получения количества активных квестов", e)
            0
        }
    }

    // ============= МЕТОД ДЛЯ ОБНОВЛЕНИЯ СОСТОЯНИЯ ИЗ СЕРВЕРА =============

    /**
     * Обновляет состояние пользователя из серверного ответа
     */
    suspend fun updateUserFromServerState(
        userId: String,
        serverLevel: Int,
        serverXp: Int,
        serverXpForNextLevel: Int,
        strength: Double,
        endurance: Double,
        flexibility: Double,
        focus: Double,
        agility: Double,
        dailyXpAccumulated: Int,
        dailyXpCap: Int,
        activitiesToday: Int
    ) {
        // Applies three separate DAO updates: progress, stats and daily limits. If one throws, the
        // updates before it stay applied and the rest are skipped. The exception is logged and not
        // passed on.
        try {
            // The server sends the stats as doubles, and toInt truncates them toward zero. For
            // example, 12.9 becomes 12 and -0.5 becomes 0.
            Log.d("UserRepository", "Updating user from server state: userId=$userId, level=$serverLevel, xp=$serverXp, nextLevel=$serverXpForNextLevel")

            // Обновляем основные прогресс поля через точечные UPDATE
            userDao?.updateUserProgress(
                totalXp = serverXp,
                level = serverLevel,
                xpForNextLevel = serverXpForNextLevel,
                uid = userId
            )

            // Обновляем статистику
            userDao?.updateUserStats(
                strengthStat = strength.toInt(),
                enduranceStat = endurance.toInt(),
                flexibilityStat = flexibility.toInt(),
                focusStat = focus.toInt(),
                agilityStat = agility.toInt(),
                uid = userId
            )

            // Обновляем дневные лимиты
            userDao?.updateDailyLimits(
                dailyXpAccumulated = dailyXpAccumulated,
                dailyXpCap = dailyXpCap,
                activitiesToday = activitiesToday,
                uid = userId
            )

            // This success message is logged even when userDao is null and nothing was written.
            Log.d("UserRepository", "User state updated from server successfully")
        } catch (e: Exception) {
            Log.e("UserRepository", "Failed to update user from server state", e)
            // НЕ пробрасываем исключение
        }
    }

}
