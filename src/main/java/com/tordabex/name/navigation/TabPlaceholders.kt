package com.tordabex.name.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors

/** Отступ контента под плавающую кнопку. */
val FabContentPadding = 88.dp

// Фон заглушек вкладок
private val DarkVerticalGradient = Brush.verticalGradient(
    listOf(PlayHealthColors.DarkTech, PlayHealthColors.DarkBackground)
)

/** Заглушка маршрута, чей экран ещё не в сборке: только фон вкладок. */
@Composable
fun TabPlaceholder() {
    Box(Modifier.fillMaxSize().background(DarkVerticalGradient))
}
