/*
 * Builds the profile screen's Compose pieces: achievement badges, a two-by-two grid of body
 * values, an XP bar, recent-item tiles, and a five-axis stats radar with a coloured legend.
 * StatsRadar turns StatValues into five StatAxis entries and picks a rounded scale maximum. It
 * then passes the chart and legend to a custom Layout, whose StatsRadarMeasurePolicy relies on the
 * chart being the first child and the legend the second. RadarChart and radarPoint share the same
 * angle and fraction math, so grid rings, spokes, the value polygon and its dots line up. The
 * RADAR_* and LEGEND_MAX_WIDTH sizes are read by that measure policy.
 */
package com.tordabex.name.screens.profile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.domain.model.AchievementEntry
import com.tordabex.name.domain.model.BirthYears
import com.tordabex.name.domain.model.BodyValues
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.StatValues
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.HostedImage
import com.tordabex.name.screens.inventory.ItemArt
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import java.time.LocalDate
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Caption style with a locale list parsed from a comma-separated tag string, plus paragraph line
 * breaking and automatic hyphenation. Long achievement titles can then break inside words by that
 * locale's rules within the fixed 88 dp badge width.
 */
internal val BadgeTitleStyle =
    PlayHealthTextStyles.Caption.copy(
        localeList =
        LocaleList(
            "ru".split(',').map { Locale(it.trim()) },
        ),
        lineBreak = LineBreak.Paragraph,
        hyphens = Hyphens.Auto,
    )

@Composable
internal fun AchievementBadge(
    entry: AchievementEntry,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.width(88.dp).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A blank iconKey falls back to "ach_" plus the entry id, so the art registry still gets a
        // per-achievement key. The image has no content description because the title below
        // carries the text.
        HostedImage(
            url = entry.iconUrl,
            art = ArtRegistry.achievement(entry.iconKey.ifBlank { "ach_${entry.id}" }, entry.category, entry.rarity),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            shape = CircleShape,
        )
        // Up to three lines, then an ellipsis; BadgeTitleStyle supplies the hyphenation that lets
        // words break inside the narrow column.
        Text(
            text = entry.title,
            color = PlayHealthColors.TextSecondary,
            textAlign = TextAlign.Center,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            style = BadgeTitleStyle,
        )
    }
}

@Composable
internal fun BodyValuesGrid(
    body: BodyValues,
    today: LocalDate,
) {
    // The when is used as an expression with no else branch, so it must cover every ProfileSex
    // value; adding one to that type stops compilation here until it gets a label.
    val sexText = when (body.sex) {
        ProfileSex.MALE -> "Мужской"
        ProfileSex.FEMALE -> "Женский"
        ProfileSex.UNSPECIFIED -> "Не указан"
    }
    // With a birth year, the cell shows the year and the age as of today, with the noun form
    // picked by QuestLabels.plural from the three given forms. Without one, it shows a dash.
    val yearText = body.birthYear?.let { year ->
        val age = BirthYears.ageOf(year, today)
        "$year ($age ${QuestLabels.plural(age, "год", "года", "лет")})"
    } ?: "—"
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Each row splits its width evenly between two cells through weight(1f), and Top alignment
        // keeps the titles level when a value wraps.
        Row(verticalAlignment = Alignment.Top) {
            BodyCell(title = "Пол", value = sexText, modifier = Modifier.weight(1f))
            BodyCell(title = "Год рождения", value = yearText, modifier = Modifier.weight(1f))
        }
        Row(verticalAlignment = Alignment.Top) {
            // Height and weight are shown with one decimal and their unit; a null measurement
            // shows a dash, like a missing birth year.
            BodyCell(
                title = "Рост",
                value = body.heightCm?.let { FormatUtils.withUnit(FormatUtils.decimal(it, 1), "см") } ?: "—",
                modifier = Modifier.weight(1f),
            )
            BodyCell(
                title = "Вес",
                value = body.weightKg?.let { FormatUtils.withUnit(FormatUtils.decimal(it, 1), "кг") } ?: "—",
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun BodyCell(
    title: String,
    value: String,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = title,
            color = PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.Caption,
        )
        Text(
            text = value,
            color = PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.BodyBold,
        )
    }
}

/**
 * Точка на оси i: центр + R·v·(cos(a_i − π/2), sin(a_i − π/2)), a_i = 2πi/N.
 * По часовой стрелке: СИЛА вверх, ВЫНОСЛИВОСТЬ вправо, ГИБКОСТЬ вправо вниз,
 * КОНЦЕНТРАЦИЯ влево вниз, ЛОВКОСТЬ влево вверх.
 */
private fun radarPoint(
    centerX: Float,
    centerY: Float,
    radius: Float,
    index: Int,
    angleStep: Float,
    fraction: Float,
): Offset {
    // Starting at −π/2 puts index 0 straight up, since canvas y grows downward, and each next
    // index turns clockwise by angleStep. With five axes angleStep is 72°, so index 1 sits at
    // −18°, to the right and slightly above the centre.
    val angle = -PI.toFloat() / 2f + index * angleStep
    return Offset(
        centerX + radius * fraction * cos(angle.toDouble()).toFloat(),
        centerY + radius * fraction * sin(angle.toDouble()).toFloat(),
    )
}

@Composable
private fun RadarChart(
    axes: List<StatAxis>,
    scaleMax: Float,
) {
    val gridColor = PlayHealthColors.TextMuted
    val fillColor = PlayHealthColors.ElectricBlue
    Canvas(modifier = Modifier) {
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        // Radius is 90% of the smaller half-side, so the chart stays circular on a non-square
        // canvas and leaves a margin for the outer stroke and the vertex dots.
        val radius = min(centerX, centerY) * 0.9f
        val axisCount = axes.size
        val angleStep = (2.0 * PI / axisCount).toFloat()
        val gridStroke = 1.dp.toPx()
        // Four concentric polygon rings at 25, 50, 75 and 100% of the radius; the outer ring is
        // drawn at alpha 0.5, the inner ones at 0.3.
        for (level in listOf(0.25f, 0.5f, 0.75f, 1f)) {
            val ring = Path()
            for (index in 0 until axisCount) {
                val point = radarPoint(centerX, centerY, radius, index, angleStep, level)
                // The first vertex starts the path and each later one connects to the previous;
                // close() then adds the edge back to the start.
                if (index == 0) {
                    ring.moveTo(point.x, point.y)
                } else {
                    ring.lineTo(point.x, point.y)
                }
            }
            ring.close()
            drawPath(
                path = ring,
                color = gridColor.copy(alpha = if (level == 1f) 0.5f else 0.3f),
                style = Stroke(width = gridStroke),
            )
        }
        // Spokes from the centre to each outer vertex, drawn at the inner-ring alpha.
        for (index in 0 until axisCount) {
            drawLine(
                color = gridColor.copy(alpha = 0.3f),
                start = Offset(centerX, centerY),
                end = radarPoint(centerX, centerY, radius, index, angleStep, 1f),
                strokeWidth = gridStroke,
            )
        }
        // Each value is divided by scaleMax and clamped to 0..1, so a value above the scale stops
        // at the outer ring and a negative one at the centre. With scaleMax 50, a value of 42
        // gives 0.84.
        val fractions = axes.map { (it.value / scaleMax).coerceIn(0f, 1f) }
        val polygon = Path()
        for (index in 0 until axisCount) {
            val point = radarPoint(centerX, centerY, radius, index, angleStep, fractions[index])
            if (index == 0) {
                polygon.moveTo(point.x, point.y)
            } else {
                polygon.lineTo(point.x, point.y)
            }
        }
        polygon.close()
        // Translucent fill first, then the outline over it, both after the grid so the data sits
        // on top.
        drawPath(path = polygon, color = fillColor.copy(alpha = 0.18f))
        drawPath(
            path = polygon,
            color = fillColor.copy(alpha = 0.85f),
            style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round),
        )
        // Dots reuse the polygon's fractions, so each sits on its vertex, coloured per axis to
        // match the legend.
        for (index in 0 until axisCount) {
            drawCircle(
                color = axes[index].color,
                radius = 3.5.dp.toPx(),
                center = radarPoint(centerX, centerY, radius, index, angleStep, fractions[index]),
            )
        }
    }
}

@Composable
private fun StatLegend(axes: List<StatAxis>) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Merging descendants makes each row a single accessibility node, so the label and the
        // value are read together.
        axes.forEach { axis ->
            Row(
                modifier = Modifier.fillMaxWidth().semantics(mergeDescendants = true) {},
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(8.dp).clip(CircleShape).background(axis.color),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The label takes the remaining width and ellipsizes on one line, which keeps the
                // value column on the right visible.
                Text(
                    text = axis.label,
                    modifier = Modifier.weight(1f),
                    color = PlayHealthColors.TextSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = PlayHealthTextStyles.BodySmall,
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Value with one decimal, drawn in the axis colour to tie it to its radar dot.
                Text(
                    text = FormatUtils.fixed(axis.value.toDouble(), 1),
                    color = axis.color,
                    maxLines = 1,
                    style = PlayHealthTextStyles.BodyBold,
                )
            }
        }
    }
}

@Composable
internal fun StatsRadar(
    stats: StatValues,
    modifier: Modifier = Modifier,
) {
    // List order sets each axis's clockwise position, starting at the top, and the legend lists
    // them in the same order.
    val axes =
        listOf(
            StatAxis("Сила", stats.strength.toFloat(), Color(0xFFFF5722)),
            StatAxis("Выносливость", stats.endurance.toFloat(), Color(0xFF4CAF50)),
            StatAxis("Гибкость", stats.flexibility.toFloat(), Color(0xFFFF9800)),
            StatAxis("Концентрация", stats.focus.toFloat(), Color(0xFF9C27B0)),
            StatAxis("Ловкость", stats.agility.toFloat(), Color(0xFF00BCD4)),
        )
    val axisMax = axes.maxOf { it.value }
    // The floor of 10 keeps an all-zero or tiny profile from giving a zero scale, and the 15%
    // headroom keeps the largest value inside the outer ring.
    val scaleMax = axisMax.coerceAtLeast(10f) * 1.15f
    val tick =
        when {
            scaleMax <= 50f -> 10f
            scaleMax <= 250f -> 25f
            scaleMax <= 1000f -> 100f
            else -> 250f
        }
    // Rounding up to a whole tick gives a round outer-ring value. A largest stat of 42 gives 48.3,
    // tick 10, niceMax 50. A largest of 5 is lifted to 10, giving 11.5 and niceMax 20. A largest
    // of 300 gives 345, tick 100, niceMax 400.
    val niceMax = ceil(scaleMax / tick) * tick
    // The chart must stay the first child and the legend the second, because
    // StatsRadarMeasurePolicy reads them by those indices.
    Layout(
        modifier = modifier.fillMaxWidth(),
        content = {
            RadarChart(axes = axes, scaleMax = niceMax)
            StatLegend(axes = axes)
        },
        measurePolicy = StatsRadarMeasurePolicy,
    )
}

/**
 * In the row layout the chart side lies between RADAR_MIN_SIZE and RADAR_MAX_SIZE.
 * RADAR_STACKED_HEIGHT is the chart height when stacked, and RADAR_GAP separates chart and legend
 * in both layouts.
 */
val RADAR_MIN_SIZE = 136.dp
val RADAR_MAX_SIZE = 200.dp
val RADAR_STACKED_HEIGHT = 168.dp
val RADAR_GAP = 16.dp
val LEGEND_MAX_WIDTH = 240.dp

@Composable
internal fun XpBar(
    progress: Float,
    modifier: Modifier = Modifier,
) {
    // Progress is passed as a lambda, so it is read when drawing. The clip rounds the track's
    // ends, while strokeCap rounds the filled part.
    LinearProgressIndicator(
        progress = { progress },
        modifier =
        modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp)),
        color = PlayHealthColors.NeonGreen,
        trackColor = PlayHealthColors.ProgressBackground,
        strokeCap = StrokeCap.Round,
    )
}

@Composable
internal fun RecentItemTile(
    item: InventoryItem,
    onClick: () -> Unit,
) {
    // Clip, background and border share one 12 dp rounded shape. The clip comes before the
    // background so the fill follows the corners, and clickable comes last so its ripple is
    // clipped too.
    Box(
        modifier =
        Modifier
            .size(56.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(PlayHealthColors.DarkBackground)
            .border(1.dp, PlayHealthColors.Border, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The item name becomes the art's content description, the tile's only readable text.
        ItemArt(
            iconUrl = item.iconUrl,
            iconKey = item.iconKey,
            itemId = item.itemId,
            itemType = item.itemType,
            cosmeticType = item.cosmeticType,
            rarity = item.rarity,
            contentDescription = item.name,
            modifier = Modifier.size(40.dp),
        )
        // New items get an 8 dp dot in the top-end corner, inset by 4 dp.
        if (item.isNew) {
            Box(
                modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(PlayHealthColors.NeonGreen),
            )
        }
    }
}
