package com.tordabex.name.screens.stats

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Screen readers announce the description text.
 */
val lambda_1: @Composable () -> Unit = {
    Icon(Icons.Filled.Refresh, "Повторить", Modifier.size(32.dp), PlayHealthColors.ElectricBlue)
}

/**
 * The AnimatedVisibilityScope receiver means this can only run as AnimatedVisibility content.
 */
val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
    val content = "Журнал активностей"
    val modifier = Modifier.padding(horizontal = 16.dp)
    Text(
        text = content,
        modifier = modifier,
        color = PlayHealthColors.TextPrimary,
        style = PlayHealthTextStyles.H3,
    )
}

/**
 * The 16.dp horizontal padding matches the header in lambda_2, so the placeholder and title line
 * up.
 */
val lambda_3: @Composable AnimatedVisibilityScope.() -> Unit = {
    EmptyJournalPlaceholder(
        Modifier
            .fillMaxWidth(1.0f)
            .padding(horizontal = 16.dp),
    )
}

/**
 * The AutoMirrored icon flips in right-to-left layouts, so the arrow still points back.
 */
val lambda_4: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад", tint = PlayHealthColors.TextPrimary)
}
