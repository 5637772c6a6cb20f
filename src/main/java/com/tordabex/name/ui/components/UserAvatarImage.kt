package com.tordabex.name.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.images.hostedOrNull
import com.tordabex.name.ui.theme.PlayHealthColors

/**
 * The player's round avatar: the class emoji on the class gradient, covered by the avatar's hosted
 * picture once it loads. [showBorder] rings it in [accent]; [isBusySending] spins a progress ring
 * over it while the avatar's data is being sent.
 */
@Composable
fun UserAvatarImage(
    avatar: Avatar,
    size: Dp = 48.dp,
    showBorder: Boolean = true,
    accent: Color = avatar.`class`.getPrimaryColor(),
    borderWidth: Dp = 2.dp,
    modifier: Modifier = Modifier,
    isBusySending: Boolean = false,
) {
    val ring = if (showBorder) Modifier.border(borderWidth, accent, CircleShape) else Modifier
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(Brush.linearGradient(avatar.`class`.getGradientColorsList()))
            .then(ring),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = avatar.`class`.getEmoji(), fontSize = with(LocalDensity.current) { (size * 0.45f).toSp() })
        val url = hostedOrNull(avatar.staticImageUrl) ?: hostedOrNull(avatar.gifUrl)
        if (url != null) {
            AsyncImage(model = url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        if (isBusySending) {
            CircularProgressIndicator(modifier = Modifier.fillMaxSize(), color = accent, strokeWidth = borderWidth)
        }
    }
}

fun AvatarClass.getEmoji(): String {
    return when (this) {
        AvatarClass.WARRIOR -> "⚔️"
        AvatarClass.WIZARD -> "🧙"
        AvatarClass.ARCHER -> "🏹"
        AvatarClass.MONK -> "🧘"
        AvatarClass.OUTLAW -> "🗡️"
        AvatarClass.HEALER -> "💚"
        AvatarClass.NOT_SELECTED -> "❓"
    }
}

fun AvatarClass.getGradientColors(): Pair<Color, Color> {
    return when (this) {
        AvatarClass.WARRIOR -> Pair(Color(0xFFE53935), Color(0xFFFF7043))
        AvatarClass.WIZARD -> Pair(Color(0xFF7C4DFF), Color(0xFFB388FF))
        AvatarClass.ARCHER -> Pair(Color(0xFF43A047), Color(0xFF81C784))
        AvatarClass.MONK -> Pair(Color(0xFFFFB300), Color(0xFFFFD54F))
        AvatarClass.OUTLAW -> Pair(Color(0xFF5D4037), Color(0xFF8D6E63))
        AvatarClass.HEALER -> Pair(Color(0xFF00ACC1), Color(0xFF4DD0E1))
        AvatarClass.NOT_SELECTED -> Pair(PlayHealthColors.ElectricBlue, PlayHealthColors.NeonGreen)
    }
}

fun AvatarClass.getGradientColorsList(): List<Color> {
    val (start, end) = getGradientColors()
    return listOf(start, end)
}

fun AvatarClass.getPrimaryColor(): Color {
    return when (this) {
        AvatarClass.WARRIOR -> PlayHealthColors.Error
        AvatarClass.WIZARD -> PlayHealthColors.ElectricBlue
        AvatarClass.ARCHER -> PlayHealthColors.NeonGreen
        AvatarClass.MONK -> PlayHealthColors.Warning
        AvatarClass.OUTLAW -> PlayHealthColors.TextSecondary
        AvatarClass.HEALER -> PlayHealthColors.Success
        AvatarClass.NOT_SELECTED -> PlayHealthColors.Border
    }
}
