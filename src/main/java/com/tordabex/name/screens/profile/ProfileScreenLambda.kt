package com.tordabex.name.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager
import com.tordabex.name.screens.history.HistoryFormat
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import java.time.LocalDate
import kotlin.jvm.functions.Function3

// Иконка Filled.TaskAlt, строится один раз при первом использовании.
private var taskAlt: ImageVector? = null

/** Содержимое карточек «История» и «Параметры тела» экрана профиля; ветка выбирается по [classId]. */
class ProfileScreenLambda(
    val navigator: ProfileNavigator,
    val stateDelegate: MutableState<ProfileTabUiState>,
    val today: LocalDate?,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * This overload takes today before stateDelegate and builds the same object as the primary
     * constructor. Branch 2 is created through it.
     */
    constructor(
        navigator: ProfileNavigator,
        today: LocalDate?,
        stateDelegate: MutableState<ProfileTabUiState>,
        classId: Int
    ) : this(navigator, stateDelegate, today, classId)

    override operator fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? {
        val state = stateDelegate
        val navigator = navigator
        val today = today
        val classId = classId
        // Branch 0 wraps branch 1, and the else branch wraps branch 2. Any classId other than 0, 1
        // or 2 renders the body-parameters card.
        when (classId) {
            // Элемент списка с карточкой истории
            0 -> {
                // arg1 must be a Composer and arg2 a Number, or the casts throw
                // ClassCastException. arg0 is ignored in every branch.
                val composer = arg1 as Composer
                val bits = (arg2 as Number).toInt()
                // The body is skipped only when arg2's bits masked with 0x11 equal exactly 16 and
                // the composer reports skipping. Any other bit pattern forces the content to be
                // emitted again.
                if ((bits and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ProfileCard(
                        null,
                        null,
                        composableLambda(composer, 1693615813, true, ProfileScreenLambda(navigator, state, today, 1)),
                        composer,
                        384,
                        3
                    )
                }
            }
            // Содержимое карточки истории
            1 -> {
                val composer = arg1 as Composer
                val bits = (arg2 as Number).toInt()
                if ((bits and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SectionHeader("История", null, null, composer, 6, 6)
                    // Reading state.value here makes this content recompose whenever the profile
                    // state changes.
                    val historySummary = state.value.historySummary
                    var historySubtitle: String? = null
                    if (historySummary != null) {
                        val empty = state.value.recentWorkouts.isEmpty()
                        // Totals are shown only when there is at least one activity. The
                        // empty-state hint appears only with zero activities and no recent
                        // workouts. With no summary, or zero activities but some recent workouts,
                        // no subtitle is shown.
                        if (historySummary.totals.activities > 0) {
                            historySubtitle = "За всё время: " + HistoryFormat.totalsLine(historySummary)
                        } else if (empty) {
                            historySubtitle = "Тренировок пока нет. Нажми «+», чтобы записать первую."
                        }
                    }
                    // The optional Text sits in its own replaceable group so the slot layout stays
                    // stable when the subtitle appears or disappears.
                    composer.startReplaceableGroup(-496346167)
                    if (historySubtitle != null) {
                        Text(
                            historySubtitle,
                            null,
                            PlayHealthColors.TextSecondary,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            PlayHealthTextStyles.BodySmall,
                            composer,
                            0,
                            0,
                            65530
                        )
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(-496333007)
                    for (workout in state.value.recentWorkouts) {
                        // Each iteration reuses the same group key, so remembered click handlers
                        // are matched by list position.
                        composer.startReplaceableGroup(1494343747)
                        // The handler is rebuilt when the navigator or this workout instance
                        // changes, so a row never opens the workout that used to sit at that
                        // position.
                        val invalid = composer.changed(navigator) or composer.changedInstance(workout)
                        var nextSlot = composer.rememberedValue()
                        if (invalid || nextSlot == Composer.Empty) {
                            nextSlot = { navigator.openWorkout(workout) }
                            composer.updateRememberedValue(nextSlot)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = nextSlot as () -> Unit
                        composer.endReplaceableGroup()
                        HistoryItemRow(workout, today, onClick, null, false, composer, 24576, 8)
                    }
                    composer.endReplaceableGroup()
                    NavRow(WorkManager.getHistory(), "Вся история", null, navigator.openHistory, composer, 48, 4)
                    // The icon is built on first use and then reused from the file-level cache by
                    // every instance and every later composition.
                    var icon = taskAlt
                    if (icon == null) {
                        val builder = ImageVector.Builder("Filled.TaskAlt", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
                        val color = SolidColor(Color.Black)
                        val path = PathBuilder()
                        path.moveTo(22.0f, 5.18f)
                        path.lineTo(10.59f, 16.6f)
                        path.lineToRelative(-4.24f, -4.24f)
                        path.lineToRelative(1.41f, -1.41f)
                        path.lineToRelative(2.83f, 2.83f)
                        path.lineToRelative(10.0f, -10.0f)
                        path.lineTo(22.0f, 5.18f)
                        path.close()
                        path.moveTo(19.79f, 10.22f)
                        path.curveTo(19.92f, 10.79f, 20.0f, 11.39f, 20.0f, 12.0f)
                        path.curveToRelative(0.0f, 4.42f, -3.58f, 8.0f, -8.0f, 8.0f)
                        path.reflectiveCurveToRelative(-8.0f, -3.58f, -8.0f, -8.0f)
                        path.curveToRelative(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f)
                        path.curveToRelative(1.58f, 0.0f, 3.04f, 0.46f, 4.28f, 1.25f)
                        path.lineToRelative(1.44f, -1.44f)
                        path.curveTo(16.1f, 2.67f, 14.13f, 2.0f, 12.0f, 2.0f)
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.curveToRelative(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f)
                        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        path.curveToRelative(0.0f, -1.19f, -0.22f, -2.33f, -0.6f, -3.39f)
                        path.lineTo(19.79f, 10.22f)
                        path.close()
                        builder.addPath(path.nodes, fill = color)
                        icon = builder.build()
                        taskAlt = icon
                    }
                    NavRow(icon, "История заданий", null, navigator.openQuestHistory, composer, 48, 4)
                }
            }
            // Содержимое карточки параметров тела
            2 -> {
                val composer = arg1 as Composer
                val bits = (arg2 as Number).toInt()
                if ((bits and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SectionHeader("Параметры тела", "Изменить", navigator.openProfileEdit, composer, 54, 0)
                    val body = state.value.body
                    // today must be non-null for the body card, or this throws
                    // NullPointerException.
                    BodyValuesGrid(body, today!!, composer, 0)
                    Text(
                        "Видны только тебе.",
                        null,
                        PlayHealthColors.TextMuted,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        PlayHealthTextStyles.Caption,
                        composer,
                        6,
                        0,
                        65530
                    )
                }
            }
            // Элемент списка с карточкой параметров тела
            else -> {
                val composer = arg1 as Composer
                val bits = (arg2 as Number).toInt()
                if ((bits and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ProfileCard(
                        null,
                        null,
                        composableLambda(composer, 36507556, true, ProfileScreenLambda(navigator, today, state, 2)),
                        composer,
                        384,
                        3
                    )
                }
            }
        }
        // Every branch, including a skipped one, returns Unit.
        return Unit
    }
}
