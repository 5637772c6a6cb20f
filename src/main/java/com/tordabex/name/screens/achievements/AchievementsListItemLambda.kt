/*
 * Draws two single list items. When classId is 0 it shows the offline note. Any other value shows
 * an empty state with a fixed icon and Russian text: "Nothing here yet" and a hint to pull down so
 * the achievements list comes from the server.
 */
package com.tordabex.name.screens.achievements

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.core.util.Preconditions

import coil.decode.DecodeUtils

class AchievementsListItemLambda(
    private val modifier: Modifier,
    // 0 shows the offline note, anything else the empty state
    private val classId: Int,
) : Function3<LazyItemScopeImpl, ComposerImpl, Int, Unit> {
    override fun invoke(
        scope: LazyItemScopeImpl,
        composer: ComposerImpl,
        changed: Int,
    ) {
        when (classId) {
            0 -> {
                // A masked value of 16 while composer.skipping is set lets the whole group be
                // skipped instead of redrawn.
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    OfflineNote(this.modifier, composer, 6)
                }
            }

            else -> {
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon and both strings are fixed, so only the modifier differs between
                    // calls.
                    val emojiEvents: ImageVector = Preconditions.getEmojiEvents()
                    DecodeUtils.PlayHealthEmptyState(
                        this.modifier,
                        emojiEvents,
                        "Здесь пока пусто",
                        "Потяни вниз, чтобы обновить: список достижений придёт с сервера.",
                        null,
                        null,
                        composer,
                        3462,
                        48,
                    )
                }
            }
        }
    }
}
