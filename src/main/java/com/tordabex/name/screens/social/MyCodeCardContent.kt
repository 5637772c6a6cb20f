/*
 * Shows the user's friend code in a bordered card with an overflow menu for making a new code and
 * a row of action chips for copy, share and add. MyCodeCard keeps the menu's open flag in
 * remembered state and passes it to MyCodeCardContent, which both reads and writes it. Copy and
 * share work only while a code exists, while add is always enabled.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * The opt-in is required because FlowRow below is an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun MyCodeCardContent(
    codeDisplay: String?,
    busy: Boolean,
    menuOpen: MutableState<Boolean>,
    onRegenerate: () -> Unit,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onAdd: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the text column all the width the menu button does not use, which
            // keeps the button at the end of the row.
            Column(Modifier.weight(1f)) {
                Text("Твой код друга", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Caption)
                // A null code shows a dash placeholder, and the copy and share chips below are
                // disabled in that same case.
                Text(codeDisplay ?: "—", color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H2)
            }
            Box {
                // Busy only blocks opening the menu; a menu that is already open stays open and
                // its item still responds.
                IconButton(onClick = { menuOpen.value = true }, enabled = !busy) {
                    Icon(Icons.Filled.MoreVert, contentDescription = "Действия")
                }
                // Dismissing by tapping outside or pressing back only clears the shared flag and
                // triggers nothing else.
                DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                    // The flag is cleared before onRegenerate runs, so the menu is already
                    // collapsed by the time the callback acts.
                    DropdownMenuItem(
                        text = { Text("Новый код") },
                        leadingIcon = { Icon(Icons.Filled.Refresh, contentDescription = null) },
                        onClick = { menuOpen.value = false; onRegenerate() },
                    )
                }
            }
        }
        Text(
            "Отправь код или ссылку другу — после его заявки вы сможете сравнивать опыт и отдавать респекты.",
            color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption,
        )
        // The chips wrap onto a new line when the width is too narrow, with 8 dp gaps in both
        // directions.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Only null disables these chips, so an empty code string leaves them enabled.
            ActionChip(Icons.Filled.ContentCopy, "Скопировать", onCopy, enabled = codeDisplay != null)
            ActionChip(Icons.Filled.Share, "Поделиться", onShare, enabled = codeDisplay != null)
            ActionChip(Icons.Filled.PersonAdd, "Добавить", onAdd, enabled = true)
        }
    }
}

/**
 * My friend code in a card, with copy, share and add actions; the menu regenerates the code
 * (blocked while [busy]).
 */
@Composable
fun MyCodeCard(
    codeDisplay: String?,
    busy: Boolean,
    onRegenerate: () -> Unit,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onAdd: () -> Unit,
) {
    // The flag survives recomposition but is not saved across configuration changes, so the menu
    // comes back closed.
    val menuOpen = remember { mutableStateOf(false) }
    // The neon green border is drawn at 40 percent opacity.
    SocialCard(borderColor = PlayHealthColors.NeonGreen.copy(alpha = 0.4f)) {
        MyCodeCardContent(codeDisplay, busy, menuOpen, onRegenerate, onCopy, onShare, onAdd)
    }
}

/** A chip with an icon for one action of the code card. */
@Composable
fun ActionChip(icon: ImageVector, label: String, onClick: () -> Unit, enabled: Boolean) {
    // The leading icon is tinted neon green at 16 dp, and the label uses the caption style in the
    // primary text color.
    AssistChip(
        onClick = onClick,
        label = { Text(label, style = PlayHealthTextStyles.Caption) },
        enabled = enabled,
        leadingIcon = { Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp)) },
        colors = AssistChipDefaults.assistChipColors(
            labelColor = PlayHealthColors.TextPrimary,
            leadingIconContentColor = PlayHealthColors.NeonGreen,
        ),
    )
}
