/*
 * Draws one of two unrelated Compose pieces, chosen by classId: the body of a day summary card, or
 * a confirm button for an avatar top bar. The four untyped constructor values are cast to
 * different types in each branch, so callers must pass values that match the branch classId
 * selects, or the casts throw at composition. In the card branch, the date, formatter and
 * DaySummary feed a header, an optional progress bar and four stat chips. In the button branch,
 * the flag, callback, avatar and confirmation state decide what a click does.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.Avatar
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * Shared content lambda: [classId] 0 draws the body of the selected day summary card,
 * any other value draws the confirm action of the avatar selection top bar.
 */
class SelectedDaySummaryCardLambda(
    val isLoading: Boolean,
    val selectedDate: Any?,
    val dateFormatter: Any?,
    val summary: Any?,
    val classId: Int,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        // Only 0 selects the card; every other value, including negatives, falls to the button
        // branch.
        when (classId) {
            0 -> {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            // The cast is to a non-null type, so a null or non-LocalDate
                            // selectedDate throws here.
                            val date = selectedDate as LocalDate
                            val format = date.format(dateFormatter as DateTimeFormatter)
                                .replaceFirstChar { it.uppercase(Locale("ru")) }
                            Text(
                                text = format,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall
                            )
                            // Always the full Russian weekday name, whatever the device locale is.
                            Text(
                                text = date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale("ru")),
                                color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.85f),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.TrendingUp,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                    // The bar is only added while loading; the chips below still render from
                    // summary during that time.
                    if (isLoading) {
                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // The chips show counts and the DaySummary's precomputed totals; for
                        // example, two activities of 30 and 15 minutes show 2 and 45.
                        val daySummary = summary as DaySummary
                        SummaryStatChip("Активности", daySummary.activities.size.toString())
                        SummaryStatChip("Минуты", daySummary.totalMinutes.toString())
                        SummaryStatChip("XP", daySummary.totalXp.toString())
                        SummaryStatChip("Квесты", daySummary.quests.size.toString())
                    }
                }
            }
            else -> {
                // In this branch isLoading holds the class-changed flag, selectedDate the save
                // callback, dateFormatter the avatar, and summary the save confirmation.
                val onSave = selectedDate as (Avatar) -> Unit
                val avatar = dateFormatter as Avatar
                // The generic argument of MutableState<Boolean> is not checked at runtime, which
                // the unchecked-cast suppression covers; a wrong value type would only fail when
                // written or read.
                val saveConfirmation = summary as MutableState<Boolean>
                // The handler is rebuilt only when the flag, callback or avatar changes; otherwise
                // the same lambda instance reaches IconButton across recompositions.
                val onClick = remember(isLoading, onSave, avatar) {
                    {
                        // A changed class only raises the confirmation. Otherwise the confirmation
                        // is cleared and the avatar saved.
                        if (isLoading) {
                            saveConfirmation.value = true
                        } else {
                            saveConfirmation.value = false
                            onSave(avatar)
                        }
                    }
                }
                // A click runs the remembered handler, and the check icon is the button's only
                // content.
                IconButton(
                    onClick = onClick,
                    modifier = Modifier.pressAnimation()
                ) {
                    Icon(imageVector = Icons.Default.Check, contentDescription = null)
                }
            }
        }
    }
}
