/*
 * Provides the history screen's composable lambdas: a "Not sent" section header, a padded loading
 * row, an empty-period message and a retry button label. Each lambda is a single shared instance
 * stored in a field of one object. @JvmField exposes each one as a plain static field. The first
 * three use LazyItemScope and go into lazy-list items, while the last is RowScope content.
 */
package com.tordabex.name.screens.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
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

 object ComposableSingletonsHistoryScreen {
    @JvmField
val lambda_1: @Composable LazyItemScope.() -> Unit = {
            Text(text = "Не отправлено", color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.H4)
    }
    /**
     * This is the same loading row as in the list screen, but with 32 dp padding instead of 24, so
     * the placeholder is taller.
     */
    @JvmField
val lambda_2: @Composable LazyItemScope.() -> Unit = {
            Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                PlayHealthLoadingSpinner(size = LoadingSize.Medium)
            }
    }
    /**
     * Tells the user there are no workouts for the chosen period and to tap "+" to record the
     * first one.
     */
    @JvmField
val lambda_3: @Composable LazyItemScope.() -> Unit = {
            Text(text = "За этот период тренировок нет. Нажми «+», чтобы записать первую.", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Body)
    }
    // Content of the retry TextButton.
    @JvmField
val lambda_4: @Composable RowScope.() -> Unit = {
            Text(text = "Повторить", color = PlayHealthColors.ElectricBlue, style = PlayHealthTextStyles.BodyBold)
    }
}
