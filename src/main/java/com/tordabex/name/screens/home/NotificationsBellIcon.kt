/*
 * Picks the bell glyph and its tint from one flag and draws it at 24 dp. It is a BoxScope
 * extension, so it must be called inside a box scope such as the content of a BadgedBox.
 */
package com.tordabex.name.screens.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors

/**
 * Иконка колокольчика notifications-кнопки: зелёный закрашенный символ при
 * наличии непрочитанного, серый контурный — если пусто.
 */
internal class NotificationsBellIcon(private val hasUnread: Boolean) {

    @Composable
    fun BoxScope.Content() {
        val icon = if (hasUnread) Icons.Filled.Notifications else Icons.Outlined.Notifications
        val tint = if (hasUnread) PlayHealthColors.NeonGreen else PlayHealthColors.TextSecondary
        // A null content description leaves the icon unlabeled, so any label has to come from the
        // enclosing element.
        Icon(icon, null, Modifier.size(24.dp), tint)
    }
}
