package com.tordabex.name.screens.stats

import androidx.compose.ui.graphics.Color

// ─── Radar Axis Definition ────────────────────────────────────────────────────
data class StatAxis(val label: String, val value: Float, val color: Color)
