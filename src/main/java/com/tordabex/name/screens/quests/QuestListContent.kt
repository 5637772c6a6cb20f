/*
 * Turns one QuestsUiState snapshot into lazy-list items, added in a fixed order: an optional
 * chapter header, an empty placeholder when there are no sections, then for each section a header,
 * an optional daily-done row and one card per quest. The class is itself a function on
 * LazyListScope, so it can go wherever a lazy-list content lambda is expected. The now, zone, hero
 * and callback fields are passed unchanged to every card.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.tordabex.name.data.Avatar
import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.QuestV2
import java.time.Instant
import java.time.ZoneId

/**
 * The LazyColumn content of the Quests list: the chapter header, the
 * per-section headers, the quest cards with each card's open/CTA/claim
 * callbacks, and the empty / daily-done states.
 */
internal class QuestListContent(
    private val state: QuestsUiState,
    private val navigator: QuestNavigator,
    private val now: Instant,
    private val zone: ZoneId,
    private val onOpenQuest: (QuestV2) -> Unit,
    private val onCta: (QuestV2, QuestCtaTarget) -> Unit,
    private val onClaim: (QuestV2) -> Unit,
    private val hero: Avatar?,
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        content.apply {
            // The chapter header is added only when chapter is non-null, under the fixed key
            // "chapter".
            state.chapter?.let { item(key = "chapter") { ChapterHeader(it, navigator) } }
            // The placeholder replaces nothing, but the loop below adds no items, because sections
            // is empty.
            if (state.sections.isEmpty()) {
                item(key = "empty") { emptyQuestsContent() }
            }
            for (sectionUi in state.sections) {
                item(key = "header:${sectionUi.key}") {
                    SectionHeader(sectionUi, state, navigator)
                }
                // The daily-done row appears only for a DAILY section with no quests left while
                // dailyAllDone is true. If dailyAllDone is false, an empty DAILY section shows
                // only its header.
                if (sectionUi.category == QuestCategoryV2.DAILY &&
                    sectionUi.quests.isEmpty() &&
                    state.dailyAllDone
                ) {
                    item(key = "daily_done") { dailyDoneContent() }
                }
                // Keys are quest ids, and a LazyColumn rejects duplicate keys, so each id must
                // appear only once across all sections. A card is gated if its quest's system
                // requirement is true or an app update is required; a null system counts as not
                // required.
                items(
                    sectionUi.quests,
                    key = { quest -> quest.id },
                    contentType = { _ -> null },
                ) { quest ->
                    QuestCardV2(
                        quest = quest,
                        estimate = state.estimates[quest.id],
                        claiming = quest.id in state.claiming,
                        gated = quest.system?.required == true || state.updateRequired,
                        gateStoreUrl = state.gateStoreUrl,
                        now = now,
                        zone = zone,
                        onClick = { onOpenQuest(quest) },
                        onCta = { target -> onCta(quest, target) },
                        onClaim = { onClaim(quest) },
                        hero = hero,
                    )
                }
            }
        }
    }
}
