/*
 * Draws the screen for recording a workout from a RecordUiState and reports every user action
 * through callbacks, keeping no record data of its own. The top-level composable looks up the
 * ActivitySpec for the selected type through RecordRules. It then shows a timed input when the
 * spec has a time input, a repetitions input when it does not, and neither when there is no spec,
 * followed by the intensity slider, reward preview, error text and buttons. A repeat-prompt dialog
 * and a saved overlay are stacked above the scrolling column whenever their state fields are set.
 * The only local state is a guard in the saved overlay, and the RPE scale under the slider is
 * placed by a custom layout that mirrors the slider's 1..10 range.
 */
package com.tordabex.name.screens.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsBike
import androidx.compose.material.icons.automirrored.filled.DirectionsRun
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.filled.AccessibilityNew
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Pool
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.SelfImprovement
import androidx.compose.material.icons.filled.SportsGymnastics
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordabex.name.activity.ActivitySpec
import com.tordabex.name.activity.Measure
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.ui.components.PlayHealthAlertDialog
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.PlayHealthSecondaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Horizontal inset that SliderScaleLabels removes from each end of its width, so the mark labels
 * follow a track that is narrower than the full row.
 */
val SLIDER_THUMB_RADIUS = 10.dp

/**
 * Stateless entry point: every value comes from state and every interaction goes out through a
 * callback, so the caller owns validation, saving and navigation. The children of the outer Box
 * are drawn in order, which puts the dialog and the saved overlay above the form.
 */
@Composable
fun PlayHealthActivityScreen(
    state: RecordUiState,
    onNavigateBack: () -> Unit,
    onSelectType: (RecordTypeUi) -> Unit,
    onDurationChange: (Int) -> Unit,
    onStepDuration: (Int) -> Unit,
    onRepsChange: (String) -> Unit,
    onRpeChange: (Int) -> Unit,
    onSubmit: () -> Unit,
    onConfirmRepeat: () -> Unit,
    onDismissRepeat: () -> Unit,
    onSaved: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null spec (no type selected, or a type RecordRules does not know) hides the input section
    // and the intensity section below.
    val spec = RecordRules.spec(state.selectedApi)
    // Null both when spec is null and when RecordRules.timeInput gives no time input for a spec;
    // the latter is what routes a spec to the repetitions input.
    val time = RecordRules.spec(state.selectedApi)?.let(RecordRules::timeInput)

    Box(
        modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PlayHealthColors.DarkTech, PlayHealthColors.DarkBackground))),
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            RecordHeader(onNavigateBack)

            // When no type is flagged for a quest, only an 8dp gap is drawn. Otherwise the quest
            // hint is drawn, and the also block adds a 16dp gap after it.
            if (state.types.none { it.forQuest }) Spacer(Modifier.height(8.dp))
            else QuestHint(state.questTitle, Modifier.padding(horizontal = 16.dp)).also { Spacer(Modifier.height(16.dp)) }

            ActivityTypeSelector(state.types, state.selectedApi, onSelectType, Modifier.padding(horizontal = 16.dp))
            Spacer(Modifier.height(24.dp))

            // Order matters: the timed branch must be tested first, because a spec with a time
            // input also satisfies the second condition.
            when {
                spec != null && time != null -> {
                    DurationSecondsInput(spec, time, state.durationSec, onDurationChange, onStepDuration, Modifier.padding(horizontal = 16.dp))
                    Spacer(Modifier.height(24.dp))
                }
                // Reached only with a spec but no time input; the spec's title is passed in so the
                // caption can name the exercise.
                spec != null -> {
                    RepetitionsInput(state.repsText, onRepsChange, spec.title, modifier = Modifier.padding(horizontal = 16.dp))
                    Spacer(Modifier.height(24.dp))
                }
            }

            if (spec != null) {
                // The slider is shown only when rpeApplies is exactly true; a false value draws a
                // fixed caption in its place.
                if (RecordRules.spec(state.selectedApi)?.rpeApplies == true) {
                    RpeSlider(state.rpe, onRpeChange, Modifier.padding(horizontal = 16.dp))
                } else {
                    Text(
                        "Для медитации интенсивность не нужна",
                        style = PlayHealthTextStyles.Caption,
                        color = PlayHealthColors.TextSecondary,
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                }
                Spacer(Modifier.height(24.dp))
            }

            // The preview is always composed, but PreviewSection draws nothing for the Hidden
            // state.
            PreviewSection(state.preview, Modifier.padding(horizontal = 16.dp))
            // The gap and the message appear only when error is non-null, so no empty space is
            // left behind when there is no error.
            state.error?.let {
                Spacer(Modifier.height(12.dp))
                Text(it, style = PlayHealthTextStyles.BodySmall, color = PlayHealthColors.Error, modifier = Modifier.padding(horizontal = 16.dp))
            }
            Spacer(Modifier.height(16.dp))

            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                // Submitting is allowed only when there is a built entry, no save is running and
                // nothing has been saved yet. For example, a non-null saved keeps the button
                // disabled while the overlay is showing.
                PlayHealthPrimaryButton(
                    text = if (state.saving) "Сохраняем…" else "Записать тренировку",
                    onClick = onSubmit,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.saving && state.saved == null && state.entry != null,
                )
                Spacer(Modifier.height(12.dp))
                PlayHealthSecondaryButton("Отмена", onNavigateBack, Modifier.fillMaxWidth())
            }
            Spacer(Modifier.height(32.dp))
        }

        // Shown while repeatPrompt is non-null; confirming and dismissing go to separate
        // callbacks, and the caller is expected to clear repeatPrompt.
        state.repeatPrompt?.let { prompt ->
            PlayHealthAlertDialog(
                onDismissRequest = onDismissRepeat,
                title = prompt.message,
                confirmButton = onConfirmRepeat,
                confirmButtonText = "Добавить",
                dismissButtonText = "Отмена",
                icon = Icons.Default.Repeat,
                iconColor = PlayHealthColors.ElectricBlue,
            )
        }

        // The overlay is the last child of the Box, so it covers the whole form and its buttons
        // while it is visible.
        AnimatedVisibility(visible = state.saved != null, enter = fadeIn() + scaleIn()) {
            // The inner let is needed because the content lambda cannot assume saved is non-null;
            // once saved turns null, this draws nothing.
            state.saved?.let { SavedOverlay(it, onSaved) }
        }
    }
}

/**
 * Title row; the back arrow triggers the same callback as the Cancel button.
 */
@Composable
private fun RecordHeader(onNavigateBack: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onNavigateBack) {
            Icon(Icons.Default.ArrowBack, null, tint = PlayHealthColors.TextPrimary)
        }
        Spacer(Modifier.width(8.dp))
        Column {
            Text("Новая тренировка", style = PlayHealthTextStyles.H2, color = PlayHealthColors.TextPrimary)
            Text("Запиши свою тренировку", style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
        }
    }
}

/**
 * Gold banner shown when at least one type is flagged for a quest; a null title falls back to a
 * generic line.
 */
@Composable
private fun QuestHint(title: String?, modifier: Modifier = Modifier) {
    Row(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(PlayHealthColors.XpGold.copy(alpha = 0.1f))
            .border(1.dp, PlayHealthColors.XpGold.copy(alpha = 0.4f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Default.Flag, null, tint = PlayHealthColors.XpGold, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        // The quest title is inserted into the text as it is; there is no length limit or
        // escaping.
        Text(
            if (title != null) "Для квеста «$title»" else "Подсвечены виды для квеста",
            style = PlayHealthTextStyles.BodySmall,
            color = PlayHealthColors.TextPrimary,
        )
    }
}

/**
 * Chips wrap onto new lines through FlowRow, so any number of types fits the width without
 * horizontal scrolling.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ActivityTypeSelector(
    types: List<RecordTypeUi>,
    selectedApi: String?,
    onSelect: (RecordTypeUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        Text("Вид тренировки", style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary)
        Spacer(Modifier.height(12.dp))
        FlowRow(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            types.forEach { ui ->
                val sel = ui.api == selectedApi
                ActivityTypeChip(ui, sel) { onSelect(ui) }
            }
        }
    }
}

/**
 * Quest types get a gold accent and all other types green. The border and background fade between
 * states through animateColorAsState instead of switching at once.
 */
@Composable
private fun ActivityTypeChip(ui: RecordTypeUi, selected: Boolean, onClick: () -> Unit) {
    val accent = if (ui.forQuest) PlayHealthColors.XpGold else PlayHealthColors.NeonGreen
    // Border colour priority is selected, then quest, then default: a selected quest chip uses the
    // full gold accent, and an unselected one uses gold at 60% alpha.
    val border by animateColorAsState(
        when { selected -> accent; ui.forQuest -> PlayHealthColors.XpGold.copy(alpha = 0.6f); else -> PlayHealthColors.Border },
        label = "border",
    )
    val bg by animateColorAsState(
        if (selected) accent.copy(alpha = 0.15f) else PlayHealthColors.CardBackground,
        label = "background",
    )
    // The border is 2dp when selected and 1dp otherwise, so the chip's outline gets thicker on
    // selection.
    Row(
        Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(bg)
            .border(if (selected) 2.dp else 1.dp, border, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An iconKey not matched by any branch, including a new activity key, falls back to the
        // generic fitness icon.
        Icon(
            imageVector = when (ui.iconKey) {
                "run" -> Icons.AutoMirrored.Filled.DirectionsRun
                "walk" -> Icons.AutoMirrored.Filled.DirectionsWalk
                "bike" -> Icons.AutoMirrored.Filled.DirectionsBike
                "rope" -> Icons.Default.SportsGymnastics
                "swim" -> Icons.Default.Pool
                "yoga" -> Icons.Default.AccessibilityNew
                "plank" -> Icons.Default.Timer
                "meditation" -> Icons.Default.SelfImprovement
                else -> Icons.Default.FitnessCenter
            },
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (selected) accent else PlayHealthColors.TextSecondary,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            ui.title,
            style = PlayHealthTextStyles.Body,
            color = if (selected) accent else PlayHealthColors.TextPrimary,
        )
        // Quest chips carry an extra small flag; only this icon has a content description, so
        // screen readers hear the quest marker.
        if (ui.forQuest) {
            Spacer(Modifier.width(6.dp))
            Icon(Icons.Default.Flag, "Для квеста", tint = PlayHealthColors.XpGold, modifier = Modifier.size(14.dp))
        }
    }
}

/**
 * Edits a duration held in whole seconds. Quick picks set an absolute value through onSet, step
 * buttons send signed deltas through onStep, and the slider sends rounded positions through onSet.
 * Clamping to the allowed range is left to the callbacks.
 */
@Composable
private fun DurationSecondsInput(
    spec: ActivitySpec,
    time: TimeInputSpec,
    seconds: Int,
    onSet: (Int) -> Unit,
    onStep: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val accent = PlayHealthColors.ElectricBlue
    Column(modifier) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Text("Длительность", style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary)
                // Measure.SEC shows minutes and seconds; any other measure shows whole minutes
                // only.
                Text(
                    if (spec.measure == Measure.SEC) "минуты : секунды" else "минуты",
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextSecondary,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Timer, null, tint = accent, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(4.dp))
                // For non-SEC measures, minutes come from integer division, so 90 seconds displays
                // as 1 minute. The unit follows a non-breaking space so it stays on the same line
                // as the number.
                Text(
                    when (spec.measure) {
                        Measure.SEC -> QuestLabels.formatSeconds(seconds)
                        else -> "${seconds / 60}\u00A0мин"
                    },
                    style = PlayHealthTextStyles.H2,
                    color = accent,
                )
            }
        }
        Spacer(Modifier.height(12.dp))

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A pick is highlighted only on an exact match; after a step of +15 from 300, a 300
            // pick is no longer selected.
            time.quickPicks.forEach { sec ->
                val isSelected = seconds == sec
                SelectButton(
                    text = when (spec.measure) {
                        Measure.SEC -> QuestLabels.formatSeconds(sec)
                        else -> "${sec / 60}\u00A0мин"
                    },
                    selected = isSelected,
                    accent = accent,
                    onClick = { onSet(sec) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A delta is shown in minutes only when it is a whole number of minutes: −120 becomes
            // "−2 мин", while 90 becomes "+90 с" and 45 becomes "+45 с". The typographic minus
            // sign is used for negative steps.
            time.steps.forEach { delta ->
                val label = (if (delta < 0) "\u2212" else "+") + Math.abs(delta).let { abs ->
                    if (abs >= 60 && abs % 60 == 0) "${abs / 60}\u00A0мин" else "$abs\u00A0с"
                }
                // Step buttons are never shown as selected, because they change the value rather
                // than name one.
                SelectButton(label, false, accent, { onStep(delta) }, Modifier.weight(1f))
            }
        }
        Spacer(Modifier.height(8.dp))

        // Number of slider intervals, using integer division. For example, min 60, max 600 and
        // sliderStep 60 give 9 intervals.
        val range = (time.maxSeconds - time.minSeconds) / time.sliderStep
        // The value is clamped for display only, so an out-of-range duration pins the thumb to an
        // end without changing state. Steps is intervals minus one when that lies in 0..20: the
        // example gives 8 inner steps, which means stops at 60, 120 and so on up to 600. Any other
        // result, such as 30 intervals or 0, gives a continuous slider whose values are rounded to
        // whole seconds.
        Slider(
            value = seconds.coerceIn(time.minSeconds, time.maxSeconds).toFloat(),
            onValueChange = { onSet(it.roundToInt()) },
            valueRange = time.minSeconds.toFloat()..time.maxSeconds.toFloat(),
            steps = (range - 1).takeIf { it in 0..20 } ?: 0,
            colors = SliderDefaults.colors(
                thumbColor = accent,
                activeTrackColor = accent,
                inactiveTrackColor = PlayHealthColors.Border,
            ),
        )
        // An optional caption under the slider, taken from the time spec.
        time.hint?.let {
            Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
        }
    }
}

/**
 * Works on the raw text of the count rather than a number, so parsing and rejecting bad input
 * happen wherever onRepsChange leads.
 */
@Composable
private fun RepetitionsInput(
    repsText: String,
    onRepsChange: (String) -> Unit,
    exerciseName: String,
    modifier: Modifier = Modifier,
) {
    val accent = PlayHealthColors.VibrantPurple
    Column(modifier) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Количество повторений", style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary)

            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Repeat, null, tint = accent, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(4.dp))
                // A blank or whitespace-only text shows a dash instead of an empty header.
                Text(repsText.ifBlank { "—" }, style = PlayHealthTextStyles.H3, color = accent)
            }
        }
        Spacer(Modifier.height(16.dp))

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Preset highlighting compares strings, so "020" or " 20" does not match the 20
            // preset.
            listOf(10, 20, 30, 50, 100).forEach { value ->
                SelectButton(
                    text = value.toString(),
                    selected = repsText == value.toString(),
                    accent = accent,
                    onClick = { onRepsChange(value.toString()) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
        Spacer(Modifier.height(16.dp))

        // Every keystroke is forwarded unchanged; the number keyboard is only a hint, and pasted
        // or typed non-digits still reach onRepsChange.
        OutlinedTextField(
            value = repsText,
            onValueChange = onRepsChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text("Количество повторений") },
            placeholder = { Text("например, 12") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = PlayHealthColors.TextPrimary,
                unfocusedTextColor = PlayHealthColors.TextPrimary,
                focusedBorderColor = accent,
                unfocusedBorderColor = PlayHealthColors.Border,
                focusedLabelColor = accent,
                unfocusedLabelColor = PlayHealthColors.TextSecondary,
                cursorColor = accent,
            ),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "$exerciseName: подходы одной тренировки можно сложить в одну запись",
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.TextSecondary,
        )
    }
}

/**
 * Shows the intensity from 1 to 10 with a zone colour, a word label, a badge holding the number
 * and a snapped slider.
 */
@Composable
private fun RpeSlider(value: Int, onValueChange: (Int) -> Unit, modifier: Modifier = Modifier) {
    val easy = PlayHealthColors.Success
    val moderate = PlayHealthColors.Warning
    val hard = PlayHealthColors.Error
    // These thresholds must match rpeColor, which colours the scale marks: 1–3 easy, 4–6 moderate,
    // 7 and up hard.
    val color = when {
        value <= 3 -> easy
        value <= 6 -> moderate
        else -> hard
    }
    Column(modifier) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Интенсивность", style = PlayHealthTextStyles.H4, color = PlayHealthColors.TextPrimary)
                // The label pairs do not follow the colour zones: 3 reads "Легко" in the easy
                // colour, while 4 reads "Легко" in the moderate colour. Any value outside 1..8,
                // including 0 or 11, falls to "Максимум".
                Text(
                    when (value) {
                        1, 2 -> "Очень легко"
                        3, 4 -> "Легко"
                        5, 6 -> "Умеренно"
                        7, 8 -> "Тяжело"
                        else -> "Максимум"
                    },
                    style = PlayHealthTextStyles.Caption,
                    color = color,
                )
                Text(
                    "Насколько тяжело: 1 — совсем легко, 10 — на пределе",
                    style = PlayHealthTextStyles.Caption,
                    color = PlayHealthColors.TextSecondary,
                )
            }
            Spacer(Modifier.width(12.dp))
            Box(
                Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(color.copy(alpha = 0.2f))
                    .border(2.dp, color, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(value.toString(), style = PlayHealthTextStyles.H3, color = color)
            }
        }
        Spacer(Modifier.height(16.dp))
        // A range of 1..10 with 8 inner steps gives one stop per integer, so rounding a snapped
        // value gives that integer.
        Slider(
            value = value.toFloat(),
            onValueChange = { onValueChange(it.roundToInt()) },
            valueRange = 1f..10f,
            steps = 8,
            colors = SliderDefaults.colors(
                thumbColor = color,
                activeTrackColor = color,
                inactiveTrackColor = PlayHealthColors.Border,
            ),
        )
        // Wrapping the function reference in remember gives the same lambda on each recomposition.
        // The positions of the marks assume every mark value lies in 1..10.
        SliderScaleLabels(RecordRules.RPE_SCALE_MARKS, remember { ::rpeColor })
    }
}

// Colour of the RPE zone a value falls into: easy, moderate or hard.
private fun rpeColor(value: Int): Color = when {
    value <= 3 -> PlayHealthColors.Success
    value <= 6 -> PlayHealthColors.Warning
    else -> PlayHealthColors.Error
}

/**
 * One branch per preview state; Hidden deliberately emits nothing, so it takes no vertical space.
 */
@Composable
private fun PreviewSection(preview: RecordPreviewUi, modifier: Modifier = Modifier) {
    when (preview) {
        RecordPreviewUi.Hidden -> Unit
        RecordPreviewUi.Loading -> Text(
            "Считаем опыт и энергию…",
            style = PlayHealthTextStyles.Caption,
            color = PlayHealthColors.TextSecondary,
            modifier = modifier,
        )
        is RecordPreviewUi.Unavailable -> Row(
            modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Default.CloudOff, null, tint = PlayHealthColors.TextSecondary, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(
                "Прогноз недоступен: опыт и энергию сервер посчитает после отправки",
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextSecondary,
            )
        }
        is RecordPreviewUi.Ready -> PreviewCard(preview, modifier)
    }
}

/**
 * Estimated reward card; the energy line and the warning rows appear only when the preview
 * supplies them.
 */
@Composable
private fun PreviewCard(ready: RecordPreviewUi.Ready, modifier: Modifier = Modifier) {
    // A red-zone preview swaps the green accent for the error colour on the icon, the XP text and
    // the gradient.
    val accent = if (ready.redZone) PlayHealthColors.Error else PlayHealthColors.NeonGreen
    Box(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(
                Brush.horizontalGradient(
                    listOf(accent.copy(alpha = 0.1f), PlayHealthColors.ElectricBlue.copy(alpha = 0.1f)),
                ),
            )
            .border(
                1.dp,
                Brush.horizontalGradient(
                    listOf(accent.copy(alpha = 0.5f), PlayHealthColors.ElectricBlue.copy(alpha = 0.5f)),
                ),
                RoundedCornerShape(20.dp),
            )
            .padding(20.dp),
    ) {
        Column(Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Icon(Icons.Default.LocalFireDepartment, null, tint = accent, modifier = Modifier.size(32.dp))
                Spacer(Modifier.width(12.dp))
                Column {
                    Text("Ожидаемая награда", style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
                    Text(ready.xpText, style = PlayHealthTextStyles.H1, color = accent)
                }
            }
            ready.energyText?.let {
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Icon(Icons.Default.Bolt, null, tint = PlayHealthColors.ElectricBlue, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(6.dp))
                    Text(it, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextPrimary)
                }
            }
            // Each warning gets its own row, placed after an 8dp gap; an empty list adds nothing
            // below the reward.
            ready.warnings.forEach { warning ->
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    Icon(Icons.Default.Warning, null, tint = PlayHealthColors.Warning, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(6.dp))
                    Text(warning, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.Warning)
                }
            }
        }
    }
}

/**
 * Full-screen success overlay that closes itself after 2.5 seconds or on any tap, calling
 * onDismiss at most once for this composition.
 */
@Composable
private fun SavedOverlay(saved: SavedUi, onDismiss: () -> Unit) {
    // Guard shared by the timer and the tap handler, so that a tap just before the timeout does
    // not call onDismiss twice.
    var dismissing by remember { mutableStateOf(false) }
    fun dismiss() {
        if (!dismissing) {
            dismissing = true
            onDismiss()
        }
    }
    // Keyed on saved, so a new saved value restarts the 2.5-second countdown; leaving the
    // composition cancels the delay.
    LaunchedEffect(saved) {
        delay(2_500)
        dismiss()
    }
    // A save flagged blockedByUpdate is shown in the warning colour instead of green, on both the
    // badge and the result text.
    val accent = if (saved.blockedByUpdate) PlayHealthColors.Warning else PlayHealthColors.NeonGreen
    Box(
        Modifier
            .fillMaxSize()
            .background(PlayHealthColors.DarkTech.copy(alpha = 0.95f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = ::dismiss),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .background(Brush.radialGradient(listOf(accent, accent.copy(alpha = 0.3f)))),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Default.Check, null, tint = PlayHealthColors.DarkTech, modifier = Modifier.size(56.dp))
            }
            Spacer(Modifier.height(24.dp))
            Text(
                "Тренировка записана!",
                style = PlayHealthTextStyles.H1,
                color = PlayHealthColors.TextPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                saved.text,
                style = PlayHealthTextStyles.Body,
                fontSize = 16.sp,
                color = accent,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Shared pill button for duration picks, steps and rep presets; the selected flag controls both
 * the tint and the border colour.
 */
@Composable
private fun SelectButton(
    text: String,
    selected: Boolean,
    accent: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background fades between the selected and unselected colours instead of switching at
    // once.
    val bg by animateColorAsState(if (selected) accent.copy(alpha = 0.2f) else PlayHealthColors.CardBackground, label = "bg")
    Box(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .border(1.dp, if (selected) accent else PlayHealthColors.Border, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            style = PlayHealthTextStyles.Caption,
            color = if (selected) accent else PlayHealthColors.TextSecondary,
            maxLines = 1,
        )
    }
}

// Places each mark label under its position on a 1..10 slider track, inset by the thumb radius.
@Composable
private fun SliderScaleLabels(values: List<Int>, color: (Int) -> Color) {
    // The policy is rebuilt only when values changes; the children are indexed by position, so
    // they must be emitted in the same order as values.
    val measurePolicy = remember(values) {
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
            val width = constraints.maxWidth
            val height = placeables.maxOfOrNull { it.height } ?: 0
            // The layout takes the width it is given and the height of its tallest label, or 0
            // when there are no labels.
            val inset = SLIDER_THUMB_RADIUS.roundToPx()
            // Never negative, so a row narrower than two insets puts every label at the start
            // instead of giving negative positions.
            val track = (width - 2 * inset).coerceAtLeast(0)
            layout(width, height) {
                placeables.forEachIndexed { index, placeable ->
                    val fraction = (values[index] - 1) / 9f
                    // Centres each label on its point; a 20px label at 136px lands at 126. The
                    // clamp keeps labels at the ends, or marks outside 1..10, inside the row.
                    val x = (inset + fraction * track - placeable.width / 2f).roundToInt()
                        .coerceIn(0, (width - placeable.width).coerceAtLeast(0))
                    placeable.place(x, 0)
                }
            }
        }
    }
    // Each label is tinted by calling the colour function with its own value, so the RPE marks
    // take their zone colours.
    Layout(
        content = {
            values.forEach { Text(it.toString(), style = PlayHealthTextStyles.Caption, color = color(it)) }
        },
        modifier = Modifier.fillMaxWidth(),
        measurePolicy = measurePolicy,
    )
}
