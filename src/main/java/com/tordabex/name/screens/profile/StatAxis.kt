package com.tordabex.name.screens.profile

import androidx.compose.ui.graphics.Color

/** Ось характеристики: подпись, значение и цвет. */
data class StatAxis(val label: String, val value: Float, val color: Color)
