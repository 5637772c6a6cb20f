package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.api.UserAchievementDto
import com.tordabex.name.data.remote.api.UserAchievementsResponseData
import com.tordabex.name.data.remote.dto.AchievementRewardDto
import com.tordabex.name.database.entities.UserAchievementEntity
import com.tordabex.name.domain.model.AchievementCategoryInfo
import com.tordabex.name.domain.model.AchievementEntry
import com.tordabex.name.domain.model.AchievementsMeta
import com.tordabex.name.images.ArtRegistry
import com.google.gson.Gson
import java.time.Instant

/**
 * Mappa un [UserAchievementDto] in [UserAchievementEntity] (per la Room) e l'entity nel modello di
 * dominio [AchievementEntry]; estrae inoltre i metadati di collezione ([meta]) da una pagina di
 * risposta. `categoryTitle` legge [ArtRegistry.ACHIEVEMENT_CATEGORIES].
 *
 * [fromDto] = mapping in memoria (id senza userId); [toEntity] produce la riga Room; [fromEntity]
 * ricostruisce l'entry da una riga già letta dal DB (il reward JSON in colonna). Pure funzioni, niente
 * dipendenze di stato/I/O.
 */
object AchievementListMapper {

    const val DEFAULT_CATEGORY = "GENERAL"
    const val DEFAULT_SORT_ORDER = 1000

    /**
     * Mapping in memoria: senza userId e con cachedAt = 0. Restituisce null se l'id è mancante/blank.
     * `isNew` server-side è accettato solo se conseguenza di uno sblocco (isUnlocked == true).
     */
    fun fromDto(
        dto: UserAchievementDto,
        gson: Gson,
        isNew: Boolean = isNewOnServer(dto)
    ): AchievementEntry? {
        // Going through toEntity and back gives in-memory entries the same normalization and
        // clamping as rows read from Room. The intermediate entity is only used to build the
        // result.
        val entity = toEntity(userId = "", dto = dto, gson = gson, isNew = isNew, fetchedAt = 0L) ?: return null
        return fromEntity(entity, gson)
    }

    /**
     * Mapping Entity → dominio. Il reward JSON illeggibile è ignorato (si ricade su `xpReward` della
     * riga); iconKey vuota ricade su "ach_<id>"; progress e target sono clampati (>=0, >=1).
     */
    fun fromEntity(entity: UserAchievementEntity, gson: Gson): AchievementEntry {
        // A null or unparseable rewardJson leaves reward null. In that case xp falls back to the
        // row's xpReward and toItemRefs receives null items.
        val reward = entity.rewardJson?.let {
            runCatching { gson.fromJson(it, AchievementRewardDto::class.java) }.getOrNull()
        }
        return AchievementEntry(
            id = entity.achievementId,
            title = entity.title.ifBlank { entity.achievementId },
            description = entity.description,
            iconUrl = entity.iconUrl,
            iconKey = entity.iconKey.ifBlank { "ach_" + entity.achievementId },
            rarity = normalizeRarity(entity.rarity),
            category = normalizeCategory(entity.category),
            sortOrder = entity.sortOrder,
            isHidden = entity.isHidden,
            flavorText = entity.flavorText,
            rarityPercent = entity.rarityPercent,
            isUnlocked = entity.isUnlocked,
            progress = entity.progress.coerceAtLeast(0),
            target = entity.target.coerceAtLeast(1),
            unlockedAt = entity.unlockedAt?.let { Instant.ofEpochMilli(it) },
            // Invariante locked→non-new applicato anche in lettura (come in [fromDto]), così un valore
            // sporco persistito (isNew=1 con isUnlocked=0) non stampa mai un badge "New" su una locked.
            isNew = entity.isUnlocked && entity.isNew,
            unlockSource = entity.unlockSource,
            rewardXp = (reward?.xp ?: entity.xpReward).coerceAtLeast(0),
            rewardItems = ItemMapper.toItemRefs(reward?.items)
        )
    }

    /** Metadati sintetici della collezione da una pagina di [UserAchievementsResponseData]. */
    fun meta(data: UserAchievementsResponseData, fetchedAtMs: Long): AchievementsMeta {
        // Server counts take precedence. The list-based fallbacks only see this page, so a page
        // with 3 unlocked out of 20 reports unlocked = 3 and total = 20.
        val list = data.achievements.orEmpty()
        val metaCategories = data.categories.orEmpty()
            .mapNotNull { c ->
                val id = c.id?.trim()?.uppercase()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                val title = c.title?.takeIf { it.isNotBlank() } ?: categoryTitle(id)
                AchievementCategoryInfo(id, title)
            }
            .distinctBy { it.id }
        // Hidden counts have no list-based fallback. A missing value becomes 0 and a negative one
        // is clamped to 0.
        return AchievementsMeta(
            unlockedCount = (data.unlockedCount ?: list.count { it.isUnlocked == true }).coerceAtLeast(0),
            totalCount = (data.totalCount ?: list.size).coerceAtLeast(0),
            hiddenLockedCount = data.hiddenLockedCount?.coerceAtLeast(0) ?: 0,
            hiddenTotalCount = data.hiddenTotalCount?.coerceAtLeast(0) ?: 0,
            unseenCount = (data.unseenCount ?: list.count { isNewOnServer(it) }).coerceAtLeast(0),
            categories = metaCategories,
            rarityComputedAt = Instants.parseOrNull(data.rarityComputedAt),
            fetchedAt = fetchedAtMs
        )
    }

    /** Titolo leggibile di una categoria (→ [ArtRegistry.ACHIEVEMENT_CATEGORIES]); fallback all'id
     *  grezzo per categorie non ancora note. */
    fun categoryTitle(categoryId: String): String =
        ArtRegistry.ACHIEVEMENT_CATEGORIES[categoryId.uppercase()] ?: categoryId

    /**
     * `true` solo se il server dichiara un NUOVO sblocco. `isNew` senza `isUnlocked == true`
     * (achievement locked) è ignorato.
     */
    fun isNewOnServer(dto: UserAchievementDto): Boolean =
        dto.isUnlocked == true && dto.isNew == true

    /**
     * Null or blank becomes GENERAL and " quests " becomes QUESTS, matching the ids that meta
     * builds for categories.
     */
    fun normalizeCategory(raw: String?): String =
        raw?.trim()?.uppercase()?.takeIf { it.isNotEmpty() } ?: DEFAULT_CATEGORY

    fun normalizeRarity(raw: String?): String =
        raw?.trim()?.uppercase()?.takeIf { it.isNotEmpty() } ?: "COMMON"

    /** id locale deterministico per utente: "<userId>_<achievementId>". */
    fun rowId(userId: String, achievementId: String) = "${userId}_${achievementId}"

    /**
     * Mapping DTO → riga Room. Rifiuta (null) solo id mancante o vuoto dopo il trim; gli altri campi
     * sono normalizzati/clampati (null→default, progress>=0, target>=1, categoria uppercase).
     *
     * `isNew` è decisa dal CHIAMANTE (vedi [isNewOnServer]) e vale solo per gli sbloccati.
     */
    fun toEntity(
        userId: String,
        dto: UserAchievementDto,
        gson: Gson,
        isNew: Boolean = isNewOnServer(dto),
        fetchedAt: Long = System.currentTimeMillis()
    ): UserAchievementEntity? {
        // A missing or blank id rejects the whole row. The trimmed id is used both for
        // achievementId and inside rowId.
        val id = dto.id?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Only an explicit true counts, so null is treated as locked.
        val unlocked = dto.isUnlocked == true
        val reward = dto.reward
        // Missing fields get defaults instead of rejecting the row. An absent sortOrder becomes
        // DEFAULT_SORT_ORDER, a NaN rarityPercent is stored as null, and isNew is forced false for
        // locked achievements.
        return UserAchievementEntity(
            id = rowId(userId, id),
            userId = userId,
            achievementId = id,
            progress = (dto.progress ?: 0).coerceAtLeast(0),
            target = (dto.target ?: 1).coerceAtLeast(1),
            isUnlocked = unlocked,
            unlockedAt = Instants.toEpochMillisOrNull(dto.unlockedAt),
            createdAt = fetchedAt,
            title = dto.title.orEmpty(),
            description = dto.description.orEmpty(),
            rarity = normalizeRarity(dto.rarity),
            iconUrl = dto.iconUrl.orEmpty(),
            xpReward = (reward?.xp ?: 0).coerceAtLeast(0),
            category = normalizeCategory(dto.category),
            sortOrder = dto.sortOrder ?: DEFAULT_SORT_ORDER,
            isHidden = dto.isHidden == true,
            flavorText = dto.flavorText.orEmpty(),
            iconKey = dto.iconKey.orEmpty(),
            rarityPercent = dto.rarityPercent?.takeIf { !it.isNaN() },
            isNew = isNew && unlocked,
            // Normalizzato (trim+uppercase, vuoti→null); un codice nuovo passa com'è.
            unlockSource = dto.unlockSource?.trim()?.uppercase()?.takeIf { it.isNotEmpty() },
            rewardJson = reward?.let { gson.toJson(it) }
        )
    }
}
