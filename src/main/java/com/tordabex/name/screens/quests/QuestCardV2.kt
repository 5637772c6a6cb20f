package com.tordabex.name.screens.quests

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.data.mapper.v2.QuestV2Mapper
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.ui.components.PlayHealthBaseCard
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.PlayHealthSecondaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import java.time.Instant
import java.time.ZoneId

/**
 * The screen that a quest's CTA leads to, or null when its action names none (or names the store
 * and no allowed link is known). A claim CTA is the manual claim itself.
 */
fun target(quest: QuestV2, storeUrl: String?): QuestCtaTarget? {
    val cta = quest.cta ?: return null
    return when (cta.action) {
        "LOG_ACTIVITY" -> QuestCtaTarget.RecordActivity(cta.activityTypes.joinToString(",").ifBlank { null }, quest.id)
        "OPEN_PROFILE" -> QuestCtaTarget.ProfileEdit
        "OPEN_CLASS_PICKER" -> QuestCtaTarget.ClassPicker
        "OPEN_ACHIEVEMENTS" -> QuestCtaTarget.Achievements
        "OPEN_STORE" -> QuestV2Mapper.storeUrl(quest, storeUrl)?.let { QuestCtaTarget.Store(it) }
        "CLAIM" -> QuestCtaTarget.Claim.takeIf { quest.canClaimManually }
        "JOIN_EVENT" -> (cta.targetId ?: quest.eventId)?.let { QuestCtaTarget.Event(it) }
        else -> null
    }
}

/**
 * A quest of the quest log: category, title and summary, progress, rewards, the claim or CTA
 * button and the time left. A system (update) quest gets its own card; [gated] marks it required,
 * and on other quests it hides the actions while an app update is required.
 */
@Composable
fun QuestCardV2(
    quest: QuestV2,
    estimate: Int?,
    claiming: Boolean,
    gated: Boolean,
    gateStoreUrl: String?,
    now: Instant,
    zone: ZoneId,
    onClick: () -> Unit,
    onCta: (QuestCtaTarget) -> Unit,
    onClaim: () -> Unit,
    modifier: Modifier = Modifier,
    hero: Avatar?,
) {
    if (quest.isSystem) {
        SystemQuestCard(quest, gated, { target(quest, gateStoreUrl)?.let(onCta) }, modifier)
        return
    }
    val color = categoryColor(quest.category, false)
    PlayHealthBaseCard(modifier = modifier.fillMaxWidth(), onClick = onClick) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CategoryChip(QuestLabels.categoryChip(quest.category, quest.type), color)
                Spacer(Modifier.weight(1f))
                QuestFooter(quest, now, zone)
            }
            Text(quest.title, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.TextPrimary)
            QuestLabels.conditionText(quest)?.let {
                Text(it, style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.TextSecondary, maxLines = 2)
            }
            QuestProgressBlock(quest, estimate, color, quest.canClaimManually, hero)
            RewardsRow(quest.xp, quest.rewardItems)
            if (!gated) {
                QuestActions(quest, claiming, gateStoreUrl, onCta, onClaim)
            }
        }
    }
}

/**
 * The manual claim button of a ready quest, or else the button of its CTA when the CTA leads
 * somewhere. Nothing for a quest with neither.
 */
@Composable
fun QuestActions(
    quest: QuestV2,
    claiming: Boolean,
    gateStoreUrl: String?,
    onCta: (QuestCtaTarget) -> Unit,
    onClaim: () -> Unit,
) {
    if (quest.canClaimManually) {
        PlayHealthPrimaryButton(
            text = QuestLabels.ctaLabel(quest.cta)?.takeIf { quest.cta?.action == "CLAIM" } ?: "Забрать",
            onClick = onClaim,
            modifier = Modifier.fillMaxWidth(),
            isLoading = claiming,
            enabled = !claiming,
        )
        return
    }
    val label = QuestLabels.ctaLabel(quest.cta) ?: return
    // An action with nowhere to go (an unknown action, or a store link that isn't allowed) draws
    // no button.
    if (target(quest, gateStoreUrl) == null || !quest.isActive) return
    PlayHealthSecondaryButton(
        text = label,
        onClick = { target(quest, gateStoreUrl)?.let(onCta) },
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * The quest's progress: the journey track for a journey quest, otherwise the bar with its label
 * and the not yet sent progress ([estimate]) as a ghost segment. A ready quest that is not claimed
 * by hand here ([manualClaim] false) says it is done.
 */
@Composable
fun QuestProgressBlock(
    quest: QuestV2,
    estimate: Int?,
    color: Color,
    manualClaim: Boolean,
    hero: Avatar?,
) {
    val journey = quest.journey
    if (journey != null) {
        JourneyPath(journey, quest.current, color = color, pending = estimate ?: 0, compact = true, hero = hero)
    } else if (quest.hasProgressBar) {
        QuestProgressBar(quest.current, quest.target, estimate ?: 0, color)
        Row(verticalAlignment = Alignment.CenterVertically) {
            QuestLabels.progressText(quest.unit, quest.current, quest.target)?.let {
                Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
            }
            Spacer(Modifier.weight(1f))
            QuestLabels.pendingDeltaText(quest.unit, estimate ?: 0)?.let { PendingDeltaText(it) }
        }
    }
    if (quest.isReady && !manualClaim) {
        Text(
            "Задание выполнено",
            color = PlayHealthColors.NeonGreen,
            fontWeight = FontWeight.SemiBold,
            style = PlayHealthTextStyles.Caption,
        )
    }
}

/** Progress that waits to be sent, next to the progress label. */
@Composable
fun PendingDeltaText(text: String) {
    Text(text, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextMuted)
}

/** Small caps-like heading of a block on the quest screens. */
@Composable
fun SectionLabel(text: String) {
    Text(text, style = PlayHealthTextStyles.LabelSmall, color = PlayHealthColors.TextSecondary, fontWeight = FontWeight.SemiBold)
}

/** The card's time left (or the claim window after expiry); nothing without a deadline. */
@Composable
fun QuestFooter(quest: QuestV2, now: Instant, zone: ZoneId) {
    val text = QuestLabels.deadlineText(quest, now, zone) ?: return
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Schedule, contentDescription = null, tint = PlayHealthColors.TextMuted, modifier = Modifier.size(14.dp))
        Spacer(Modifier.width(4.dp))
        Text(text, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextMuted)
    }
}

/** The update quest: what to update to, and the store button ([required] draws it as an error). */
@Composable
fun SystemQuestCard(quest: QuestV2, required: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val color = categoryColor(quest.category, required)
    PlayHealthBaseCard(modifier = modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            CategoryChip(QuestLabels.categoryChip(quest.category), color)
            Text(quest.title, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.TextPrimary)
            QuestLabels.conditionText(quest)?.let {
                Text(it, style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.TextSecondary)
            }
            quest.system?.latestVersionName?.let {
                Text(it, style = PlayHealthTextStyles.Caption, color = color)
            }
            PlayHealthPrimaryButton(
                text = QuestLabels.ctaLabel(quest.cta) ?: "Обновить",
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
