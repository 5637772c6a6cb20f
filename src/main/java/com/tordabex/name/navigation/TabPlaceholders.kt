package com.tordabex.name.navigation

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors

/** Отступ контента под плавающую кнопку. */
val FabContentPadding = 88.dp

// Фон заглушек вкладок
private val DarkVerticalGradient = Brush.verticalGradient(
    listOf(PlayHealthColors.DarkTech, PlayHealthColors.DarkBackground)
)
