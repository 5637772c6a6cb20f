/*
 * Holds the avatar selection screen's arguments and passes them unchanged to
 * PlayHealthAvatarSelection when its composable invoke() runs.
 */
package com.tordabex.name.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tordabex.name.data.Avatar

class AvatarSelectionScreenContent(
    private val avatar: Avatar,
    private val userLevel: Int,
    private val onClose: () -> Unit,
    private val content: @Composable (Avatar) -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        PlayHealthAvatarSelection(avatar, userLevel, onClose, content, modifier)
    }
}
