/*
 * Builds either the title or the details body of a showcase entry dialog from one ShowcaseEntryUi,
 * chosen by the integer given at construction. The details body stacks an optional explanation,
 * the rarity label, and optional percentage and date lines in a fixed order, skipping what the
 * entry lacks. Nothing is remembered between compositions, so every line reflects the entry's
 * current fields.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

// Showcase entry dialog content: 0 renders the title, anything else the details column.
internal class ShowcaseEntryContent(
    private val entry: ShowcaseEntryUi,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {
        // Only 0 yields the title; any other value yields the details column.
        when (classId) {
            0 -> {
                Text(
                    text = entry.title,
                    color = PlayHealthColors.TextPrimary,
                    style = PlayHealthTextStyles.H3
                )
            }

            else -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Hidden achievements keep their conditions secret until earned.
                    if (entry.masked) {
                        // The masked check comes first, so a masked entry never shows its
                        // description, even a non-blank one.
                        Text(
                            text = "Условия скрытого достижения узнаешь, когда получишь его сам.",
                            color = PlayHealthColors.TextSecondary,
                            style = PlayHealthTextStyles.Body
                        )
                    } else if (!entry.description.isBlank()) {
                        // An empty or whitespace-only description is skipped entirely, so no blank
                        // text item takes a slot in the column.
                        Text(
                            text = entry.description,
                            color = PlayHealthColors.TextSecondary,
                            style = PlayHealthTextStyles.Body
                        )
                    }
                    // The rarity label always appears and is tinted with whatever colour
                    // ArtRegistry maps this rarity to.
                    Text(
                        text = entry.rarityLabel,
                        color = Color(ArtRegistry.rarityColor(entry.rarity)),
                        style = PlayHealthTextStyles.Caption
                    )
                    // The value is read once into a local, so the null check and the Text use the
                    // same value; a null percentage omits the line.
                    val percentText = entry.percentText
                    if (percentText != null) {
                        Text(
                            text = percentText,
                            color = PlayHealthColors.TextMuted,
                            style = PlayHealthTextStyles.Caption
                        )
                    }
                    // Same pattern for the date: a null dateLabel leaves the column ending at the
                    // percentage or rarity line.
                    val dateLabel = entry.dateLabel
                    if (dateLabel != null) {
                        Text(
                            text = dateLabel,
                            color = PlayHealthColors.TextMuted,
                            style = PlayHealthTextStyles.Caption
                        )
                    }
                }
            }
        }
    }
}
