package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.api.EventDto
import com.tordabex.name.data.remote.api.EventQuestPreviewDto
import com.tordabex.name.domain.model.EventInfo
import com.tordabex.name.domain.model.EventPreviewMilestone
import com.tordabex.name.domain.model.EventQuestPreview
import com.tordabex.name.utils.RuTypography

/**
 * Maps the backend events wire tree ([EventDto]) onto the camelCase domain [EventInfo].
 * Nested content (quests / rewards preview / quest previews) is mapped in the same call.
 */
object EventMapper {

    /**
     * Shown when the wire button label is missing or blank.
     */
    const val DEFAULT_BUTTON_LABEL = "Приступить"

    /** Maps one wire [EventDto] to the domain [EventInfo], or null if the dto/id is unusable. */
    fun toEvent(dto: EventDto?): EventInfo? {
        // A null dto maps to null, so toEvents can drop it.
        dto ?: return null
        // A missing or blank id makes the whole event unusable, and toEvents drops it.
        val id = dto.id?.takeIf { it.isNotBlank() } ?: return null
        // joinRequired defaults to true unless the wire says false, while joined and
        // countFromEventStart default to false. Progress, total and XP are clamped at zero, so -3
        // becomes 0. A missing state becomes an empty string. Quests with blank ids are removed
        // before indexing, so listPosition counts kept quests only: for a blank id followed by A,
        // A gets index 0.
        return EventInfo(
            id = id,
            title = dto.title.orEmpty(),
            subtitle = RuTypography.glue(dto.subtitle.orEmpty()),
            description = RuTypography.glue(dto.description.orEmpty()),
            bannerUrl = dto.bannerUrl?.takeIf { it.isNotBlank() },
            bannerKey = dto.bannerKey?.takeIf { it.isNotBlank() },
            buttonLabel = dto.buttonLabel?.takeIf { it.isNotBlank() } ?: DEFAULT_BUTTON_LABEL,
            state = dto.state?.trim()?.uppercase() ?: "",
            startsAt = Instants.parseOrNull(dto.startsAt),
            endsAt = Instants.parseOrNull(dto.endsAt),
            claimUntil = Instants.parseOrNull(dto.claimUntil),
            timeZone = dto.timeZone?.takeIf { it.isNotBlank() },
            endDateLabel = dto.endDateLabel.orEmpty(),
            countFromEventStart = dto.countFromEventStart == true,
            joinRequired = dto.joinRequired != false,
            priority = dto.priority ?: 0,
            joined = dto.joined == true,
            joinedAt = Instants.parseOrNull(dto.joinedAt),
            completedAt = Instants.parseOrNull(dto.completedAt),
            done = (dto.progress?.done ?: 0).coerceAtLeast(0),
            total = (dto.progress?.total ?: 0).coerceAtLeast(0),
            completionXp = (dto.completionReward?.xp ?: 0).coerceAtLeast(0),
            completionItems = ItemMapper.toItemRefs(dto.completionReward?.items),
            rewardsPreview = ItemMapper.toItemRefs(dto.rewardsPreview),
            quests = (dto.quests ?: emptyList())
                .filter { it.id.isNotBlank() }
                .mapIndexed { index, quest -> QuestV2Mapper.fromDto(quest, listPosition = index) },
            questPreviews = (dto.questPreviews ?: emptyList()).map { preview(it) },
        )
    }

    /** Maps a list of wire events, dropping unusable ones (null map). */
    fun toEvents(list: List<EventDto>?): List<EventInfo> =
        (list ?: emptyList()).mapNotNull { toEvent(it) }

    /** Maps one wire quest preview to the domain [EventQuestPreview]. */
    fun preview(dto: EventQuestPreviewDto): EventQuestPreview = EventQuestPreview(
        templateId = dto.templateId?.takeIf { it.isNotBlank() },
        type = dto.type?.trim()?.uppercase() ?: "",
        title = dto.title.orEmpty(),
        summary = RuTypography.glue(dto.summary.orEmpty()),
        target = (dto.target ?: 0).coerceAtLeast(0),
        unit = dto.unit?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: "count",
        xp = (dto.rewards?.xp ?: 0).coerceAtLeast(0),
        rewardItems = ItemMapper.toItemRefs(dto.rewardItems),
        journeyFrom = dto.journey?.fromLabel?.takeIf { it.isNotBlank() },
        journeyTo = dto.journey?.toLabel?.takeIf { it.isNotBlank() },
        milestones = (dto.journey?.milestones ?: emptyList())
            .map { EventPreviewMilestone(at = it.at ?: 0, title = it.title.orEmpty()) }
            .sortedBy { it.at },
    )
}
