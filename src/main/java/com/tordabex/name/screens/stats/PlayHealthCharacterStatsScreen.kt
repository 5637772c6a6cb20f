/*
 * Renders the character statistics screen from server data: a loading or error state while no
 * profile has arrived, otherwise a scrolling list of cards. PlayHealthCharacterStatsWrapper
 * collects the view model flows and passes plain values down to PlayHealthCharacterStatsScreen,
 * which chooses a branch and hands each card its own slice of the data. The profile DTO feeds the
 * header (class, level, XP) and the radar chart; the signed-in User feeds the body metrics; each
 * history entry becomes one journal row. A saveable visibility flag shared by the header, the
 * journal title and the empty placeholder makes them fade in together once per screen instance.
 * StatsRadarSection builds a list of StatAxis values that RadarChart draws on a Canvas and
 * StatsLegend repeats as numbers.
 */
package com.tordabex.name.screens.stats

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.DirectionsRun
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.Height
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.MonitorWeight
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.Wc
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.User
import com.tordabex.name.data.remote.api.ActivityHistoryItemDto
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.data.remote.dto.StatsDto
import com.tordabex.name.screens.MainViewModel
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Slot content for the retry IconButton in the error branch; as a top-level val it is the same
 * lambda instance on every recomposition.
 */
val lambda_1: @Composable () -> Unit = {
    Icon(Icons.Filled.Refresh, "Повторить", Modifier.size(32.dp), PlayHealthColors.ElectricBlue)
}

/**
 * Journal title, typed with an AnimatedVisibilityScope receiver so it can be passed directly as
 * AnimatedVisibility content and share the header's visible flag.
 */
val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
    val content = "Журнал активностей"
    val modifier = Modifier.padding(horizontal = 16.dp)
    Text(
        text = content,
        modifier = modifier,
        color = PlayHealthColors.TextPrimary,
        style = PlayHealthTextStyles.H3,
    )
}

/**
 * Empty-journal placeholder wrapped for AnimatedVisibility, used only when the history list is
 * empty.
 */
val lambda_3: @Composable AnimatedVisibilityScope.() -> Unit = {
    EmptyJournalPlaceholder(
        Modifier
            .fillMaxWidth(1.0f)
            .padding(horizontal = 16.dp),
    )
}

/**
 * Back-arrow slot for the header's IconButton; the AutoMirrored icon flips in right-to-left
 * layouts.
 */
val lambda_4: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад", tint = PlayHealthColors.TextPrimary)
}

@Composable
fun PlayHealthCharacterStatsScreen(
    dto: ProfileDto?,
    activityHistory: List<ActivityHistoryItemDto>,
    user: User?,
    isLoading: Boolean,
    error: String?,
    onNavigateBack: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This is saveable, so a configuration change restores true and the header does not fade in
    // again. On first composition it starts false and the effect below flips it after 100 ms,
    // which runs the fadeIn.
    val visibleState = rememberSaveable { mutableStateOf(false) }
    // Delegated read of the saveable state, so every AnimatedVisibility below recomposes when the
    // flag changes.
    val visible by visibleState

    // Keyed on Unit, so it starts once when the screen enters composition and is not restarted by
    // recomposition; it receives the state holder, not its value, so that it can write to it.
    LaunchedEffect(Unit) {
        showContentAfterDelay(visibleState)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        PlayHealthColors.DarkTech,
                        PlayHealthColors.DarkBackground
                    )
                )
            )
    ) {
        // Branch order matters: the spinner and the error view appear only while dto is null, so
        // once a profile exists a reload or a failed retry keeps the list on screen. For example,
        // dto non-null with isLoading true falls through to the list branch.
        when {
            isLoading && dto == null -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(48.dp),
                            color = PlayHealthColors.ElectricBlue
                        )
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = "Загрузка с сервера…",
                            style = PlayHealthTextStyles.Body,
                            color = PlayHealthColors.TextSecondary
                        )
                    }
                }
            }
            // The raw error string from the caller is shown as-is; when both isLoading and error
            // are set with no dto, the loading branch wins because it is checked first.
            error != null && dto == null -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            imageVector = Icons.Filled.WifiOff,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = PlayHealthColors.Error
                        )
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = error,
                            style = PlayHealthTextStyles.Body,
                            color = PlayHealthColors.TextSecondary
                        )
                        Spacer(Modifier.height(12.dp))
                        // Retry only invokes the callback; this screen keeps no state of its own
                        // about the request.
                        IconButton(onClick = onRetry, content = lambda_1)
                    }
                }
            }
            else -> {
                // Also reached with dto null, isLoading false and error null, in which case the
                // header and the radar fall back to their defaults (name "Герой", level 1, 0 / 100
                // XP, every stat 10).
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    item {
                        // While visible is false the AnimatedVisibility composes nothing, so this
                        // item has no height and the radar card sits at the top until the fade
                        // starts; fadeIn changes only alpha, so the list below shifts down at that
                        // moment.
                        AnimatedVisibility(visible = visible, enter = fadeIn()) {
                            CharacterStatsHeader(
                                dto = dto,
                                onBack = onNavigateBack,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                            )
                        }
                    }
                    item {
                        // Receives null stats when dto is null, which StatsRadarSection turns into
                        // default values.
                        StatsRadarSection(
                            stats = dto?.stats,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                        )
                    }
                    item {
                        // The body metrics come from the local User rather than the profile DTO,
                        // so this card can show data even while dto is null.
                        BodyMetricsCard(
                            user = user,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                        )
                    }
                    // The journal title and the empty placeholder fade in with the header.
                    item { AnimatedVisibility(visible = visible, enter = fadeIn(), content = lambda_2) }
                    // An empty history yields exactly one placeholder item; otherwise one row per
                    // entry and no placeholder.
                    if (activityHistory.isEmpty()) {
                        item { AnimatedVisibility(visible = visible, enter = fadeIn(), content = lambda_3) }
                    } else {
                        // Keys must be unique within the list, because LazyColumn throws on
                        // duplicate keys; stable ids also keep each row's remembered date text
                        // tied to its entry when the list changes.
                        items(activityHistory, key = { it.id }) { item ->
                            ServerActivityJournalItem(
                                dto = item,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// Заголовок экрана + карточка персонажа (с сервера)
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun CharacterStatsHeader(
    dto: ProfileDto?,
    onBack: () -> Unit,
    modifier: Modifier
) {
    // A missing characterClass goes straight to NOT_SELECTED; how a present but unknown string
    // maps depends on AvatarClass.fromServerString.
    val avatarClass = dto?.characterClass?.let { AvatarClass.fromServerString(it) } ?: AvatarClass.NOT_SELECTED
    // The when has no else, so adding a value to AvatarClass requires a branch here before the
    // code compiles; the chosen color tints the avatar gradient, its border and the class badge.
    val classColor = when (avatarClass) {
        AvatarClass.WARRIOR -> PlayHealthColors.Error
        AvatarClass.WIZARD -> PlayHealthColors.ElectricBlue
        AvatarClass.ARCHER -> PlayHealthColors.NeonGreen
        AvatarClass.MONK -> PlayHealthColors.Warning
        AvatarClass.OUTLAW -> PlayHealthColors.TextSecondary
        AvatarClass.HEALER -> PlayHealthColors.Success
        AvatarClass.NOT_SELECTED -> PlayHealthColors.Border
    }

    // Level, current XP and threshold default independently, so a profile whose xp is null still
    // shows the real level next to 0 / 100 XP.
    val level = dto?.level ?: 1
    val current = dto?.xp?.current ?: 0
    val next = dto?.xp?.nextLevelThreshold ?: 100
    // Fraction of the bar filled, clamped to 0..1: current 250 with next 500 gives 0.5, current
    // 600 with next 500 gives 1.2 clamped to 1, and next 0 gives 0 instead of an infinite or NaN
    // ratio.
    val xpProgress = if (next > 0) (current.toFloat() / next.toFloat()).coerceIn(0f, 1f) else 0f
    // animateFloatAsState starts at its first target, so the bar does not animate on first
    // display; it tweens over 800 ms only when xpProgress later changes, for example from 0 to a
    // real value when the profile arrives.
    val animatedProgress = animateFloatAsState(
        targetValue = xpProgress,
        animationSpec = tween(800),
        label = "xp"
    )

    // Clip comes before background so the fill follows the rounded corners, and padding comes last
    // so the content is inset inside the border.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(PlayHealthColors.CardBackground)
            .border(1.dp, PlayHealthColors.Border, RoundedCornerShape(20.dp))
            .padding(16.dp)
    ) {
        Column {
            // Top row: Back + Title
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The button is shrunk to 36 dp to fit the title row inside the card's padding.
                IconButton(onClick = onBack, modifier = Modifier.size(36.dp), content = lambda_4)
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "Характеристики",
                    style = PlayHealthTextStyles.H2,
                    color = PlayHealthColors.TextPrimary
                )
            }

            Spacer(Modifier.height(16.dp))

            // Character row
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Avatar circle
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(
                                colors = listOf(classColor, classColor.copy(alpha = 0.5f))
                            )
                        )
                        .border(2.dp, classColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The avatar is a fixed person icon; only the ring and gradient behind it vary
                    // with the class.
                    Icon(
                        imageVector = Icons.Filled.Person,
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = PlayHealthColors.DarkTech
                    )
                }
                Spacer(Modifier.width(16.dp))

                // Info column
                Column(modifier = Modifier.weight(1f)) {
                    // One line with an ellipsis so a long name cannot push the badges out of the
                    // weighted column.
                    Text(
                        text = dto?.username ?: "Герой",
                        style = PlayHealthTextStyles.H3,
                        color = PlayHealthColors.TextPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(Modifier.height(2.dp))

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Class badge
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(classColor.copy(alpha = 0.15f))
                                .border(1.dp, classColor.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                        ) {
                            // displayName is whatever AvatarClass defines, including for
                            // NOT_SELECTED.
                            Text(
                                text = avatarClass.displayName,
                                style = PlayHealthTextStyles.Caption,
                                color = classColor,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        Spacer(Modifier.width(8.dp))

                        // Level badge
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(PlayHealthColors.ElectricBlue.copy(alpha = 0.15f))
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                        ) {
                            Text(
                                text = "Ур. $level",
                                style = PlayHealthTextStyles.Caption,
                                color = PlayHealthColors.ElectricBlue,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }

                    Spacer(Modifier.height(8.dp))

                    // XP progress bar
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Progress is passed as a lambda, so the indicator reads the animated
                        // value at draw time.
                        LinearProgressIndicator(
                            progress = { animatedProgress.value },
                            modifier = Modifier
                                .weight(1f)
                                .height(6.dp)
                                .clip(RoundedCornerShape(3.dp)),
                            color = PlayHealthColors.NeonGreen,
                            trackColor = PlayHealthColors.ProgressBackground,
                            strokeCap = StrokeCap.Round
                        )
                        Spacer(Modifier.width(8.dp))
                        // The text shows the unclamped numbers, so 600 / 500 XP reads as written
                        // even though the bar is full.
                        Text(
                            text = "$current / $next XP",
                            style = PlayHealthTextStyles.Caption,
                            color = PlayHealthColors.TextSecondary
                        )
                    }
                }
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// Секция характеристик с радар-диаграммой (значения с сервера)
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun StatsRadarSection(stats: StatsDto?, modifier: Modifier) {
    // Значения приходят строками; если их нет или они не разбираются — 10
    val strengthVal = stats?.strength?.toFloatOrNull() ?: 10f
    // Each stat falls back on its own, so one unparseable string, such as an empty one, becomes 10
    // without affecting the others.
    val enduranceVal = stats?.endurance?.toFloatOrNull() ?: 10f
    val flexibilityVal = stats?.flexibility?.toFloatOrNull() ?: 10f
    val focusVal = stats?.focus?.toFloatOrNull() ?: 10f
    val agilityVal = stats?.agility?.toFloatOrNull() ?: 10f

    // List order fixes the chart layout: the first entry is drawn on the axis pointing up and the
    // rest follow clockwise; the legend uses the same order.
    val axisItems = listOf<StatAxis>(
        StatAxis(
            label = "Сила",
            value = strengthVal,
            color = Color(0xFFFF5722)
        ),
        StatAxis(
            label = "Выносливость",
            value = enduranceVal,
            color = Color(0xFF4CAF50)
        ),
        StatAxis(
            label = "Гибкость",
            value = flexibilityVal,
            color = Color(0xFFFF9800)
        ),
        StatAxis(
            label = "Фокус",
            value = focusVal,
            color = Color(0xFF9C27B0)
        ),
        StatAxis(
            label = "Ловкость",
            value = agilityVal,
            color = Color(0xFF00BCD4)
        )
    )

    // Анимация появления радар-чарта
    val radarProgress = remember { mutableStateOf(0f) }
    // Tweens over 1200 ms toward whatever radarProgress holds; RadarChart multiplies every point's
    // distance from the center by this value.
    val animatedRadarProgress = animateFloatAsState(
        targetValue = radarProgress.value,
        animationSpec = tween(1200),
        label = "radarAnim"
    )

    // Runs once per entry into composition; radarProgress is a plain remember, so unlike the
    // header flag it restarts from 0 after a configuration change and the chart grows again.
    LaunchedEffect(Unit) {
        completeRadarAnimation(radarProgress)
    }

    // Максимальное значение для масштабирования осей (минимум 10)
    val maxValue = axisItems.maxOfOrNull { it.value }?.coerceAtLeast(10f) ?: 100f

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(PlayHealthColors.CardBackground)
            .border(1.dp, PlayHealthColors.Border, RoundedCornerShape(20.dp))
            .padding(16.dp)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "Звезда характеристик",
                style = PlayHealthTextStyles.H4,
                color = PlayHealthColors.TextPrimary
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = "Развивай все направления равномерно",
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextSecondary
            )

            Spacer(Modifier.height(16.dp))

            // Square aspect ratio keeps the rings circular, and the inner 8 dp padding shrinks the
            // canvas the radius is computed from.
            RadarChart(
                axisItems = axisItems,
                maxValue = maxValue,
                animProgress = animatedRadarProgress.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .padding(8.dp)
            )

            Spacer(Modifier.height(16.dp))

            // Легенда
            StatsLegend(axisItems)
        }
    }
}

/**
 * One spoke of the radar: its caption, raw unnormalized value and the color used for its dot and
 * legend number.
 */
data class StatAxis(
    val label: String,
    val value: Float,
    val color: Color
)

// ═══════════════════════════════════════════════════════════════════════════════
// Radar Chart (Canvas-based)
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun RadarChart(
    axisItems: List<StatAxis>,
    maxValue: Float,
    animProgress: Float,
    modifier: Modifier
) {
    /**
     * Number of spokes, used to split the full circle into equal angles.
     */
    val axesCount = axisItems.size
    val gridColor = PlayHealthColors.Border
    val dataColor = PlayHealthColors.ElectricBlue
    val axisColor = PlayHealthColors.TextSecondary

    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height
        val centerX = width / 2f
        val centerY = height / 2f
        // Radius is 70% of half the shorter side, leaving margin around the polygon; a 300 × 300
        // px canvas gives 105 px.
        val radius = minOf(width, height) / 2f * 0.7f
        // Angle between neighboring spokes in radians; five axes give 2π/5, that is 72°.
        val angleStep = (2.0 * PI / axesCount).toFloat()

        // Точка на оси index на доле fraction от радиуса; первая ось направлена вверх
        fun axisPoint(index: Int, fraction: Float): Offset {
            val r = radius * fraction
            // Subtracting π/2 puts index 0 straight up, and because screen y grows downward,
            // increasing angles run clockwise. Index 0 gives cos = 0 and sin = −1, so (centerX,
            // centerY − r); index 1 sits at −18°, to the right and slightly up.
            val angle = (index * angleStep - (PI / 2).toFloat()).toDouble()
            return Offset(cos(angle).toFloat() * r + centerX, r * sin(angle).toFloat() + centerY)
        }

        // Рисуем концентрические круги (сетка)
        val gridLevels = 5
        // Five rings at 20%, 40%, 60%, 80% and 100% of the radius; they are fixed fractions, so
        // each ring marks a fifth of the current maxValue rather than a fixed stat value.
        for (level in 1..gridLevels) {
            val gridRadius = radius * (level.toFloat() / gridLevels)
            drawCircle(
                color = gridColor,
                radius = gridRadius,
                center = Offset(centerX, centerY),
                style = Stroke(width = 1f)
            )
        }

        // Рисуем оси
        for (i in axisItems.indices) {
            // Spokes always run to the full radius, independent of the values and of the animation
            // progress.
            drawLine(
                color = axisColor,
                start = Offset(centerX, centerY),
                end = axisPoint(i, 1f),
                strokeWidth = 1f
            )
        }

        // Рисуем заполненный полигон данных
        val dataPath = Path()
        // Tracks whether the path has a starting point yet, since a Path must begin with moveTo
        // before lineTo.
        var firstPoint = true

        for (i in axisItems.indices) {
            val item = axisItems[i]
            // Clamping keeps points on the chart: a negative value collapses to the center, and
            // anything above maxValue stops at the outer ring.
            val normalizedValue = (item.value / maxValue).coerceIn(0f, 1f)
            // At progress 0 every vertex sits at the center; at 1 each sits at its normalized
            // distance, so the polygon grows outward without changing shape.
            val point = axisPoint(i, normalizedValue * animProgress)

            if (firstPoint) {
                dataPath.moveTo(point.x, point.y)
                firstPoint = false
            } else {
                dataPath.lineTo(point.x, point.y)
            }
        }
        // Closing joins the last spoke's point back to the first, completing the polygon for both
        // the fill and the outline.
        dataPath.close()

        // Заполнение полигона
        drawPath(
            path = dataPath,
            color = dataColor.copy(alpha = 0.15f)
        )

        // Контур полигона
        drawPath(
            path = dataPath,
            color = dataColor,
            style = Stroke(width = 2f)
        )

        // Точки на осях
        for (i in axisItems.indices) {
            // Dots use the same normalization and progress as the polygon vertices, so each dot
            // stays on a corner throughout the animation.
            val item = axisItems[i]
            val normalizedValue = (item.value / maxValue).coerceIn(0f, 1f)

            // Radius and stroke widths in this Canvas are raw pixels, not dp, so they look smaller
            // on dense screens.
            drawCircle(
                color = item.color,
                radius = 4f,
                center = axisPoint(i, normalizedValue * animProgress)
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// Легенда характеристик
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun StatsLegend(axisItems: List<StatAxis>) {
    // SpaceEvenly spreads the columns across the width in the same order as the axes, so each
    // number sits under its own label.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        axisItems.forEach { item ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Shows the raw stat value, not the normalized one, as formatted by
                // FormatUtils.fixed with 1 as its second argument.
                Text(
                    text = FormatUtils.fixed(item.value.toDouble(), 1),
                    style = PlayHealthTextStyles.BodyBold,
                    color = item.color
                )
                // The 10 sp font size overrides the Caption style so a long label such as
                // "Выносливость" fits in its share of the row.
                Text(
                    text = item.label,
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextSecondary,
                    fontSize = 10.sp
                )
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// Метрики тела
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun BodyMetricsCard(user: User?, modifier: Modifier) {
    // The else branch covers a null user, a null sex and any other ProfileSex value, all shown as
    // a dash.
    val sexLabel = when (user?.sex) {
        ProfileSex.MALE -> "Мужской"
        ProfileSex.FEMALE -> "Женский"
        ProfileSex.UNSPECIFIED -> "Не указан"
        else -> "—"
    }

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(PlayHealthColors.CardBackground)
            .border(1.dp, PlayHealthColors.Border, RoundedCornerShape(20.dp))
            .padding(16.dp)
    ) {
        Column {
            Text(
                text = "Физические данные",
                style = PlayHealthTextStyles.H4,
                color = PlayHealthColors.TextPrimary
            )

            Spacer(Modifier.height(16.dp))

            // Сетка метрик
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // toInt() drops any fractional part rather than rounding, so a height of 175.9
                // would display as 175 см.
                MetricTile(
                    icon = Icons.Filled.Height,
                    label = "Рост",
                    value = user?.heightCm?.let { "${it.toInt()} см" } ?: "—",
                    color = PlayHealthColors.ElectricBlue,
                    modifier = Modifier.weight(1f)
                )
                // Weight is formatted through FormatUtils.decimal with 1 as its second argument; a
                // missing weight shows a dash instead.
                MetricTile(
                    icon = Icons.Filled.MonitorWeight,
                    label = "Вес",
                    value = user?.weightKg?.let { "${FormatUtils.decimal(it, 1)} кг" } ?: "—",
                    color = PlayHealthColors.NeonGreen,
                    modifier = Modifier.weight(1f)
                )
            }

            Spacer(Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The same word "лет" follows every age, whatever the number.
                MetricTile(
                    icon = Icons.Filled.CalendarToday,
                    label = "Возраст",
                    value = user?.age?.let { "$it лет" } ?: "—",
                    color = PlayHealthColors.Warning,
                    modifier = Modifier.weight(1f)
                )
                // Four tiles in two rows of two; each weighted 1f so the pair in a row shares its
                // width equally.
                MetricTile(
                    icon = Icons.Filled.Wc,
                    label = "Пол",
                    value = sexLabel,
                    color = Color(0xFFE91E63),
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * One labelled value tile; the passed color tints the icon, the faint background and the border,
 * while the texts keep theme colors.
 */
@Composable
fun MetricTile(
    icon: ImageVector,
    label: String,
    value: String,
    color: Color,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(color.copy(alpha = 0.08f))
            .border(1.dp, color.copy(alpha = 0.15f), RoundedCornerShape(14.dp))
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The label doubles as the icon's content description, so screen readers announce the
            // metric name.
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(22.dp),
                tint = color
            )
            Spacer(Modifier.width(10.dp))
            Column {
                Text(
                    text = label,
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextSecondary
                )
                Text(
                    text = value,
                    style = PlayHealthTextStyles.BodyBold,
                    color = PlayHealthColors.TextPrimary
                )
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// Пустой журнал
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun EmptyJournalPlaceholder(modifier: Modifier) {
    // Unlike the other cards there is no border here, only the rounded background.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(PlayHealthColors.CardBackground)
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                imageVector = Icons.Filled.DirectionsRun,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = PlayHealthColors.TextSecondary
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = "Нет записей",
                style = PlayHealthTextStyles.Body,
                color = PlayHealthColors.TextSecondary
            )
            Text(
                text = "Добавь первую активность!",
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextMuted
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// Запись журнала (данные с сервера)
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun ServerActivityJournalItem(
    dto: ActivityHistoryItemDto,
    modifier: Modifier
) {
    // Matching is case-insensitive because the type is uppercased first, so "push_ups" maps to
    // "Отжимания"; an unknown type is lowercased and capitalized, so "STRETCHING" becomes
    // "Stretching".
    val typeLabel = when (dto.type.uppercase()) {
        "RUNNING" -> "Бег"
        "PUSH_UPS" -> "Отжимания"
        "PULL_UPS" -> "Подтягивания"
        "SQUATS" -> "Приседания"
        "MEDITATION" -> "Медитация"
        "YOGA" -> "Йога"
        "SWIMMING" -> "Плавание"
        "WALKING" -> "Ходьба"
        "CYCLING" -> "Велосипед"
        else -> dto.type.lowercase().replaceFirstChar { it.uppercase() }
    }

    // Uses the same uppercase matching as the label; strength exercises share one color, as do
    // meditation and yoga, and unknown types fall back to grey.
    val typeColor = when (dto.type.uppercase()) {
        "RUNNING" -> Color(0xFF4CAF50)
        "PUSH_UPS" -> Color(0xFFFF5722)
        "PULL_UPS" -> Color(0xFFFF5722)
        "SQUATS" -> Color(0xFFFF5722)
        "MEDITATION" -> Color(0xFFE91E63)
        "YOGA" -> Color(0xFFE91E63)
        "SWIMMING" -> Color(0xFF2196F3)
        "WALKING" -> Color(0xFFFF9800)
        "CYCLING" -> Color(0xFF00BCD4)
        else -> Color(0xFF607D8B)
    }

    // The entry is used only if it is a Number, so 30.0 gives 30 and 29.9 truncates to 29, while a
    // missing key or a string such as "30" gives 0 and hides the time row.
    val duration = (dto.details["duration"] as? Number)?.toInt() ?: 0
    // Only a String value counts; the literal "NONE" is treated below as no penalty.
    val penaltyReason = dto.details["penalty_reason"] as? String

    // Парсим дату для отображения
    val dateText = remember(dto.createdAt) {
        try {
            // Instant.parse accepts only an ISO-8601 instant in UTC form ending in Z; any other
            // string throws and the catch below shows the raw text.
            val instant = java.time.Instant.parse(dto.createdAt)
            val zoned = instant.atZone(java.time.ZoneId.systemDefault())
            // today and the item date both use the device's default zone, so "today" and
            // "yesterday" follow local calendar days rather than UTC.
            val today = java.time.LocalDate.now()
            val itemDate = zoned.toLocalDate()
            // %02d zero-pads, so 9 h 5 min prints as "09:05"; String.format uses the default
            // locale.
            val timeStr = String.format("%02d:%02d", zoned.hour, zoned.minute)
            when {
                itemDate == today -> "Сегодня, $timeStr"
                // Any older date shows as day.month with no year, so entries from different years
                // can read the same.
                itemDate == today.minusDays(1) -> "Вчера, $timeStr"
                else -> "${String.format("%02d.%02d", zoned.dayOfMonth, zoned.monthValue)}, $timeStr"
            }
        } catch (e: Exception) {
            // Any parsing failure leaves the original server string visible rather than hiding the
            // date.
            dto.createdAt
        }
    }

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(PlayHealthColors.CardBackground)
            .border(1.dp, PlayHealthColors.Border, RoundedCornerShape(14.dp))
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Иконка типа
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(typeColor.copy(alpha = 0.12f))
                    .border(1.dp, typeColor.copy(alpha = 0.25f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Every activity type shows the same icon; only its tint changes with the type.
                Icon(
                    imageVector = Icons.Filled.FitnessCenter,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = typeColor
                )
            }

            Spacer(Modifier.width(12.dp))

            // Инфо
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = typeLabel,
                    style = PlayHealthTextStyles.BodyBold,
                    color = PlayHealthColors.TextPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The penalty note sits on the same line as the date and is not constrained, so a
                // long reason can run past the row's width.
                Row {
                    Text(
                        text = dateText,
                        style = PlayHealthTextStyles.Caption,
                        color = PlayHealthColors.TextSecondary
                    )

                    // Причина штрафа (если есть)
                    if (penaltyReason != null && penaltyReason != "NONE") {
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = "⚠ $penaltyReason",
                            style = PlayHealthTextStyles.Caption,
                            color = PlayHealthColors.Warning,
                            fontSize = 10.sp
                        )
                    }
                }
            }

            // XP за активность
            Spacer(Modifier.width(8.dp))
            // End alignment right-aligns the optional duration row and the XP row in the trailing
            // column.
            Column(horizontalAlignment = Alignment.End) {
                // The spacer lives inside this branch, so an entry with no duration leaves no gap
                // above the XP row.
                if (duration > 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Filled.Timer,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = PlayHealthColors.TextSecondary
                        )
                        Spacer(Modifier.width(3.dp))
                        Text(
                            text = "$duration мин",
                            style = PlayHealthTextStyles.Caption,
                            color = PlayHealthColors.TextSecondary
                        )
                    }
                    Spacer(Modifier.height(2.dp))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Filled.LocalFireDepartment,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = PlayHealthColors.NeonGreen
                    )
                    Spacer(Modifier.width(3.dp))
                    // xpEarned is printed as received, after a literal plus sign.
                    Text(
                        text = "+${dto.xpEarned} XP",
                        style = PlayHealthTextStyles.Caption,
                        color = PlayHealthColors.NeonGreen,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Route playhealth_character_stats: the hero's profile and journal from [viewModel], the body
 * metrics from the signed-in user that [mainViewModel] holds.
 */
@Composable
fun PlayHealthCharacterStatsWrapper(onBack: () -> Unit, mainViewModel: MainViewModel, viewModel: CharacterStatsViewModel) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // read below recomposes the screen when its flow emits.
    val profile by viewModel.profile.collectAsStateWithLifecycle()
    val history by viewModel.activityHistory.collectAsStateWithLifecycle()
    val loading by viewModel.isLoading.collectAsStateWithLifecycle()
    val error by viewModel.errorMessage.collectAsStateWithLifecycle()
    val user by mainViewModel.user.collectAsStateWithLifecycle()
    // Arguments are positional and must stay in the screen's parameter order: dto, history, user,
    // loading, error, back, retry. Retry is a bound reference to loadFromServer, and the modifier
    // keeps its default.
    PlayHealthCharacterStatsScreen(profile, history, user, loading, error, onBack, viewModel::loadFromServer)
}
