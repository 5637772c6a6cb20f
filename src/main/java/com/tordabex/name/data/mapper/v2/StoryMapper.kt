package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.api.ChapterDto
import com.tordabex.name.data.remote.api.ChaptersDto
import com.tordabex.name.data.remote.api.JournalDto
import com.tordabex.name.data.remote.api.JournalEntryDto
import com.tordabex.name.domain.model.ChapterRef
import com.tordabex.name.domain.model.JournalEntry
import com.tordabex.name.domain.model.JournalMilestone
import com.tordabex.name.domain.model.StoryChapter
import com.tordabex.name.domain.model.StoryChapters
import com.tordabex.name.domain.model.StoryJournal
import com.tordabex.name.utils.RuTypography

/**
 * Story-side mapping: chapters, journal entries, counters plurals.
 *
 * Display strings such as `Глава N · {title}`, the progress line and the
 * `Ещё N` counter are assembled here. Plural forms use `QuestLabels.plural`
 * so the correct Russian declension is applied uniformly.
 */
object StoryMapper {

    /** `Глава N`, or `Глава N · {title}` when the title is not blank. */
    fun chapterTitle(number: Int, title: String): String =
        if (title.isBlank()) "Глава $number" else "Глава $number · $title"

    /**
     * Returns null only when the id is missing or blank. Every other missing field gets a default,
     * so a chapter with just an id still maps, with number 0 and state "IN_PROGRESS".
     */
    fun chapter(dto: ChapterDto): StoryChapter? {
        val chapterId = dto.id?.takeIf { it.isNotBlank() } ?: return null
        val progress = dto.progress
        // A missing number becomes 0, which puts that chapter first in the sorted list.
        val number = dto.number ?: 0
        val subtitle = RuTypography.glue(dto.subtitle.orEmpty())
        return StoryChapter(
            id = chapterId,
            number = number,
            title = dto.title.orEmpty(),
            subtitle = subtitle, // nbsp-glued once at the mapper boundary
            teaser = dto.teaser.orEmpty(),
            bannerUrl = dto.bannerUrl?.takeIf { it.isNotBlank() },
            bannerKey = dto.bannerKey?.takeIf { it.isNotBlank() },
            state = dto.state?.uppercase()?.takeIf { it.isNotBlank() } ?: "IN_PROGRESS",
            mainDone = progress?.mainDone ?: 0,
            mainTotal = progress?.mainTotal ?: 0,
            sideDone = progress?.sideDone ?: 0,
            sideTotal = progress?.sideTotal ?: 0,
            currentQuestId = dto.currentQuest?.id?.takeIf { it.isNotBlank() },
            currentQuestTitle = dto.currentQuest?.title?.takeIf { it.isNotBlank() },
            completedAt = Instants.parseOrNull(dto.completedAt)
        )
    }

    /**
     * Chapters ascending by number; chapters without an id are dropped.
     * The current chapter id is taken from the payload, blank becomes null.
     */
    fun chapters(dto: ChaptersDto?): StoryChapters {
        // Chapters without an id are dropped before sorting. sortedBy is stable, so chapters that
        // share a number keep their payload order.
        val mapped = dto?.chapters.orEmpty().mapNotNull { chapter(it) }.sortedBy { it.number }
        val currentId = dto?.currentChapterId?.takeIf { it.isNotBlank() }
        return StoryChapters(chapters = mapped, currentChapterId = currentId)
    }

    /**
     * Milestones are sorted ascending by at, with a missing at counted as 0 and ties keeping
     * payload order. Blank milestone text becomes null, and only non-blank text is glued.
     */
    fun entry(dto: JournalEntryDto): JournalEntry = JournalEntry(
        templateId = dto.templateId?.takeIf { it.isNotBlank() },
        title = dto.title.orEmpty(),
        category = dto.category?.uppercase().orEmpty(),
        claimedAt = Instants.parseOrNull(dto.claimedAt),
        briefing = DialogueMapper.toLines(dto.briefing),
        completion = DialogueMapper.toLines(dto.completion),
        items = ItemMapper.toItemRefs(dto.items),
        milestones = dto.milestones.orEmpty().map { milestone ->
            JournalMilestone(
                at = milestone.at ?: 0,
                title = milestone.title.orEmpty(),
                text = milestone.text?.takeIf { it.isNotBlank() }?.let(RuTypography::glue)
            )
        }.sortedBy { it.at } // ascending by `at`
    )

    /**
     * Journal feed. `remainingHidden` is never below zero even if the backend
     * sends a negative value. When the payload carries no chapter block, a
     * reference with [fallbackChapterId] is used instead.
     */
    fun journal(dto: JournalDto?, fallbackChapterId: String): StoryJournal =
        StoryJournal(
            chapter = QuestV2Mapper.chapterRef(dto?.chapter)
                ?: ChapterRef(id = fallbackChapterId, number = 0, title = ""),
            entries = dto?.entries.orEmpty().map(::entry),
            remainingHidden = (dto?.remainingHidden ?: 0).coerceAtLeast(0)
        )

    /** `Основная линия 2/5` … with side tasks appended when any exist. */
    fun progressText(chapter: StoryChapter): String = buildString {
        // Example: mainDone 2, mainTotal 5, sideDone 1, sideTotal 3 gives "Основная линия 2/5 ·
        // побочные 1/3".
        append("Основная линия ")
        append(chapter.mainDone).append('/').append(chapter.mainTotal)
        // The side part appears only for a positive sideTotal. A nonzero sideDone alone never adds
        // it.
        if (chapter.sideTotal > 0) {
            append(" · побочные ")
            append(chapter.sideDone).append('/').append(chapter.sideTotal)
        }
    }

    /** `Ещё 3 задания впереди` — null when nothing stays hidden. */
    fun remainingText(remainingHidden: Int): String? {
        // Zero and negative counts return null, so an "Ещё 0" line is never built.
        if (remainingHidden <= 0) return null
        val noun = QuestLabels.plural(
            remainingHidden, "задание", "задания", "заданий"
        )
        return "Ещё $remainingHidden $noun впереди"
    }
}
