/*
 * Draws a round badge with a level number whose colour comes from the hero class. The chosen
 * colour is used at full strength for the 2 dp ring and the text, and at 20% alpha for the fill.
 * The size option sets only the diameter.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/** Демо-значок уровня (уровень 5, как в туре) в цвете класса героя. */
@Composable
fun LevelBadge(
    heroClass: HeroClass = HeroClass.Warrior,
    modifier: Modifier = Modifier,
    size: LevelBadgeSize = LevelBadgeSize.Default,
) {
    // The when is used as a value and has no else, so every HeroClass value needs its own branch
    // here.
    val color = when (heroClass) {
        HeroClass.Warrior -> PlayHealthColors.ClassWarrior
        HeroClass.Mage -> PlayHealthColors.ClassMage
        HeroClass.Archer -> PlayHealthColors.ClassArcher
        HeroClass.Monk -> PlayHealthColors.ClassMonk
        HeroClass.Rogue -> PlayHealthColors.ClassRogue
        HeroClass.Healer -> PlayHealthColors.ClassHealer
    }
    // Only the diameter changes with size. The 2 dp border and the text style stay the same, so
    // the ring takes up a larger share of a small badge.
    val diameter = when (size) {
        LevelBadgeSize.Small -> 24.dp
        LevelBadgeSize.Default -> 32.dp
        LevelBadgeSize.Large -> 48.dp
    }
    // clip comes before background, so the tinted fill is cut to the circle. The border draws its
    // own CircleShape on top.
    Box(
        modifier = modifier
            .size(diameter)
            .clip(CircleShape)
            .background(color.copy(alpha = 0.2f))
            .border(2.dp, color, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = "5", style = PlayHealthTextStyles.LevelBadge, color = color)
    }
}
