/*
 * Composables for the home header: one shrinks single-line text until it fits, and one lays out
 * the header row that uses it for the username. FittingText reads the width it is given, measures
 * the text with a remembered TextMeasurer at smaller and smaller sp sizes, and passes the chosen
 * style to a one-line Text. HomeHeaderContent places the hero block and a spacer, then a weighted
 * column whose width bounds the username. The username gives up end space when a bell is present,
 * so its fitted size depends on whether the bell is shown.
 */
package com.tordabex.name.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordabex.name.screens.quests.parseHexColor
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Renders [text] on a single line, reducing the `fontSize` of [textStyle] in
 * 1 sp steps until the text fits inside the incoming width constraint, with a
 * floor of [minFontSize]. Text that still doesn't fit at [minFontSize] is
 * ellipsized.
 */
@Composable
fun FittingText(
    text: String,
    textStyle: TextStyle,
    color: Color,
    minFontSize: TextUnit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier) {
        val maxWidth = constraints.maxWidth
        val resolver = LocalFontFamilyResolver.current
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        // Keyed on resolver, density and layout direction, so the measurer and its 8-entry cache
        // survive recomposition and are rebuilt only when one of them changes.
        val textMeasurer = remember(resolver, density, layoutDirection) {
            TextMeasurer(resolver, density, layoutDirection, cacheSize = 8)
        }

        // The measuring loop runs during composition and is redone only when text, style, width,
        // floor or measurer change.
        val adjustedStyle = remember(text, textStyle, maxWidth, minFontSize, textMeasurer) {
            var style = textStyle
            val startFontSize = style.fontSize
            // Only sp sizes on both sides and a bounded width are stepped; an em or unspecified
            // size, or an unbounded width, leaves the style as given.
            if (startFontSize.isSp && minFontSize.isSp && maxWidth != Constraints.Infinity) {
                val minValue = minFontSize.value
                var currentValue = startFontSize.value
                // Example with 20 sp and a floor of 14.5 sp: it measures 20, 19, 18, 17, 16 and
                // 15, then clamps to 14.5 and exits without measuring, leaving any overflow to the
                // ellipsis. A start size at or below the floor is kept unmeasured.
                while (currentValue > minValue) {
                    val measured = textMeasurer.measure(
                        text = text,
                        style = style.copy(fontSize = currentValue.sp),
                        softWrap = false,
                        maxLines = 1,
                    )
                    // Both widths are in pixels, and maxWidth is already reduced by any padding on
                    // the modifier.
                    if (measured.size.width <= maxWidth) break
                    // Never shrink below minFontSize.
                    currentValue = (currentValue - 1f).coerceAtLeast(minValue)
                }
                style = style.copy(fontSize = currentValue.sp)
            }
            style
        }

        Text(
            text = text,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = adjustedStyle,
        )
    }
}

/**
 * Content of the home header row: hero block, then name, optional title,
 * class/level line and XP progress. The name leaves room for the bell when
 * [bell] is present.
 */
@Composable
fun RowScope.HomeHeaderContent(
    ui: HomeHeaderUi,
    heroColor: Color,
    bell: NotificationsBellUi?,
    classColor: Color,
) {
    HeaderHero(ui, heroColor)
    Spacer(Modifier.width(14.dp))
    // weight(1f) gives the column the row width left after the hero and spacer, which becomes
    // FittingText's maxWidth.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The end padding narrows the fitting width, so the name may shrink further when the bell
        // is shown.
        FittingText(
            text = ui.username,
            textStyle = PlayHealthTextStyles.H3,
            color = PlayHealthColors.TextPrimary,
            minFontSize = NAME_MIN_FONT,
            modifier = Modifier.padding(end = if (bell != null) BELL_RESERVE else 0.dp),
        )
        val titleName = ui.titleName
        // With no title the line is skipped entirely, and an unparseable title colour falls back
        // to NeonGreen.
        if (titleName != null) {
            Text(
                text = titleName,
                color = parseHexColor(ui.titleColor) ?: PlayHealthColors.NeonGreen,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = PlayHealthTextStyles.Caption,
            )
        }
        // The class colour is used only once a class is selected; otherwise this line uses the
        // secondary text colour.
        Text(
            text = "${ui.classLabel} \u00b7 \u0423\u0440. ${ui.level}",
            color = if (ui.classSelected) classColor else PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.BodySmall,
        )
        // The bar shows ui.xpProgress, and the text below it shows the same XP as a label.
        HomeProgressBar(ui.xpProgress, PlayHealthColors.XpGold)
        Text(
            text = ui.xpText,
            color = PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.Caption,
        )
    }
}
