package com.tordabex.name.screens.achievements

import com.tordabex.name.domain.model.AchievementEntry

/** Сортировки экрана достижений: 0 — записи по sortOrder, иначе — выделенные карточки первыми. */
class CategorySortComparator(val kind: Int) : Comparator<Any> {
    /**
     * kind 0 expects AchievementEntry and any other kind expects AchievementCardUi. Other types
     * throw ClassCastException.
     */
    override fun compare(a: Any, b: Any): Int = when (kind) {
        0 -> compareValues((a as AchievementEntry).sortOrder, (b as AchievementEntry).sortOrder)
        else -> compareValues((b as AchievementCardUi).highlighted, (a as AchievementCardUi).highlighted)
    }
}
