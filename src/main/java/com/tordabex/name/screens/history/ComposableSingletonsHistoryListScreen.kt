/*
 * Holds fixed pieces of history-list UI as composable lambdas: a caption, a "Not sent" section
 * header, a loading row and an empty-period message. Each lambda is a field of a singleton object,
 * so it is built once and every caller gets the same instance. The last three take LazyItemScope
 * as receiver, so they are meant to be passed as lazy-list item content.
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

object ComposableSingletonsHistoryListScreen {
    /**
     * Unlike the others, this one has no receiver scope and can be used outside a lazy list; it
     * shows the caption "Only with experience".
     */
    @JvmField
val lambda_1: @Composable () -> Unit = {
            Text(text = "Только с опытом", style = PlayHealthTextStyles.BodySmall)
    }
    @JvmField
val lambda_2: @Composable LazyItemScope.() -> Unit = {
            Text(text = "Не отправлено", color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H4)
    }
    /**
     * The full-width box with 24 dp padding centres the medium spinner and gives the loading row
     * some height.
     */
    @JvmField
val lambda_3: @Composable LazyItemScope.() -> Unit = {
            Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                PlayHealthLoadingSpinner(size = LoadingSize.Medium)
            }
    }
    @JvmField
val lambda_4: @Composable LazyItemScope.() -> Unit = {
            Text(text = "За этот период тренировок нет. Нажми «+», чтобы записать первую.", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Body)
    }
}
