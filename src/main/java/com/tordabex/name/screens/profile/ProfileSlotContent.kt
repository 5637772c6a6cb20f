/*
 * Adds the profile screen's four lazy-list entries to a LazyListScope: a hero card, recent
 * achievements, active quests and an inventory summary. Every section reads only from the given
 * ProfileTabUiState and sends taps through the ProfileNavigator's callbacks, so the list keeps no
 * state of its own. The achievement and quest cards show a placeholder line when their list is
 * empty.
 */
package com.tordabex.name.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthIcons
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * As a LazyListScope extension this must be called from a lazy list's content lambda, and each
 * item block becomes one separately composed entry.
 */
internal fun LazyListScope.ProfileContent(
    state: ProfileTabUiState,
    navigator: ProfileNavigator,
) {
    item { HeroCard(state, navigator) }
    item {
        ProfileCard {
            SectionHeader(
                "Последние достижения",
                actionLabel = "Все",
                onAction = navigator.openAchievements,
            )
            if (state.recentAchievements.isEmpty()) {
                Text(
                    "Пока нет открытых достижений.",
                    color = PlayHealthColors.TextSecondary,
                    style = PlayHealthTextStyles.BodySmall,
                )
            } else {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keying by id lets badges keep their state across reorders, and ids must be
                    // unique because Compose throws on duplicate keys.
                    items(state.recentAchievements, key = { it.id }) { achievement ->
                        AchievementBadge(achievement, navigator.openAchievements)
                    }
                }
            }
        }
    }
    item {
        ProfileCard {
            SectionHeader(
                "Активные квесты",
                actionLabel = "Все",
                onAction = navigator.openQuests,
            )
            if (state.activeQuests.isEmpty()) {
                Text(
                    "Активных квестов нет.",
                    color = PlayHealthColors.TextSecondary,
                    style = PlayHealthTextStyles.BodySmall,
                )
            }
            // Quests are laid out eagerly inside one card rather than as lazy items, and an empty
            // list adds nothing here.
            state.activeQuests.forEach { quest ->
                QuestLine(quest) { navigator.openQuest(quest.id) }
            }
        }
    }
    item {
        ProfileCard {
            SectionHeader("Инвентарь")
            // Collections whose total is zero are skipped entirely.
            state.collections.filter { it.total > 0 }.forEach { collection ->
                // LORE count first, then quest and cosmetic counts; the LORE entry is dropped when the collection has none.
                val lines = buildList {
                    add("${ArtRegistry.itemTypePluralLabel("LORE")} ${collection.ownedLore}/${collection.totalLore}")
                    // A null result or a zero total for a type adds no entry.
                    collection.countsFor("QUEST")?.let { (o, t) ->
                        if (t > 0) add("${ArtRegistry.itemTypePluralLabel("QUEST")} $o/$t")
                    }
                    collection.countsFor("COSMETIC")?.let { (o, t) ->
                        if (t > 0) add("${ArtRegistry.itemTypePluralLabel("COSMETIC")} $o/$t")
                    }
                    // Example: with totalLore 0 and QUEST counts (2, 5), the list is [lore 0/0,
                    // quest 2/5], and this removal leaves only the quest entry.
                    if (collection.totalLore == 0) removeAt(0)
                }
                // When no entries remain, the text falls back to the overall owned/total, such as
                // "Title: 3/7".
                Text(
                    "${collection.title}: ${lines.joinToString(" · ")
                        .ifEmpty { "${collection.owned}/${collection.total}" }}",
                    color = PlayHealthColors.TextSecondary,
                    style = PlayHealthTextStyles.BodySmall,
                )
            }
            // Recent items, shown in a single row.
            if (state.recentItems.isNotEmpty()) {
                // A plain Row does not scroll, so tiles that do not fit cannot be reached by
                // scrolling.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    state.recentItems.forEach { item -> RecentItemTile(item) { navigator.openItem(item.itemId) } }
                }
            }
            // The subtitle is passed only when the unread count is positive, and null otherwise.
            PlayHealthIcons.Inventory2.let { icon ->
                NavRow(
                    icon,
                    "Открыть инвентарь",
                    if (state.unreadItems > 0) "Новых предметов: ${state.unreadItems}" else null,
                    navigator.openInventory
                )
            }
        }
    }
}
