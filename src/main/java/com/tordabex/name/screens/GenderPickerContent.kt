/*
 * Renders a full-width settings row with a fixed heading and the currently selected avatar gender
 * on the left, and a female label, a two-icon switch and a male label on the right. The selection
 * lives in the caller's selectedGender state. The switch reads it to set its checked position, and
 * toggling writes MALE or FEMALE back, which recomposes the subtitle and both label colours. Any
 * value other than FEMALE or MALE still shows in the subtitle, but leaves the switch unchecked and
 * both labels muted.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.ui.components.IconToggle
import com.tordabex.name.ui.components.IconToggleColors
import tech.healthrpg.app.R

/**
 * The ColumnScope receiver restricts callers to Column content. femaleColor and maleColor tint
 * both the active label and matching slots in the switch colours.
 */
@Composable
fun ColumnScope.GenderPickerContent(
    selectedGender: MutableState<AvatarGender>,
    availableGenders: List<AvatarGender>,
    femaleColor: Color,
    maleColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this text column all space not taken by the switch group, pushing that
        // group to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "\u041f\u043e\u043b \u043f\u0435\u0440\u0441\u043e\u043d\u0430\u0436\u0430",
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium
            )
            // Reads selectedGender.value, so the subtitle recomposes on every toggle.
            Text(
                text = selectedGender.value.displayName,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows FEMALE's displayName whether or not availableGenders contains FEMALE, since a
            // failed lookup falls back to the constant itself.
            Text(
                text = availableGenders.firstOrNull { it == AvatarGender.FEMALE }?.displayName
                    ?: AvatarGender.FEMALE.displayName,
                color = if (selectedGender.value == AvatarGender.FEMALE) {
                    femaleColor
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                style = MaterialTheme.typography.bodyMedium
            )
            // The toggle is checked when the male avatar is selected
            val onToggle: (Boolean) -> Unit = remember {
                { isMale: Boolean ->
                    selectedGender.value = if (isMale) AvatarGender.MALE else AvatarGender.FEMALE
                }
            }
            // Checked is true only for MALE. Turning it on from FEMALE calls onToggle(true), which
            // stores MALE, and turning it off stores FEMALE.
            IconToggle(
                selectedGender.value == AvatarGender.MALE,
                onToggle,
                null,
                painterResource(R.drawable.ic_gender_male),
                painterResource(R.drawable.ic_gender_female),
                IconToggleColors(
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.4f),
                    MaterialTheme.colorScheme.secondary.copy(alpha = 0.4f),
                    maleColor,
                    femaleColor,
                    MaterialTheme.colorScheme.surface
                ),
                false
            )
            // Mirrors the female label, using MALE's displayName and maleColor when MALE is
            // selected.
            Text(
                text = availableGenders.firstOrNull { it == AvatarGender.MALE }?.displayName
                    ?: AvatarGender.MALE.displayName,
                color = if (selectedGender.value == AvatarGender.MALE) {
                    maleColor
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
