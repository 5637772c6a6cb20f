/*
 * Keeps fixed, parameter-free parts of the inbox UI as composable lambdas in top-level vals, so
 * each lambda object is created once and reused rather than rebuilt. The LazyItemScope ones can
 * only run as lazy-list item content, while the RowScope one fits a row-based slot.
 */
package com.tordabex.name.screens.notifications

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
import com.tordabex.name.ui.components.PlayHealthEmptyState
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthIcons
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Warning-coloured caption saying there is no connection and saved notifications are shown.
 */
internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier,
            text = "Нет связи — показаны сохранённые уведомления",
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.Warning,
        )
    }
/**
 * Full width plus 24dp padding centres the spinner with space around it in the list.
 */
internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            PlayHealthLoadingSpinner(size = LoadingSize.Medium)
        }
    }
/**
 * Empty-inbox placeholder saying game news such as events, chapters and updates will appear here.
 */
internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        PlayHealthEmptyState(
            icon = PlayHealthIcons.Notifications,
            title = "Уведомлений пока нет",
            description = "Здесь появятся новости игры: ивенты, главы и обновления.",
        )
    }
/**
 * Bold electric-blue "Retry" label, placed in a row-based slot.
 */
internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier,
            text = "Повторить",
            style = PlayHealthTextStyles.BodyBold,
            color = PlayHealthColors.ElectricBlue,
        )
    }
