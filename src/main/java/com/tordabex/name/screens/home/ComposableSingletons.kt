/*
 * Holds two composable lambdas with a row receiver, kept as top-level values: a loading
 * placeholder laid out like the header (a circle beside stacked bars) and the retry button's label
 * text. Callers pass them as the content slot of a row. The placeholder needs RowScope so its
 * column can take a weight.
 */
package com.tordabex.name.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/** Skeleton content for the header while the profile is loading. */
internal val lambda_1: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(PlayHealthColors.SurfaceCard)
        )
        Spacer(modifier = Modifier.width(14.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.weight(1f)
        ) {
            // Width fractions are relative to the column, which takes the row width left after the
            // 64 dp circle and the 14 dp spacer.
            SkeletonLine(widthFraction = 0.6f, height = 18)
            SkeletonLine(widthFraction = 0.4f, height = 12)
            // Progress is fixed at 0, so the placeholder shows no real value.
            HomeProgressBar(progress = 0f, color = PlayHealthColors.XpGold)
            SkeletonLine(widthFraction = 0.3f, height = 10)
        }
    }

/** Label of the retry button. */
internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = "Повторить",
            style = PlayHealthTextStyles.BodyBold,
            color = PlayHealthColors.NeonGreen
        )
    }
