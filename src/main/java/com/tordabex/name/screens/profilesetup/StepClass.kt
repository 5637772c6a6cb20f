/*
 * Runs a step-by-step profile questionnaire in Compose. ProfileSetupWizard holds the saved answers
 * and the current step, and answerStep folds a step's answer into ProfileSetupState, then advances
 * or completes. The numeric steps (birth year, height, weight) pair a large value box with a
 * slider, plus and minus buttons and edge labels. Height and weight can be displayed in imperial
 * units while the kept value stays metric. The choice steps (gender, goal, activity, class) draw
 * option cards and highlight the one equal to the current answer. On completion, the wizard writes
 * a preference flag before handing the form on.
 */
package com.tordabex.name.screens.profilesetup

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordabex.name.config.AppPreferences
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.screens.classes.ClassLabels
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.UserAvatarImage
import com.tordabex.name.ui.components.getPrimaryColor
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.utils.FormatUtils
import java.time.LocalDate
import kotlin.math.roundToInt

/** Рост в сантиметрах: пределы слайдера и шагов (см. StepAdjustAction). */
val HEIGHT_RANGE_CM: ClosedFloatingPointRange<Float> = 120.0f..230.0f

/** Вес в килограммах: пределы слайдера и шагов. */
val WEIGHT_RANGE_KG: ClosedFloatingPointRange<Float> = 30.0f..300.0f

/** Допустимые годы рождения: от 1940 до года, когда исполняется 10 лет. */
fun birthYearRange(): IntRange = 1940..(LocalDate.now().year - 10)

/**
 * Анкета нового пользователя: шаги [WizardFlow.STEPS] по одному, с прогрессом сверху.
 * Последний ответ отмечает анкету пройденной (profile_setup_completed) и отдаёт её в [onFinish].
 */
@Composable
fun ProfileSetupWizard(
    isSaving: Boolean,
    onFinish: (ProfileSetupState) -> Unit,
    onExit: () -> Unit,
) {
    // The context is captured here so the onComplete lambda below can write the preference without
    // being composable itself.
    val context = LocalContext.current
    // rememberSaveable with ProfileSetupState.Saver keeps the answers across configuration changes
    // and process recreation. The initial form has every answer empty, gender UNSPECIFIED with
    // genderAnswered false, and class NOT_SELECTED.
    val state = rememberSaveable(stateSaver = ProfileSetupState.Saver) {
        mutableStateOf(
            ProfileSetupState(
                gender = ProfileSex.UNSPECIFIED,
                genderAnswered = false,
                avatarGender = null,
                birthYear = null,
                weightKg = null,
                heightCm = null,
                goal = null,
                activityLevel = null,
                avatarClass = AvatarClass.NOT_SELECTED,
                nickname = "",
                about = "",
            )
        )
    }
    // The step is saved separately from the answers, so after recreation the wizard reopens on the
    // same step with the same form.
    val currentStep = rememberSaveable { mutableStateOf(ProfileSetupStep.Intro) }
    val currentStepIndex = WizardFlow.STEPS.indexOf(currentStep.value)
    val totalSteps = WizardFlow.STEPS.size
    // Progress counts the current step as done. For example, the first of 8 steps targets (0 + 1)
    // / 8 = 0.125, and the last step targets 1.0. A step missing from STEPS gives indexOf -1 and a
    // target of 0.
    val progress = animateFloatAsState((currentStepIndex + 1f) / totalSteps, label = "wizardProgress")
    // System back follows the top bar's arrow: one step back, or out from the first step.
    BackHandler { ProfileSetupWizardBackAction(currentStep, isSaving, onExit)() }
    // onComplete writes the completion flag before calling onFinish, so the flag is already set by
    // the time the caller reacts to the finished form.
    ProfileSetupWizardContent(
        currentStepIndex,
        totalSteps,
        progress,
        currentStep,
        isSaving,
        onExit,
        state,
        onComplete = { answers ->
            markProfileSetupCompleted(context)
            onFinish(answers)
        },
    )
}

/** Запись, которую читает решение на экране запуска (loadLaunchState). */
private fun markProfileSetupCompleted(context: Context) {
    // apply() updates the in-memory preferences at once and writes to disk in the background, so a
    // read made right after this call already sees true.
    AppPreferences(context).prefs.edit().putBoolean("profile_setup_completed", true).apply()
}

/**
 * Ответ на шаг [step]: форма меняется через [update], затем следующий шаг, а после последнего —
 * [onComplete] с готовой формой. Пока идёт сохранение, ответы не принимаются.
 */
internal fun answerStep(
    isSaving: Boolean,
    onComplete: (ProfileSetupState) -> Unit,
    currentStep: MutableState<ProfileSetupStep>,
    state: MutableState<ProfileSetupState>,
    step: ProfileSetupStep,
    update: (ProfileSetupState) -> ProfileSetupState,
) {
    // While a save is in progress, every answer is ignored: neither the form nor the step changes.
    if (isSaving) return
    // The form is updated before the step moves, so onComplete also receives the answer to the
    // last step.
    state.value = update(state.value)
    // The next step is found by using the enum's ordinal plus one as an index into STEPS. Past the
    // end, getOrNull returns null, and that is what marks the current step as the last one.
    val next = WizardFlow.STEPS.getOrNull(step.ordinal + 1)
    if (next != null) currentStep.value = next else onComplete(state.value)
}

@Composable
fun ProfileSetupWizardBackButton(
    currentStep: MutableState<ProfileSetupStep>,
    isSaving: Boolean,
    onExit: () -> Unit,
) {
    // The button is disabled while saving, so the arrow cannot be pressed mid-save. The action it
    // runs also receives isSaving.
    IconButton(onClick = ProfileSetupWizardBackAction(currentStep, isSaving, onExit), enabled = !isSaving) {
        // Draws the back arrow tinted TextPrimary, with "Назад" as its spoken description.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад", tint = PlayHealthColors.TextPrimary)
    }
}

/** Общая колонка шага: прокрутка, поля 24 dp, содержимое по центру. */
@Composable
private fun StepColumn(content: @Composable ColumnScope.() -> Unit) {
    // verticalScroll comes before padding, so the 24 dp margin scrolls along with the content.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

@Composable
private fun StepTitle(title: String, hint: String) {
    // Every step title is followed by an 8 dp gap, then the hint, then a 24 dp gap before the
    // step's own content.
    Text(title, color = PlayHealthColors.TextPrimary, textAlign = TextAlign.Center, style = PlayHealthTextStyles.H2)
    Spacer(Modifier.height(8.dp))
    Text(hint, color = PlayHealthColors.TextSecondary, textAlign = TextAlign.Center, style = PlayHealthTextStyles.Body)
    Spacer(Modifier.height(24.dp))
}

@Composable
fun StepIntro(onStart: () -> Unit) {
    // isVisible starts false, so the feature cards are absent at first and fade in over 400 ms
    // once the flag turns true.
    val isVisible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { showIntroAfterDelay(isVisible) }
    StepColumn {
        Text("🧭", style = PlayHealthTextStyles.H1.copy(fontSize = PlayHealthTextStyles.H1.fontSize * 2))
        Spacer(Modifier.height(16.dp))
        StepTitle("Настроим героя под тебя", "Несколько вопросов\u00a0— и нагрузка, опыт и класс подстроятся под тебя")
        // Короткая задержка перед плавным показом карточек.
        AnimatedVisibility(visible = isVisible.value, enter = fadeIn(tween(400))) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The intro cards pass selected = false and onClick = null, so they get no
                // highlight and no click handling. Each entry is destructured into its emoji and
                // text.
                WizardTexts.INTRO_FEATURES.forEach { (emoji, text) ->
                    ChoiceCard(emoji, text, null, selected = false, onClick = null)
                }
            }
        }
        Spacer(Modifier.height(32.dp))
        // The start button sits outside AnimatedVisibility, so it is shown and usable before the
        // cards appear.
        PlayHealthPrimaryButton("Начать", onStart, Modifier.fillMaxWidth())
    }
}

@Composable
fun StepGender(selectedGender: ProfileSex?, onGenderSelected: (ProfileSex) -> Unit) {
    // Unlike the other steps, this one does not scroll. It keeps a Top arrangement so the weighted
    // spacer below can take all the spare height.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Укажите ваш пол",
            color = PlayHealthColors.TextPrimary,
            textAlign = TextAlign.Center,
            style = PlayHealthTextStyles.H2
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Это поможет точнее рассчитать показатели",
            color = PlayHealthColors.TextSecondary,
            textAlign = TextAlign.Center,
            style = PlayHealthTextStyles.Body
        )
        Spacer(Modifier.height(48.dp))
        // The options are stacked 16 dp apart and left-aligned. Each one is selected when its sex
        // equals selectedGender.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null selection (not answered yet) highlights no option.
            WizardTexts.GENDER_OPTIONS.forEach { option ->
                GenderOption(option.emoji, option.sex.displayName, selectedGender == option.sex, { onGenderSelected(option.sex) })
            }
        }
        // The weighted spacer pushes the caption to the bottom.
        Spacer(Modifier.weight(1f))
        Text(
            text = "Выберите вариант, чтобы продолжить",
            color = PlayHealthColors.TextSecondary,
            style = PlayHealthTextStyles.Caption
        )
    }
}

@Composable
fun GenderOption(emoji: String, title: String, isSelected: Boolean, onClick: () -> Unit) {
    // Border and fill both animate over 200 ms, so changing the selection cross-fades the old card
    // out and the new one in.
    val animatedBorderColor by animateColorAsState(
        if (isSelected) PlayHealthColors.ElectricBlue else PlayHealthColors.Border,
        tween(200),
        label = "borderColor"
    )
    val animatedBackgroundColor by animateColorAsState(
        if (isSelected) PlayHealthColors.ElectricBlue.copy(alpha = 0.1f) else PlayHealthColors.CardBackground,
        tween(200),
        label = "backgroundColor"
    )
    // Modifier order matters here. clip comes first so the background is rounded, the border uses
    // the same 16 dp shape, and clickable comes before padding so the whole padded card responds
    // to taps.
    Box(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).border(2.dp, animatedBorderColor, RoundedCornerShape(16.dp)).background(animatedBackgroundColor).clickable(onClick = onClick).padding(20.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = emoji,
                style = PlayHealthTextStyles.H1
            )
            Spacer(Modifier.width(16.dp))
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = if (isSelected) PlayHealthColors.ElectricBlue else PlayHealthColors.TextPrimary,
                style = PlayHealthTextStyles.H3
            )
            // The check badge is a 24 dp box with 12 dp corners, which makes it a circle. Its icon
            // has a null description, so it is not announced separately.
            if (isSelected) {
                Box(
                    modifier = Modifier.size(24.dp).clip(RoundedCornerShape(12.dp)).background(PlayHealthColors.ElectricBlue),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        tint = PlayHealthColors.DarkTech,
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun StepBirthYear(birthYear: Int?, onBirthYearSelected: (Int) -> Unit) {
    val range = birthYearRange()
    // The start year defaults to 1995 and is clamped into the allowed range, so a given 1930
    // becomes 1940. rememberSaveable keeps the user's choice, so a later change to birthYear from
    // the caller is not picked up.
    val year = rememberSaveable { mutableIntStateOf((birthYear ?: 1995).coerceIn(range)) }
    StepColumn {
        StepTitle("Какой у тебя год рождения?", "Нужен для расчёта нагрузки. Виден только тебе")
        MetricValueBox(year.intValue.toString(), null, PlayHealthColors.ElectricBlue)
        Spacer(Modifier.height(24.dp))
        // The slider's float is rounded to whole years. The stepper buttons turn off at the range
        // ends, and the edge labels show the first and last allowed year.
        WizardSliderRow(
            year.intValue.toFloat(), { year.intValue = it.roundToInt() },
            range.first.toFloat()..range.last.toFloat(), PlayHealthColors.ElectricBlue,
            StepBirthYearStepper(range, year, 0), StepBirthYearStepper(range, year, 1),
            year.intValue > range.first, year.intValue < range.last,
            "Раньше", "Позже", range.first.toString(), range.last.toString(),
        )
        Spacer(Modifier.height(32.dp))
        PlayHealthPrimaryButton("Продолжить", { onBirthYearSelected(year.intValue) }, Modifier.fillMaxWidth())
    }
}

@Composable
fun StepHeight(heightCm: Double?, onHeightSelected: (Double) -> Unit) {
    // The unit toggle only changes how the value is shown. valueState always holds centimetres,
    // defaulting to 170.
    val useCm = rememberSaveable { mutableStateOf(true) }
    val valueState = rememberSaveable { mutableFloatStateOf((heightCm ?: 170.0).toFloat()) }
    StepColumn {
        StepTitle("Какой у тебя рост?", "Нужен для расчёта нагрузки. Виден только тебе")
        UnitToggle("см", "футы", useCm.value) { useCm.value = it }
        Spacer(Modifier.height(24.dp))
        // Centimetres are shown as a whole number. Inch mode shows feet and inches: 175 cm is
        // 69 in, shown as 5′9″.
        val valueText = if (useCm.value) {
            FormatUtils.decimal(valueState.floatValue.toDouble(), 0)
        } else {
            // Total inches are rounded first and then split. For example, 183 cm / 2.54 = 72.05,
            // which rounds to 72 and is shown as 6′0″.
            val inches = (valueState.floatValue / 2.54f).roundToInt()
            "${inches / 12}\u2032${inches % 12}\u2033"
        }
        // No unit label is used in feet mode because the text already carries the ′ and ″ marks.
        MetricValueBox(valueText, if (useCm.value) "см" else null, PlayHealthColors.VibrantPurple)
        Spacer(Modifier.height(24.dp))
        // Both limits are checked in cm whatever the displayed unit, and they match the clamp
        // used by StepAdjustAction.
        WizardSliderRow(
            valueState.floatValue, FloatStateSetter(valueState, 0), HEIGHT_RANGE_CM, PlayHealthColors.VibrantPurple,
            StepAdjustAction(0, useCm, valueState), StepAdjustAction(1, useCm, valueState),
            valueState.floatValue > 120.0f, valueState.floatValue < 230.0f,
            "Уменьшить рост", "Увеличить рост", heightLabel(120.0f, useCm.value), heightLabel(230.0f, useCm.value),
        )
        Spacer(Modifier.height(32.dp))
        // Reports whole centimetres.
        PlayHealthPrimaryButton("Продолжить", HeightSelectAction(onHeightSelected, valueState, 0), Modifier.fillMaxWidth())
    }
}

@Composable
fun StepWeight(weightKg: Double?, onWeightSelected: (Double) -> Unit) {
    // As with height, the toggle only affects display. valueState stays in kilograms and defaults
    // to 70.
    val useKg = rememberSaveable { mutableStateOf(true) }
    val valueState = rememberSaveable { mutableFloatStateOf((weightKg ?: 70.0).toFloat()) }
    StepColumn {
        StepTitle("Какой у тебя вес?", "Нужен для расчёта нагрузки. Виден только тебе")
        UnitToggle("кг", "фунты", useKg.value) { useKg.value = it }
        Spacer(Modifier.height(24.dp))
        // Kilograms are shown with one decimal place and pounds as a whole number, so 70 kg is
        // shown as 154.
        val pounds = (valueState.floatValue * 2.20462f).roundToInt()
        // Kilogram text comes from FormatUtils.fixed with one decimal, and pound text reuses the
        // rounded pounds computed above.
        val valueText = if (useKg.value) FormatUtils.fixed(valueState.floatValue.toDouble(), 1) else pounds.toString()
        // The pound unit is chosen by pluralRu from three Russian forms, based on the same rounded
        // count that is displayed.
        val unitLabel = if (useKg.value) "кг" else FormatUtils.pluralRu(pounds, "фунт", "фунта", "фунтов")
        MetricValueBox(valueText, unitLabel, PlayHealthColors.NeonGreen)
        Spacer(Modifier.height(24.dp))
        // The 30 and 300 kg limits match StepAdjustAction's clamp.
        WizardSliderRow(
            valueState.floatValue, FloatStateSetter(valueState, 1), WEIGHT_RANGE_KG, PlayHealthColors.NeonGreen,
            StepAdjustAction(2, useKg, valueState), StepAdjustAction(3, useKg, valueState),
            valueState.floatValue > 30.0f, valueState.floatValue < 300.0f,
            "Уменьшить вес", "Увеличить вес", weightLabel(30.0f, useKg.value), weightLabel(300.0f, useKg.value),
        )
        Spacer(Modifier.height(32.dp))
        // Reports kilograms to one decimal place.
        PlayHealthPrimaryButton("Продолжить", HeightSelectAction(onWeightSelected, valueState, 1), Modifier.fillMaxWidth())
    }
}

/** Подпись края шкалы роста: «120 см» или футы и дюймы (120 см — 3′11″). */
fun heightLabel(cm: Float, useCm: Boolean): String {
    // The centimetre label has no decimals and uses a non-breaking space, so the number and unit
    // never split across lines.
    if (useCm) return FormatUtils.decimal(cm.toDouble(), 0) + "\u00a0см"
    // This is the same conversion as the step's value text: 230 cm is 90.55 in, which rounds to 91
    // and is shown as 7′7″.
    val inches = (cm / 2.54f).roundToInt()
    return "${inches / 12}\u2032${inches % 12}\u2033"
}

/** Подпись края шкалы веса в выбранных единицах: «30 кг» или «66 фунтов». */
fun weightLabel(kg: Float, useKg: Boolean): String {
    if (useKg) return FormatUtils.decimal(kg.toDouble(), 0) + "\u00a0кг"
    // 300 kg × 2.20462 = 661.4, which rounds to 661. The unit word is then picked by pluralRu for
    // that count.
    val pounds = (kg * 2.20462f).roundToInt()
    return "$pounds\u00a0" + FormatUtils.pluralRu(pounds, "фунт", "фунта", "фунтов")
}

@Composable
fun StepGoal(goal: FitnessGoal?, onGoalSelected: (FitnessGoal) -> Unit) {
    StepColumn {
        StepTitle("Какая у тебя цель?", "Под неё подберём задания")
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Every FitnessGoal value gets a card. The one equal to goal is highlighted, and none
            // is highlighted when goal is null.
            FitnessGoal.values().forEach { option ->
                ChoiceCard(option.emoji, option.title, option.description, option == goal) { onGoalSelected(option) }
            }
        }
    }
}

@Composable
fun StepActivity(activityLevel: ActivityLevel?, onActivitySelected: (ActivityLevel) -> Unit) {
    StepColumn {
        StepTitle("Насколько ты активен?", "Обычная неделя, без учёта планов")
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Activity cards carry no emoji. A null activityLevel leaves every card unselected.
            ActivityLevel.values().forEach { option ->
                ChoiceCard(null, option.title, option.description, option == activityLevel) { onActivitySelected(option) }
            }
        }
    }
}

@Composable
fun StepClass(
    selectedClass: AvatarClass,
    avatarGender: AvatarGender,
    onClassPreview: (AvatarClass) -> Unit,
    onClassSelected: (AvatarClass) -> Unit,
) {
    val scrollState = rememberScrollState()
    // The previewed class starts as the current selection, or null when nothing has been chosen,
    // so no info card shows until a class is tapped.
    val previewed = remember { mutableStateOf(selectedClass.takeIf { it != AvatarClass.NOT_SELECTED }) }
    // A newly previewed class brings its card into view at the bottom.
    LaunchedEffect(previewed.value) { scrollToEndOnPreview(scrollState, previewed) }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        StepTitle("Выбери класс героя", "Класс решает, какие тренировки прокачивают героя быстрее")
        // The avatar and the highlighted card both follow selectedClass from the caller, not the
        // local previewed state.
        UserAvatarImage(Avatar(`class` = selectedClass, gender = avatarGender), size = 96.dp)
        Spacer(Modifier.height(16.dp))
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            ClassLabels.SELECTABLE.forEach { avatarClass ->
                ChoiceCard(null, avatarClass.displayName, ClassLabels.firmware(avatarClass), avatarClass == selectedClass) {
                    // previewed is set before onClassPreview runs, and changing it restarts the
                    // LaunchedEffect keyed on it above.
                    previewed.value = avatarClass
                    onClassPreview(avatarClass)
                }
            }
        }
        // Null and NOT_SELECTED both draw nothing, not even the spacer.
        previewed.value?.let { avatarClass ->
            Spacer(Modifier.height(16.dp))
            ClassInfoCard(avatarClass)
        }
        Spacer(Modifier.height(24.dp))
        // Continue stays disabled while selectedClass is NOT_SELECTED. When pressed, it reports
        // selectedClass, not previewed.
        PlayHealthPrimaryButton(
            "Продолжить",
            { onClassSelected(selectedClass) },
            Modifier.fillMaxWidth(),
            enabled = selectedClass != AvatarClass.NOT_SELECTED,
        )
    }
}

/** Описание класса и его две главные характеристики. */
@Composable
fun ClassInfoCard(avatarClass: AvatarClass) {
    // The class's primary colour tints the name and both stat badges.
    val color = avatarClass.getPrimaryColor()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(PlayHealthColors.CardBackground)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(avatarClass.displayName, color = color, style = PlayHealthTextStyles.H3)
        Text(avatarClass.description, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Body)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            StatBadge("Главная", ClassLabels.statName(avatarClass.primaryStat), color)
            StatBadge("Вторая", ClassLabels.statName(avatarClass.secondaryStat), color)
        }
    }
}

@Composable
fun StatBadge(label: String, value: String, color: Color) {
    // The badge fill is the given colour at 12% alpha, with the value drawn in the full colour on
    // top.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(label, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Caption)
        Text(value, color = color, style = PlayHealthTextStyles.BodyBold)
    }
}

@Composable
fun StepProfile(previewAvatar: Avatar, isSaving: Boolean, onProfileComplete: () -> Unit) {
    StepColumn {
        // Everything on this step comes from previewAvatar. The row pairs StepProfileRowText with
        // the class's display name.
        UserAvatarImage(previewAvatar, size = 120.dp)
        Spacer(Modifier.height(16.dp))
        StepTitle("Всё готово", "Герой ждёт первой тренировки")
        Row(verticalAlignment = Alignment.CenterVertically) {
            StepProfileRowText("✓", isSaving)
            Spacer(Modifier.width(8.dp))
            Text(previewAvatar.`class`.displayName, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.BodyBold)
        }
        Spacer(Modifier.height(32.dp))
        StepProfileColumnContent(isSaving, onProfileComplete)
    }
}

/** Крупное значение шага с единицей измерения рядом (или без неё). */
@Composable
fun MetricValueBox(value: String, unit: String?, color: Color) {
    // Alignment.Bottom rests the smaller unit text on the bottom edge of the large value.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(value, color = color, style = PlayHealthTextStyles.XpCounter)
        // With a null unit the spacer is skipped as well, so the value box shrinks to the number
        // alone.
        if (unit != null) {
            Spacer(Modifier.width(6.dp))
            Text(unit, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Body)
        }
    }
}

/** Переключатель единиц из двух сегментов; [firstSelected] — выбран первый. */
@Composable
fun UnitToggle(first: String, second: String, firstSelected: Boolean, onToggle: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(PlayHealthColors.CardBackground).padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Both segments are driven by one flag, so exactly one is highlighted. Tapping the first
        // reports true and tapping the second reports false.
        UnitSegment(first, firstSelected) { onToggle(true) }
        UnitSegment(second, !firstSelected) { onToggle(false) }
    }
}

@Composable
fun UnitSegment(label: String, selected: Boolean, onClick: () -> Unit) {
    // clip comes before background and clickable, so the tint and ripple stay within the 8 dp
    // rounded shape. Padding comes last, so the whole pill is tappable.
    Text(
        label,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) PlayHealthColors.ElectricBlue.copy(alpha = 0.2f) else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = if (selected) PlayHealthColors.ElectricBlue else PlayHealthColors.TextSecondary,
        style = PlayHealthTextStyles.BodyBold,
    )
}

/** Слайдер значения с кнопками шага по бокам и подписями краёв шкалы. */
@Composable
fun WizardSliderRow(
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    color: Color,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
    canDecrease: Boolean,
    canIncrease: Boolean,
    decreaseDescription: String,
    increaseDescription: String,
    startLabel: String,
    endLabel: String,
) {
    Column(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The stepper buttons are enabled by canDecrease and canIncrease, which callers
            // compute from the range ends.
            IconButton(onClick = onDecrease, enabled = canDecrease) {
                Icon(Icons.Filled.Remove, decreaseDescription, tint = PlayHealthColors.TextPrimary)
            }
            // weight(1f) gives the slider all the width left between the two buttons.
            Slider(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f),
                valueRange = valueRange,
                colors = SliderDefaults.colors(thumbColor = color, activeTrackColor = color, inactiveTrackColor = PlayHealthColors.Border),
            )
            IconButton(onClick = onIncrease, enabled = canIncrease) {
                Icon(Icons.Filled.Add, increaseDescription, tint = PlayHealthColors.TextPrimary)
            }
        }
        // The 48 dp side padding matches the icon buttons' default 48 dp size, so the edge labels
        // line up under the ends of the slider.
        Row(Modifier.fillMaxWidth().padding(horizontal = 48.dp)) {
            Text(startLabel, color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption)
            Spacer(Modifier.weight(1f))
            Text(endLabel, color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption)
        }
    }
}

/** Карточка варианта ответа; без [onClick] — просто строка (пункты вступления). */
@Composable
private fun ChoiceCard(emoji: String?, title: String, description: String?, selected: Boolean, onClick: (() -> Unit)?) {
    // Only the border animates here. The fill switches at once, unlike GenderOption, where both
    // animate.
    val border by animateColorAsState(if (selected) PlayHealthColors.ElectricBlue else PlayHealthColors.Border, tween(200), label = "choiceBorder")
    // clickable is added through then only when onClick is non-null, so intro rows get no ripple
    // and no click semantics.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .border(2.dp, border, RoundedCornerShape(16.dp))
            .background(if (selected) PlayHealthColors.ElectricBlue.copy(alpha = 0.1f) else PlayHealthColors.CardBackground)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an emoji the spacer is skipped too, so the text starts right at the card's
        // padding.
        if (emoji != null) {
            Text(emoji, style = PlayHealthTextStyles.H2)
            Spacer(Modifier.width(16.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(title, color = if (selected) PlayHealthColors.ElectricBlue else PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.BodyBold)
            if (description != null) {
                Text(description, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Caption)
            }
        }
        // The trailing check appears only on the selected card.
        if (selected) {
            Icon(Icons.Filled.Check, contentDescription = null, tint = PlayHealthColors.ElectricBlue, modifier = Modifier.size(20.dp))
        }
    }
}
