/*
 * Shows a full-screen overlay for an unlocked map achievement: a tinted scrim, six dots bursting
 * out from the centre, and a card that pops in with a sweeping shimmer. Visibility follows whether
 * `unlocked` is non-null. After five seconds, or on any tap, it calls onDismiss, but it stays
 * shown until the caller passes null. The particles and the card start on their own delays inside
 * the animated content. Because that content leaves composition after the exit transition, both
 * restart from scratch each time the overlay enters.
 */
package com.tordabex.name.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordabex.name.ui.theme.ApColors
import com.tordabex.name.ui.theme.ApShapes
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay

@Composable
fun AchievementUnlockedOverlay(
    unlocked: MapAchievementDef?,
    onDismiss: () -> Unit,
) {
    // This one flag keys the auto-dismiss timer and drives AnimatedVisibility, so both react to
    // the same change.
    val isVisible = unlocked != null

    // Auto-dismiss after 5 seconds
    LaunchedEffect(isVisible) {
        // If the flag turns false within five seconds, the effect is cancelled and onDismiss is
        // not called late. Swapping one achievement for another keeps the key true, so the timer
        // is not restarted.
        if (isVisible) {
            delay(5_000)
            onDismiss()
        }
    }

    // Particle burst
    val particles = remember {
        // For i = 0..5 the angles are 0, π/3, 2π/3 … 5π/3, i.e. 60° apart. The start delays are 0,
        // 30 … 150 ms, so the burst fans out in order around the circle.
        List(6) { i ->
            val angle = (i.toFloat() / 6f) * 2f * PI.toFloat()
            Particle(
                angle = angle,
                delay = (i * 30).toLong(),
                speed = 0.72f,
            )
        }
    }

    // Enter takes 200 ms, and the card's own 200 ms delay matches it, so the card pops after the
    // scrim has faded in.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(tween(200)) + scaleIn(tween(200)),
        exit = fadeOut(tween(300)) + scaleOut(tween(300)),
    ) {
        // Content needs a non-null achievement to draw. When unlocked is null, the content renders
        // nothing.
        val achievement = unlocked ?: return@AnimatedVisibility

        // Clickable sits on the full-screen scrim, so a tap anywhere, including on the card, calls
        // onDismiss.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ApColors.AchievementScrim)
                .clickable { onDismiss() },
            contentAlignment = Alignment.Center,
        ) {
            // Particles are emitted before the card, so the card draws above them in the Box. Each
            // canvas is centred by the Box's content alignment.
            for (p in particles) {
                AnimatedParticle(p)
            }

            AchievementCard(achievement)
        }
    }
}

@Composable
private fun AchievementCard(achievement: MapAchievementDef) {
    // Starts false so popScale begins at 0.6, then springs to 1 when this flips.
    var cardVisible by remember { mutableStateOf(false) }

    // Card pops in shortly after the overlay appears
    LaunchedEffect(Unit) {
        // Runs once each time the card enters composition. 200 ms lines the pop up with the end of
        // the overlay's enter transition.
        delay(200)
        cardVisible = true
    }

    // Drives the shimmer forever while the card is composed: -0.5 to 1.5 over 1400 ms, restarting
    // from -0.5 each cycle.
    val infiniteTransition = rememberInfiniteTransition(label = "achievementOverlay")

    // Shimmer sweep
    val shimmer by infiniteTransition.animateFloat(
        initialValue = -0.5f,
        targetValue = 1.5f,
        animationSpec = infiniteRepeatable(
            animation = tween(1400, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmer",
    )

    // Pop scale
    val popScale by animateFloatAsState(
        targetValue = if (cardVisible) 1f else 0.6f,
        animationSpec = spring(dampingRatio = 0.55f, stiffness = Spring.StiffnessMediumLow),
        label = "popScale",
    )

    // Scale is applied before clip and border, so the whole rounded card grows together. A damping
    // ratio of 0.55 lets it overshoot past 1 before settling. In the shimmer layer, the gradient
    // start moves from x = -150 to 450 px, in raw pixels rather than dp. The colour stops are
    // clamped to 0..1: at shimmer 1 they sit at 0, 0.15, 0.25, 0.3 and 0.4, and at -0.5 the second
    // stop clamps to 0.
    Box(
        modifier = Modifier
            .padding(horizontal = 48.dp)
            .scale(popScale)
            .clip(RoundedCornerShape(ApShapes.CardRadius))
            .background(ApColors.AchievementCardBg)
            .border(
                1.dp,
                ApColors.AchievementBorder,
                RoundedCornerShape(ApShapes.CardRadius),
            )
            .padding(vertical = 36.dp, horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Shimmer gradient
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.linearGradient(
                        colorStops = *arrayOf(
                            0f to Color.Transparent,
                            (0.15f * shimmer).coerceIn(0f, 1f) to ApColors.AchievementShimmer,
                            ((0.15f + 0.1f * shimmer).coerceIn(0f, 1f)) to ApColors.AchievementShimmerEdge,
                            ((0.2f + 0.1f * shimmer).coerceIn(0f, 1f)) to ApColors.AchievementShimmer,
                            ((0.3f + 0.1f * shimmer).coerceIn(0f, 1f)) to Color.Transparent,
                        ),
                        start = Offset(shimmer * 300f, 0f),
                        end = Offset(shimmer * 300f + 200f, 200f),
                    ),
                ),
        )

        // The star, the fixed header, the title and the subtitle are stacked and centred. The
        // title has no line limit, so it wraps.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "★",
                color = ApColors.AchievementStar,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 30.sp,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = "Достижение открыто!",
                color = ApColors.AchievementStar,
                fontSize = 13.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 1.2.sp,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = achievement.title,
                color = ApColors.AchievementTitle,
                fontSize = 28.sp,
                fontWeight = FontWeight.Black,
                lineHeight = 30.sp,
                letterSpacing = (-0.5).sp,
            )
            Spacer(Modifier.height(10.dp))
            // Capped at five lines with an ellipsis, so a long subtitle cannot push the card past
            // the screen.
            Text(
                text = achievement.subtitle,
                color = ApColors.AchievementSubtitle,
                fontSize = 13.sp,
                lineHeight = 18.sp,
                textAlign = TextAlign.Center,
                maxLines = 5,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
private fun AnimatedParticle(particle: Particle) {
    // Kept false until the particle's delay ends, so nothing is drawn before then.
    var visible by remember { mutableStateOf(false) }

    // Each particle starts after its own delay
    LaunchedEffect(particle) {
        // Keyed on the particle object. The list is remembered by the caller, so the key stays
        // stable across recompositions.
        delay(particle.delay)
        visible = true
    }

    // Once visible, progress runs 0 → 1 linearly over 900 ms and then stays at 1.
    val particleProgress by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(900, easing = LinearEasing),
        label = "particleProgress",
    )

    // Skipping the canvas before the delay keeps a waiting dot from showing at the centre.
    if (visible) {
        Canvas(Modifier.size(240.dp)) {
            val cx = size.width / 2f
            val cy = size.height / 2f
            // At full progress the dot is 60 dp × 0.72 = 43.2 dp from the centre. At progress 0.5
            // it is 21.6 dp out, with alpha (1 − 0.5) × 0.8 = 0.4.
            val traveled = particleProgress * 60.dp.toPx() * particle.speed
            val perParticleAlpha = (1f - particleProgress).coerceIn(0f, 1f)
            // Angles are in radians. Canvas y grows downward, so the π/3 particle heads down and
            // to the right.
            val px = cx + cos(particle.angle) * traveled
            val py = cy + sin(particle.angle) * traveled
            drawCircle(
                color = ApColors.AchievementParticle.copy(alpha = perParticleAlpha * 0.8f),
                radius = 4.dp.toPx(),
                center = Offset(px, py),
            )
        }
    }
}

/**
 * A plain class, so equality is by identity. That identity is what the LaunchedEffect key
 * compares.
 */
private class Particle(val angle: Float, val delay: Long, val speed: Float)
