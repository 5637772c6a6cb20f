package com.tordabex.name.domain.model

// Все главы сюжета. current резолвится по currentChapterId, с fallback на
// первую главу, если такой id в списке нет.
data class StoryChapters(
    val chapters: List<StoryChapter>,
    val currentChapterId: String?,
) {
    /**
     * Null only for an empty list; a null currentChapterId also gives the first chapter.
     */
    val current: StoryChapter? get() = chapters.firstOrNull { it.id == currentChapterId } ?: chapters.firstOrNull()
}
