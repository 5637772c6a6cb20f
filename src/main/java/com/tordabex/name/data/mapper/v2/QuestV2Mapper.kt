/*
 * Converts quest data between three shapes: server DTOs, Room `QuestEntity` rows and the domain
 * `QuestV2`, with bridges to the legacy `QuestStatus`, `QuestType` and `QuestCategory` enums.
 * `fromDto` and `fromEntity` both go through the same helpers (`category`, `status`, `unit`,
 * `chapterRef`, `cta`, `journey`, `systemInfo`), so a quest is normalized the same way whether it
 * is fresh from the server or read back from the cache. `toEntity` builds a `QuestV2` with
 * `fromDto` first, then stores both the legacy columns and the server JSON (briefing, rewards,
 * journey, cta, story payload). `fromEntity` rebuilds the quest from that JSON through the private
 * `Gson.parse` and `decodeJson` helpers, which turn blank or malformed text into null. `sections`
 * groups active domain quests for display, and `historyEntry`, `isSystemRequired` and `storeUrl`
 * serve claim history and system-quest prompts. The object holds no mutable state, and its only
 * fields are two reflected list types for Gson.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.config.SafeUrls
import com.tordabex.name.data.QuestCategory
import com.tordabex.name.data.QuestProgressMetric
import com.tordabex.name.data.QuestRequirement
import com.tordabex.name.data.QuestStatus
import com.tordabex.name.data.QuestType
import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.api.ChapterRefDto
import com.tordabex.name.data.remote.api.JourneyDto
import com.tordabex.name.data.remote.api.QuestDto
import com.tordabex.name.data.remote.api.QuestHistoryItemDto
import com.tordabex.name.data.remote.dto.CtaDto
import com.tordabex.name.data.remote.dto.DayDto
import com.tordabex.name.data.remote.dto.DialogueLineDto
import com.tordabex.name.data.remote.dto.ItemRefDto
import com.tordabex.name.database.entities.QuestEntity
import com.tordabex.name.domain.model.ChapterRef
import com.tordabex.name.domain.model.DayInfo
import com.tordabex.name.domain.model.Journey
import com.tordabex.name.domain.model.JourneyMilestone
import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.QuestCta
import com.tordabex.name.domain.model.QuestHistoryEntry
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.domain.model.QuestV2Status
import com.tordabex.name.domain.model.SystemQuestInfo
import com.tordabex.name.update.UpdateCopy
import com.tordabex.name.utils.RuTypography
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.time.Instant
import java.util.Locale

/**
 * Преобразование серверных DTO и сущностей Room в доменные [QuestV2] и обратно.
 */
object QuestV2Mapper {

    /**
     * Gson needs the full generic `Type` to deserialize a list of a specific element type. The
     * anonymous `TypeToken` subclass captures `List<DialogueLineDto>`, which `fromEntity` uses for
     * both the briefing and completion columns.
     */
    private val dialogueListType: Type = object : TypeToken<List<DialogueLineDto>>() {}.type
    private val itemListType: Type = object : TypeToken<List<ItemRefDto>>() {}.type

    // --- Category / status ---

    fun category(category: String?, type: String? = null): QuestCategoryV2 {
        // Trimming and uppercasing with `Locale.ROOT` lets " main " and "Main" both match the enum
        // name MAIN, independent of the device locale's case rules.
        val raw = category?.trim()?.uppercase(Locale.ROOT)
        if (!raw.isNullOrEmpty()) {
            // A non-empty category that matches no entry name returns OTHER right away, and the
            // type is not consulted. The type is only a fallback when the category is null or
            // blank.
            return QuestCategoryV2.entries.find { it.name == raw } ?: QuestCategoryV2.OTHER
        }
        // Категории нет — выводим её из типа; SYSTEM и неизвестные типы дают OTHER.
        return when (type?.trim()?.uppercase(Locale.ROOT)) {
            "EVENT" -> QuestCategoryV2.EVENT
            "DAILY" -> QuestCategoryV2.DAILY
            "WEEKLY" -> QuestCategoryV2.WEEKLY
            "MONTHLY" -> QuestCategoryV2.MONTHLY
            "JOURNEY", "STORY" -> QuestCategoryV2.MAIN
            else -> QuestCategoryV2.OTHER
        }
    }

    /**
     * Серверный статус -> [QuestV2Status]: READY_TO_COMPLETE считается READY_TO_CLAIM,
     * CLAIMED — COMPLETED, ARCHIVED/FAILED — EXPIRED; неизвестное -> IN_PROGRESS.
     */
    fun status(status: String?): QuestV2Status = when (status?.trim()?.uppercase(Locale.ROOT)) {
        "READY_TO_CLAIM", "READY_TO_COMPLETE" -> QuestV2Status.READY_TO_CLAIM
        "COMPLETED", "CLAIMED" -> QuestV2Status.COMPLETED
        "EXPIRED", "ARCHIVED", "FAILED" -> QuestV2Status.EXPIRED
        else -> QuestV2Status.IN_PROGRESS
    }

    // --- Primitive ---

    fun unit(unit: String?, category: QuestCategoryV2): String =
        when {
            // SYSTEM quests always get "bool". This branch comes before the unit check, so it wins
            // even when the server sends a unit.
            category == QuestCategoryV2.SYSTEM -> "bool"
            // For other categories a non-blank unit is normalized, so " Min " becomes "min". A
            // null or blank unit falls through to "count".
            !unit.isNullOrBlank() -> unit.trim().lowercase(Locale.ROOT)
            else -> "count"
        }

    /**
     * A chapter reference requires a non-blank id. A missing number becomes 0 and a missing title
     * becomes an empty string, so `{id:"c1"}` yields `ChapterRef("c1", 0, "")`.
     */
    fun chapterRef(dto: ChapterRefDto?): ChapterRef? = dto?.id?.takeIf { it.isNotBlank() }?.let {
        ChapterRef(id = it, number = dto.number ?: 0, title = dto.title.orEmpty())
    }

    fun cta(dto: CtaDto?): QuestCta? {
        // A CTA is treated as absent only when action, label and url are all blank. A DTO that
        // carries only `targetId` or `activityTypes` still maps to null.
        if (dto == null || (dto.action.isNullOrBlank() && dto.label.isNullOrBlank() && dto.url.isNullOrBlank())) return null
        // The action is trimmed and uppercased, so " open " becomes "OPEN", and a whitespace-only
        // action becomes null through `ifEmpty`. Label, url and targetId are kept untrimmed and
        // only blank ones become null.
        return QuestCta(
            action = dto.action?.trim()?.uppercase(Locale.ROOT)?.ifEmpty { null },
            label = dto.label?.ifBlank { null },
            url = dto.url?.ifBlank { null },
            targetId = dto.targetId?.ifBlank { null },
            activityTypes = dto.activityTypes.orEmpty().filter { it.isNotBlank() },
        )
    }

    /**
     * Мета из `storyPayload.system`: флаг `required` и `latest_version_name`.
     */
    fun systemInfo(storyPayload: JsonElement?): SystemQuestInfo {
        // If the payload is not an object, or its "system" member is not an object, `system` stays
        // null. Then `required` is false and `latestVersionName` is null.
        val system = (storyPayload as? JsonObject)?.get("system") as? JsonObject
        return SystemQuestInfo(
            required = system?.let { booleanOrNull(it, "required") } == true,
            latestVersionName = system?.let { stringOrNull(it, "latest_version_name") }?.takeIf { it.isNotBlank() },
        )
    }

    /** Для SYSTEM текст проходит через [UpdateCopy.informal], для остальных категорий не меняется. */
    private fun systemCopy(category: QuestCategoryV2, raw: String): String =
        if (category == QuestCategoryV2.SYSTEM) UpdateCopy.informal(raw) else raw

    /**
     * Objects, arrays and JSON null are not `JsonPrimitive`, so they give null. A numeric
     * primitive still comes back as its string form.
     */
    private fun stringOrNull(obj: JsonObject, key: String): String? = (obj.get(key) as? JsonPrimitive)?.asString
    /**
     * Only a real JSON boolean counts. A string "true" yields null, and `systemInfo` treats that
     * as not required.
     */
    private fun booleanOrNull(obj: JsonObject, key: String): Boolean? =
        (obj.get(key) as? JsonPrimitive)?.takeIf { it.isBoolean }?.asBoolean

    // --- Nested ---

    fun day(dto: DayDto?): DayInfo? = dto?.let {
        // Blank `localDate` or `timeZone` values become null, and `resetsAt` goes through
        // `Instants.parseOrNull`, so an unparseable time also gives null.
        DayInfo(
            localDate = it.localDate?.ifBlank { null },
            timeZone = it.timeZone?.ifBlank { null },
            resetsAt = Instants.parseOrNull(it.resetsAt),
        )
    }

    fun journey(dto: JourneyDto?): Journey? {
        if (dto == null) return null
        // Milestone text is exposed only once `reached` is true. Unreached milestones get null
        // text even when the server sends some, and a missing `at` becomes 0.
        val milestones = dto.milestones.orEmpty().map { m ->
            JourneyMilestone(
                id = m.id,
                at = m.at ?: 0,
                title = m.title.orEmpty(),
                text = if (m.reached == true) m.text?.ifBlank { null }?.let { RuTypography.glue(it) } else null,
                reached = m.reached == true,
                item = m.item?.let { ItemMapper.toItemRef(it) },
            )
        }
        // Milestones are sorted ascending by `at` after mapping, so server values [60, 15, 30]
        // come out as [15, 30, 60]. `sortedBy` is stable, so ties keep server order. A missing
        // unit defaults to "min" and a missing target to 0.
        return Journey(
            fromLabel = dto.fromLabel.orEmpty(),
            toLabel = dto.toLabel.orEmpty(),
            target = dto.target ?: 0,
            unit = dto.unit?.ifBlank { null } ?: "min",
            milestones = milestones.sortedBy { it.at },
        )
    }

    // --- DTO -> domain ---

    fun fromDto(dto: QuestDto, listPosition: Int = 0): QuestV2 {
        // The category is resolved first because it decides four other fields: whether system meta
        // is read, the default kind ("client_version" for SYSTEM, else "activity"), the unit, and
        // whether title and description pass through `systemCopy`.
        val category = category(dto.category, dto.type)

        // Системная мета есть только у SYSTEM-квестов.
        val sysInfo = if (category == QuestCategoryV2.SYSTEM) systemInfo(dto.storyPayload) else null

        // Progress, target, xp and sortOrder default to 0 when absent. Only a JSON object in
        // `requirements` is kept as text, while arrays or primitives become null.
        return QuestV2(
            id = dto.id,
            templateId = dto.templateId?.takeIf { it.isNotBlank() },
            type = dto.type.trim().uppercase(Locale.ROOT),
            category = category,
            kind = dto.kind?.takeIf { it.isNotBlank() } ?: if (category == QuestCategoryV2.SYSTEM) "client_version" else "activity",
            unit = unit(dto.unit, category),
            title = systemCopy(category, dto.title),
            description = RuTypography.glue(systemCopy(category, dto.description.orEmpty())),
            summary = dto.summary.orEmpty().let { RuTypography.glue(it) },
            status = status(dto.status),
            current = dto.progress?.current ?: 0,
            target = dto.progress?.target ?: 0,
            xp = dto.rewards?.xp ?: 0,
            rewardItems = ItemMapper.toItemRefs(dto.rewardItems),
            briefing = DialogueMapper.toLines(dto.briefing),
            completion = DialogueMapper.toLines(dto.completion),
            hint = dto.hint?.takeIf { it.isNotBlank() }?.let { RuTypography.glue(it) },
            chapter = chapterRef(dto.chapter),
            eventId = dto.eventId?.takeIf { it.isNotBlank() },
            sortOrder = dto.sortOrder ?: 0,
            position = listPosition,
            autoClaim = dto.autoClaim == true,
            startedAt = Instants.parseOrNull(dto.startedAt),
            expiresAt = Instants.parseOrNull(dto.expiresAt),
            claimUntil = Instants.parseOrNull(dto.claimUntil),
            completedAt = Instants.parseOrNull(dto.completedAt),
            journey = journey(dto.journey),
            cta = cta(dto.cta),
            system = sysInfo,
            requirementsJson = (dto.requirements as? JsonObject)?.toString(),
        )
    }

    // --- Entity -> domain ---

    fun fromEntity(entity: QuestEntity, gson: Gson): QuestV2 {
        // Cached rows prefer the stored `serverCategory`. Only when it is blank is the category
        // derived from `serverType`, or from the legacy `type` column if `serverType` is blank
        // too.
        val category = if (entity.serverCategory.isNotBlank()) {
            category(entity.serverCategory, null)
        } else {
            // For example, a row with a blank `serverCategory` and legacy type "JOURNEY" gets
            // MAIN, while "SYSTEM" gets OTHER through the type fallback.
            category(null, entity.serverType.ifBlank { entity.type })
        }
        // Epoch-millisecond columns are turned back into instants with `Instant.ofEpochMilli`, the
        // inverse of `toEpochMilli` in `toEntity`. A corrupt JSON column parses to null, so
        // chapter, journey and cta become null, and null is passed to the item and dialogue
        // mappers.
        return QuestV2(
            id = entity.id,
            templateId = entity.templateId,
            type = entity.serverType.ifBlank { entity.type }.uppercase(Locale.ROOT),
            category = category,
            kind = entity.kind,
            unit = unit(entity.unit, category),
            title = systemCopy(category, entity.title),
            description = RuTypography.glue(systemCopy(category, entity.description)),
            summary = RuTypography.glue(entity.summary),
            status = status(entity.status),
            current = entity.progress,
            target = entity.maxProgress,
            xp = entity.xpReward,
            rewardItems = ItemMapper.toItemRefs(gson.parse<List<ItemRefDto>>(entity.rewardItemsJson, itemListType)),
            briefing = DialogueMapper.toLines(gson.parse<List<DialogueLineDto>>(entity.briefingJson, dialogueListType)),
            completion = DialogueMapper.toLines(gson.parse<List<DialogueLineDto>>(entity.completionJson, dialogueListType)),
            hint = entity.hint?.takeIf { it.isNotBlank() }?.let { RuTypography.glue(it) },
            chapter = chapterRef(gson.parse(entity.chapterJson, ChapterRefDto::class.java)),
            eventId = entity.eventId,
            sortOrder = entity.sortOrder,
            position = entity.listPosition,
            autoClaim = entity.autoClaim,
            startedAt = entity.startedAt?.let { Instant.ofEpochMilli(it) },
            expiresAt = entity.expiresAt?.let { Instant.ofEpochMilli(it) },
            claimUntil = entity.claimUntil?.let { Instant.ofEpochMilli(it) },
            completedAt = entity.completedAt?.let { Instant.ofEpochMilli(it) },
            journey = journey(gson.parse(entity.journeyJson, JourneyDto::class.java)),
            cta = cta(gson.parse(entity.ctaJson, CtaDto::class.java)),
            system = if (category == QuestCategoryV2.SYSTEM) systemInfo(entity.storyPayloadJson?.let { decodeJson(it) }) else null,
            requirementsJson = entity.requirementsRawJson,
        )
    }

    // --- Legacy table bridge ---

    /** IN_PROGRESS -> ACTIVE, READY_TO_CLAIM -> READY_TO_COMPLETE, COMPLETED and EXPIRED map as is. */
    fun legacyStatus(status: QuestV2Status): QuestStatus = when (status) {
        // This `when` is an expression over an enum, so it must be exhaustive: adding a
        // `QuestV2Status` entry will not compile until a branch is added here.
        QuestV2Status.IN_PROGRESS -> QuestStatus.ACTIVE
        QuestV2Status.READY_TO_CLAIM -> QuestStatus.READY_TO_COMPLETE
        QuestV2Status.COMPLETED -> QuestStatus.COMPLETED
        QuestV2Status.EXPIRED -> QuestStatus.EXPIRED
    }

    /** Серверный тип -> старый внутренний тип; неизвестное -> DAILY. */
    fun legacyType(type: String?): QuestType = when (type?.trim()?.lowercase(Locale.ROOT)) {
        "daily" -> QuestType.DAILY
        "weekly" -> QuestType.WEEKLY
        "monthly" -> QuestType.MONTHLY
        "event" -> QuestType.EVENT
        "journey" -> QuestType.JOURNEY
        "story" -> QuestType.STORY
        "achievement" -> QuestType.ACHIEVEMENT
        "system" -> QuestType.SYSTEM
        "special" -> QuestType.SPECIAL
        "chain" -> QuestType.CHAIN
        else -> QuestType.DAILY
    }

    /** MAIN и SIDE -> LEARNING, остальное -> FITNESS. */
    private fun legacyCategory(category: QuestCategoryV2): QuestCategory = when (category) {
        // Every other category, including SYSTEM, EVENT and the periodic ones, is stored as
        // FITNESS in the legacy column.
        QuestCategoryV2.MAIN, QuestCategoryV2.SIDE -> QuestCategory.LEARNING
        else -> QuestCategory.FITNESS
    }

    /** A single ACTIVITY_COUNT requirement for the legacy table. */
    private fun legacyRequirements(quest: QuestV2): List<QuestRequirement> = listOf(
        QuestRequirement(
            metric = QuestProgressMetric.ACTIVITY_COUNT,
            targetValue = quest.target,
            description = quest.summary.ifBlank { quest.description },
        ),
    )

    /**
     * [QuestDto] -> [QuestEntity] for the legacy table. The target is normalized to ≥ 1.
     */
    fun toEntity(
        dto: QuestDto,
        userId: String,
        listPosition: Int,
        gson: Gson,
        cachedAt: Long = System.currentTimeMillis(),
    ): QuestEntity {
        // The domain quest is built first so the legacy columns hold the same normalized values
        // that `fromDto` produces. The title, however, is stored from the raw `dto.title`, and
        // `fromEntity` applies `systemCopy` to it when reading back.
        val quest = fromDto(dto, listPosition)
        val legacyType = legacyType(dto.type)
        // `maxProgress` is raised to at least 1, so target 0 is stored as 1, while `progress` is
        // stored as is. The legacy `type` comes from the lowercase mapping in `legacyType`, while
        // `serverType` keeps the uppercased server string.
        return QuestEntity(
            id = dto.id,
            userId = userId,
            title = dto.title,
            description = quest.description,
            type = legacyType.name,
            status = legacyStatus(quest.status).name,
            xpReward = quest.xp,
            category = legacyCategory(quest.category).name,
            requirementsJson = gson.toJson(legacyRequirements(quest)),
            maxProgress = quest.target.coerceAtLeast(1),
            progress = quest.current,
            createdAt = cachedAt,
            startedAt = quest.startedAt?.toEpochMilli(),
            completedAt = quest.completedAt?.toEpochMilli(),
            expiresAt = quest.expiresAt?.toEpochMilli(),
            serverQuestId = dto.id,
            serverType = quest.type,
            serverCategory = quest.category.name,
            templateId = quest.templateId,
            kind = quest.kind,
            unit = quest.unit,
            chapterJson = dto.chapter?.let { gson.toJson(it) },
            eventId = quest.eventId,
            sortOrder = quest.sortOrder,
            listPosition = listPosition,
            autoClaim = quest.autoClaim,
            claimUntil = quest.claimUntil?.toEpochMilli(),
            summary = quest.summary,
            hint = quest.hint,
            // Re-encode the server values; missing lists become `[]`.
            briefingJson = gson.toJson(dto.briefing ?: emptyList<DialogueLineDto>()),
            completionJson = gson.toJson(dto.completion ?: emptyList<DialogueLineDto>()),
            rewardItemsJson = gson.toJson(dto.rewardItems ?: emptyList<ItemRefDto>()),
            journeyJson = dto.journey?.let { gson.toJson(it) },
            ctaJson = dto.cta?.let { gson.toJson(it) },
            requirementsRawJson = quest.requirementsJson,
            storyPayloadJson = dto.storyPayload?.takeUnless { it.isJsonNull }?.toString(),
        )
    }

    /** Sections by category, in the fixed order `QuestCategoryV2`, inside - by position. */
    fun sections(quests: List<QuestV2>): List<QuestSection> {
        // Quests whose `isActive` is false are dropped. The rest are sorted by position once, so
        // every section inherits that order, and the stable sort keeps input order for equal
        // positions.
        val ordered = quests.filter { it.isActive }.sortedBy { it.position }
        // Iterating `entries` yields sections in enum declaration order, and `mapNotNull` skips
        // categories with no quests.
        return QuestCategoryV2.entries.mapNotNull { category ->
            val inCategory = ordered.filter { it.category == category }
            if (inCategory.isEmpty()) return@mapNotNull null
            if (category == QuestCategoryV2.EVENT) {
                // EVENT quests are split per `eventId`, and `groupBy` keeps the order of first
                // appearance. For example, positions holding e1, e2, e1 give "EVENT:e1" with two
                // quests, then "EVENT:e2". Quests without an event collect under key "EVENT:" with
                // `eventId` null.
                inCategory.groupBy { it.eventId.orEmpty() }.map { (eventId, eventQuests) ->
                    QuestSection(
                        key = "EVENT:$eventId",
                        category = category,
                        eventId = eventId.takeIf { it.isNotEmpty() },
                        quests = eventQuests,
                    )
                }
            } else {
                listOf(QuestSection(key = category.name, category = category, eventId = null, quests = inCategory))
            }
        }.flatten()
    }

    // --- Claim history -> domain ---

    /** Entry of the server claim history. */
    fun historyEntry(dto: QuestHistoryItemDto): QuestHistoryEntry = QuestHistoryEntry(
        claimId = dto.claimId,
        templateId = dto.templateId,
        title = dto.title.orEmpty(),
        type = dto.type.orEmpty().uppercase(Locale.ROOT),
        category = category(dto.category, dto.type),
        chapterId = dto.chapterId,
        eventId = dto.eventId,
        localDate = dto.localDate,
        claimedAt = Instants.parseOrNull(dto.claimedAt),
        xp = dto.xpAwarded ?: 0,
        items = ItemMapper.toItemRefs(dto.items),
        source = dto.source,
    )

    // Пустой или некорректный JSON даёт null.
    @Suppress("UNCHECKED_CAST")
    private fun <T> Gson.parse(json: String?, type: Type): T? {
        // Null or blank text returns null before Gson is called.
        if (json.isNullOrBlank()) return null
        return try {
            // Any exception, such as malformed text, is turned into null. The cast is unchecked,
            // so the caller's `T` must match `type`. The JSON literal null also comes back as
            // null.
            fromJson(json, TypeToken.get(type)) as T?
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Malformed story payload text gives null, which `systemInfo` reads as not required with no
     * version name.
     */
    private fun decodeJson(raw: String): JsonElement? =
        runCatching { JsonParser.parseString(raw) }.getOrNull()

    /**
     * Системный квест обязателен, если он помечен `required` в storyPayload.system
     * или если этого требует вызывающий.
     */
    fun isSystemRequired(quest: QuestV2, isSystemType: Boolean): Boolean =
        quest.isSystem && (quest.system?.required == true || isSystemType)

    /** Разрешённый URL из CTA квеста, иначе разрешённый запасной URL. */
    fun storeUrl(quest: QuestV2, fallbackUrl: String?): String? {
        // The CTA url is used only if `SafeUrls.isAllowed` accepts it. It is then resolved and
        // returned at once, skipping the fallback.
        quest.cta?.url?.takeIf { SafeUrls.isAllowed(it) }?.let { return SafeUrls.resolve(it) }
        // When the fallback is missing or rejected, null is passed to `SafeUrls.resolve`, so the
        // result in that case depends on how `resolve` handles null.
        return SafeUrls.resolve(fallbackUrl?.takeIf { SafeUrls.isAllowed(it) })
    }
}
