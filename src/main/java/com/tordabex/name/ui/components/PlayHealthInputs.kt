package com.tordabex.name.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors

// Trailing icon that clears the input
private val ClearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Clear,
        contentDescription = "Очистить",
        modifier = Modifier.size(20.dp),
        tint = PlayHealthColors.TextSecondary,
    )
}
