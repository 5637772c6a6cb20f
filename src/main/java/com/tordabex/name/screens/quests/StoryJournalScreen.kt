/*
 * Renders one story chapter's journal from the state that StoryJournalViewModel exposes.
 * StoryJournalScreen collects that state, picks among the journal list, a spinner, an error or a
 * not-found message, and builds a lazy list whose first item is drawn by JournalHeader and whose
 * rows are JournalEntryCard. Text for titles, progress, categories, dates and the hidden-remainder
 * line comes from StoryMapper, QuestV2Mapper and QuestLabels. Navigation leaves only through
 * QuestNavigator: its back action on the top bar, and openQuest with an entry's template id. One
 * ZoneId is taken at the top and passed down, so every card formats its claim date in the same
 * zone.
 */
package com.tordabex.name.screens.quests

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.data.mapper.v2.QuestV2Mapper
import com.tordabex.name.data.mapper.v2.StoryMapper
import com.tordabex.name.domain.model.JournalEntry
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.HostedImage
import com.tordabex.name.ui.components.PlayHealthBaseCard
import com.tordabex.name.ui.components.PlayHealthEmptyState
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import java.time.ZoneId

/**
 * A story chapter's journal: the chapter's banner and progress, then the quests already done in
 * it with their scenes and rewards. A tap on an entry opens its quest through [questNavigator].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoryJournalScreen(viewModel: StoryJournalViewModel, questNavigator: QuestNavigator) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen picks up the latest state when it becomes visible again.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The system zone is read once and kept by remember, so all cards share it and recomposition
    // does not read it again.
    val zoneId = remember { ZoneId.systemDefault() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = questNavigator.back) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад", tint = PlayHealthColors.TextPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = PlayHealthColors.DarkBackground),
            )
        },
        containerColor = PlayHealthColors.DarkBackground,
    ) { padding ->
        val journal = uiState.journal
        // Order matters. A loaded journal wins over isLoading and error, so a reload that keeps
        // the old journal keeps showing the list instead of the spinner. The error shows only when
        // there is no journal and no load in progress.
        when {
            journal != null -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The banner is always the first item. The "empty" placeholder is added before the
                // entries, but only when there are none. In that case zero entries follow it.
                item(key = "banner") { JournalHeader(uiState = uiState) }
                if (journal.entries.isEmpty()) {
                    item(key = "empty") {
                        Text("Пройденные задания главы появятся здесь.", style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.TextSecondary)
                    }
                }
                val entries: List<JournalEntry> = journal.entries
                itemsIndexed(
                    entries,
                    // An entry without templateId falls back to its position, e.g. index 3 gives
                    // "entry-3".
                    key = { index, entry -> entry.templateId ?: "entry-$index" },
                ) { _, entry ->
                    JournalEntryCard(entry, zoneId, { id: String -> questNavigator.openQuest(id) })
                }
                // The "remaining" item appears only when StoryMapper.remainingText returns
                // non-null for journal.remainingHidden.
                val remainingText = StoryMapper.remainingText(journal.remainingHidden)
                if (remainingText != null) {
                    item(key = "remaining") {
                        Text(remainingText, style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.TextMuted)
                    }
                }
            }
            uiState.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                PlayHealthLoadingSpinner()
            }
            // This branch is taken only when error was non-null at the check above; orEmpty turns
            // the nullable type into the String the error state needs.
            uiState.error != null -> PlayHealthErrorState(Modifier.padding(padding), message = uiState.error.orEmpty())
            else -> PlayHealthEmptyState(Modifier.padding(padding), title = "Глава не найдена")
        }
    }
}

/** The chapter's banner, its title and how far the chapter has come. */
@Composable
fun JournalHeader(uiState: StoryJournalUiState) {
    val chapter = uiState.chapter
    // There are two sources: chapter is the full chapter model, and ref is the chapter reference
    // carried by the journal. Either may be null while the other is loaded.
    val ref = uiState.journal?.chapter
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The image gets bannerUrl plus an ArtRegistry art picked by bannerKey and completion.
        // With no chapter, those arguments are null, null and false.
        HostedImage(
            chapter?.bannerUrl,
            ArtRegistry.chapterBanner(chapter?.bannerKey, chapter?.isCompleted == true),
            null,
            Modifier.fillMaxWidth().aspectRatio(2.4f),
            contentScale = ContentScale.Crop,
            shape = RoundedCornerShape(16.dp),
        )
        // The number falls back from chapter to ref to 0. For example, a null chapter with
        // ref.number 3 gives 3, and both null gives 0.
        val number = chapter?.number ?: ref?.number ?: 0
        // The title falls back the same way but ends at an empty string, so chapterTitle always
        // receives a non-null title.
        val title = chapter?.title ?: ref?.title.orEmpty()
        Text(StoryMapper.chapterTitle(number, title), style = PlayHealthTextStyles.H3, color = PlayHealthColors.TextPrimary)
        // A blank subtitle, such as spaces only, is dropped rather than drawn as an empty line.
        chapter?.subtitle?.takeIf { it.isNotBlank() }?.let {
            Text(it, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary)
        }
        // Progress and the completed line need the full chapter; when only ref is loaded, both are
        // left out.
        if (chapter != null) {
            Text(StoryMapper.progressText(chapter), style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
            if (chapter.isCompleted) {
                Text("Глава пройдена", style = PlayHealthTextStyles.Caption, color = PlayHealthColors.NeonGreen)
            }
        }
    }
}

/**
 * One quest done in the chapter: when it was done, its title, its briefing and completion scenes,
 * the milestones passed and the items it gave. A tap opens the quest (by its template id).
 */
@Composable
fun JournalEntryCard(entry: JournalEntry, zone: ZoneId, onOpenQuest: (String) -> Unit) {
    val templateId = entry.templateId
    // The raw category is mapped once and reused for both the chip's label and its colour.
    val category = QuestV2Mapper.category(entry.category)
    // onClick is null when templateId is null, so entries without a template id open nothing.
    PlayHealthBaseCard(Modifier, onClick = templateId?.let { { onOpenQuest(it) } }) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CategoryChip(QuestLabels.categoryChip(category), categoryColor(category, false))
                Spacer(Modifier.weight(1f))
                // claimedAt is formatted in the zone handed down from the screen; an entry with no
                // claim time shows the chip alone in this row.
                entry.claimedAt?.let {
                    Text(QuestLabels.dateText(it, zone), style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextMuted)
                }
            }
            Text(entry.title, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.TextPrimary)
            // Each dialogue block is skipped when it is empty, so a quest with only a completion
            // scene shows a single block.
            if (entry.briefing.isNotEmpty()) DialogueBlock(entry.briefing)
            if (entry.completion.isNotEmpty()) DialogueBlock(entry.completion)
            for (milestone in entry.milestones) {
                // The number and its unit are joined by a non-breaking space so they never wrap
                // apart. For example, at 15 gives "15 мин — " followed by the milestone title.
                Text(
                    "${milestone.at}${QuestLabels.NBSP}мин — ${milestone.title}",
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextSecondary,
                )
            }
            RewardsRow(0, entry.items)
        }
    }
}
