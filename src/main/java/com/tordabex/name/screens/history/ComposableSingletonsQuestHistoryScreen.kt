/*
 * Supplies the quest history screen's two lazy-list item bodies: a loading row and an empty-state
 * message. Each is one shared lambda kept in a static field of a singleton object.
 */
package com.tordabex.name.screens.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.components.LoadingSize
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

object ComposableSingletonsQuestHistoryScreen {
    /**
     * The full-width box with 24 dp padding keeps the medium spinner centred within its item.
     */
    @JvmField
val lambda_1: @Composable LazyItemScope.() -> Unit = {
            Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                PlayHealthLoadingSpinner(size = LoadingSize.Medium)
            }
    }
    /**
     * This is the empty-state text, in the secondary colour, saying that no quest rewards have
     * been received yet.
     */
    @JvmField
val lambda_2: @Composable LazyItemScope.() -> Unit = {
            Text(text = "Пока нет полученных наград за задания.", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Body)
    }
}
