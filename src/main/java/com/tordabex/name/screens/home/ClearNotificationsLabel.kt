/*
 * Draws the inside of a button as a RowScope extension, so callers must invoke it from a
 * Row-scoped content lambda, for example by calling run on an instance.
 */
package com.tordabex.name.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors

/**
 * Контент-лейбл кнопки TextButton("Удалить навсегда"/spinner): пока флаг
 * выставлен, показываем CircularProgressIndicator (18 dp), иначе — подпись.
 */
internal class ClearNotificationsLabel(private val hasUnread: Boolean) {

    @Composable
    fun RowScope.Content() {
        // The flag is fixed at construction, so the label only switches when the caller builds a
        // new instance with a different value.
        if (hasUnread) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
                color = PlayHealthColors.Error,
            )
        } else {
            Text("Удалить навсегда")
        }
    }
}
