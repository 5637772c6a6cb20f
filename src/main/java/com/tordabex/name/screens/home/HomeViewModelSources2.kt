package com.tordabex.name.screens.home

import com.tordabex.name.navigation.TabBadges
import kotlinx.coroutines.flow.FlowCollector

/** Значение бейджей при ошибке потока. */
internal suspend fun HomeViewModel.emitBadges(collector: FlowCollector<TabBadges>) {
    // All four badge counts are zero, so the fallback shows no counts.
    collector.emit(TabBadges(0, 0, 0, 0))
}

/** Ноль при ошибке потока. */
internal suspend fun HomeViewModel.emitZero(collector: FlowCollector<Int>) {
    // The fallback count is zero, the same as an empty source.
    collector.emit(0)
}

/** Копия Sources с value в последнем поле. */
internal fun HomeViewModel.combine(sources: HomeViewModel.Sources, value: Int) =
    HomeViewModel.Sources(sources.snapshot, sources.local, sources.pending, sources.gateState, sources.recent, value)
