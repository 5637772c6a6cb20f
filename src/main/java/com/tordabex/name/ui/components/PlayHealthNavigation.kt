/*
 * Draws a rounded, pill-style tab bar in which every tab gets an equal share of the width, and the
 * selected tab is marked by animated background and text colours. Tab labels shrink together. Each
 * TabButton measures its label in onTextLayout and, if the label overflows, reports a smaller
 * scale through onLabelTooWide. PlayHealthTabs keeps the smallest scale it has received and passes
 * it back to every tab, so all labels recompose at the same reduced font size. A positive badge
 * count is drawn beside the label and capped at "99+".
 */
package com.tordabex.name.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Task
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.MoreHoriz
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Task
import androidx.compose.material3.Badge
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Five entries; the middle one passes the same filled icon twice and sets isCenterAction.
 */
private val bottomNavItems = listOf(
    BottomNavItem("profile", "\u041f\u0440\u043e\u0444\u0438\u043b\u044c", Icons.Filled.Person, Icons.Outlined.Person),
    BottomNavItem("quests", "\u041a\u0432\u0435\u0441\u0442\u044b", Icons.Filled.Task, Icons.Outlined.Task),
    BottomNavItem(
        "activity",
        "\u0410\u043a\u0442\u0438\u0432\u043d\u043e\u0441\u0442\u044c",
        Icons.Filled.Add,
        Icons.Filled.Add,
        isCenterAction = true,
    ),
    BottomNavItem("friends", "\u0414\u0440\u0443\u0437\u044c\u044f", Icons.Filled.Groups, Icons.Outlined.Groups),
    BottomNavItem("more", "\u0415\u0449\u0451", Icons.Filled.MoreHoriz, Icons.Outlined.MoreHoriz),
)

@Composable
fun PlayHealthTabs(
    tabs: List<TabItem>,
    selectedTabId: String,
    onTabSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp),
        shape = RoundedCornerShape(22.dp),
        color = PlayHealthColors.SurfaceCard,
    ) {
        // Shared label scale so all tabs shrink together when one label doesn't fit
        var labelScale by remember { mutableFloatStateOf(1f) }
        Row(
            modifier = Modifier.padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Modifier.weight(1f) on each button splits the row equally, so the available label
            // width depends on the tab count.
            tabs.forEach { tab ->
                TabButton(
                    item = tab,
                    isSelected = tab.id == selectedTabId,
                    labelScale = labelScale,
                    onLabelTooWide = { newScale -> if (newScale < labelScale) labelScale = newScale },
                    onClick = { onTabSelected(tab.id) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

@Composable
fun TabButton(
    item: TabItem,
    isSelected: Boolean,
    labelScale: Float,
    onLabelTooWide: (Float) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Colour changes tween over 200 ms instead of jumping when selectedTabId changes.
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) PlayHealthColors.ElectricBlue else Color.Transparent,
        animationSpec = tween(durationMillis = 200),
        label = "tabBgColor"
    )
    val textColor by animateColorAsState(
        targetValue = if (isSelected) PlayHealthColors.TextPrimary else PlayHealthColors.TextSecondary,
        animationSpec = tween(durationMillis = 200),
        label = "tabTextColor"
    )
    // Shrinking stops once the shared scale reaches 0.7; from then on canShrink is false, and the
    // overflow switches from Clip to Ellipsis.
    val canShrink = labelScale > 0.7f
    // Set by each text layout pass; while it is true and shrinking is still possible, the label is
    // not drawn, so a clipped frame never shows before the smaller font arrives.
    var tooWide by remember { mutableStateOf(false) }
    val baseStyle = PlayHealthTextStyles.ButtonText

    // clip comes before clickable, so the press ripple stays inside the rounded 18 dp shape.
    Surface(
        modifier = modifier
            .heightIn(min = 36.dp)
            .clip(RoundedCornerShape(18.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = backgroundColor,
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = item.label,
                    modifier = Modifier
                        .weight(1f, fill = false)
                        // Hide the label while it overflows and is still being shrunk
                        .drawWithContent { if (!(canShrink && tooWide)) drawContent() },
                    color = textColor,
                    overflow = if (canShrink) TextOverflow.Clip else TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    onTextLayout = { result ->
                        tooWide = result.didOverflowWidth
                        if (result.didOverflowWidth) {
                            // available is the width the label was given; needed is the width of
                            // its full unwrapped text.
                            val available = result.size.width.toFloat()
                            val needed = result.multiParagraph.width
                            // Scale down proportionally, never below 0.7
                            val newScale = if (needed <= 0f || needed <= available) {
                                labelScale
                            } else {
                                (available * labelScale / needed * 0.98f)
                                    .coerceIn(minOf(0.7f, labelScale), labelScale)
                            }
                            // Reports the new scale even when it is unchanged; the parent ignores
                            // any value that is not lower.
                            onLabelTooWide(newScale)
                        }
                    },
                    style = baseStyle.copy(fontSize = baseStyle.fontSize * labelScale),
                )

                val badge = item.badge
                // A badge is shown only for counts above zero; null or zero hides it.
                if (badge != null && badge > 0) {
                    // Badge colours invert on the selected tab so the badge stays visible against
                    // the blue background.
                    Badge(
                        containerColor = if (isSelected) PlayHealthColors.TextPrimary else PlayHealthColors.ElectricBlue,
                        contentColor = if (isSelected) PlayHealthColors.ElectricBlue else PlayHealthColors.TextPrimary,
                    ) {
                        Text(
                            text = if (badge > 99) "99+" else badge.toString(),
                            style = PlayHealthTextStyles.LabelSmall,
                            modifier = Modifier.padding(horizontal = 2.dp)
                        )
                    }
                }
            }
        }
    }
}
