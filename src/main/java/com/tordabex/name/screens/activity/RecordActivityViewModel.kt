/*
 * Drives a workout-recording screen whose whole state lives in one StateFlow of RecordUiState that
 * the screen only reads. Each input setter updates that state and then calls onInputChanged, which
 * publishes preview parameters; a debounced collector turns them into a Ready or Unavailable
 * preview and remembers the last good estimate in lastPreview. Submitting first looks for the same
 * workout stored within two minutes: a match parks the entry in pendingRepeat behind a prompt,
 * otherwise save sends it with the remembered estimate. The saving and saved flags in the state
 * gate repeated submits.
 */
package com.tordabex.name.screens.activity

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.activity.ActivityCatalog
import com.tordabex.name.activity.ActivitySpec
import com.tordabex.name.activity.Measure
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.data.repository.QuestsUserSource
import com.tordabex.name.database.dao.ActivityDao
import com.tordabex.name.database.dao.QuestDao
import com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase
import com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase.PreviewData
import com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase.PreviewParams
import com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase.PreviewResult
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase
import com.tordabex.name.domain.usecase.activity.SubmitActivityUseCase.SubmitResult
import com.tordabex.name.update.AppUpdateGate
import com.tordabex.name.utils.FormatUtils
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Logic of the workout-recording screen. UI holds state only: the catalogue
// and quest presets come from RecordRules, the preview goes through
// PreviewActivityUseCase, the record is written through SubmitActivityUseCase.
// The quest type chips and the full catalogue are always shown together.
class RecordActivityViewModel(
    savedStateHandle: SavedStateHandle,
    private val submitActivityUseCase: SubmitActivityUseCase,
    private val previewActivityUseCase: PreviewActivityUseCase,
    private val activityDao: ActivityDao,
    private val questDao: QuestDao,
    private val userSource: QuestsUserSource,
    private val gate: AppUpdateGate,
) : ViewModel() {

    /**
     * Every timestamp used for the repeat check and for the saved record comes from this one
     * function.
     */
    private val clock: () -> Long = System::currentTimeMillis

    /**
     * A missing or blank argument both become null, so later checks only need questId != null.
     */
    private val questId: String? = savedStateHandle.get<String>("questId").orEmpty().ifBlank { null }
    private val questTypes: List<String>

    init {
        val raw = savedStateHandle.get<String>("types").orEmpty()
        // Unknown names are dropped because spec returns null for them, and the set collapses
        // duplicates.
        val allowed = raw.split(',').mapNotNullTo(mutableSetOf()) { RecordRules.spec(it)?.api }
        // Order follows the catalogue, not the argument: with TYPES [a, b] and "b,x,a" the result
        // is [a, b].
        questTypes = RecordRules.TYPES.map { it.api }.filter { it in allowed }
    }

    private val _state = MutableStateFlow(
        RecordUiState(
            RecordRules.TYPES.map {
                // Every catalogue type becomes a chip, and only the quest's types carry the true
                // flag.
                RecordTypeUi(it.api, it.title, it.iconKey, it.measure, it.api in questTypes)
            },
            null,
            null,
            0,
            "",
            5,
            RecordPreviewUi.Hidden,
            null,
            false,
            null,
            null,
        ),
    )
    val state: StateFlow<RecordUiState> = _state.asStateFlow()

    // Parameters of the preview request. The debounce keeps typing from
    // triggering a request per keystroke. Params only reach the flow when
    // everything is filled in, so Loading is completed by the collector.
    private val previewParams = MutableStateFlow<PreviewParams?>(null)

    // Last successful preview; save passes its XP and energy estimate along
    // with the entry when the inputs still match.
    private var lastPreview: Pair<PreviewParams, PreviewData>? = null

    // Whether the red-zone telemetry event was already sent from this screen.
    private var redZoneReported = false

    // The entry that triggered the repeat dialog — committed on confirm.
    private var pendingRepeat: RecordEntry? = null

    /**
     * Initializers run in textual order, so this block must stay below previewParams and the
     * questTypes init: selectType below calls onInputChanged, which writes previewParams.
     */
    init {
        viewModelScope.launch {
            // collectLatest cancels a request still in flight when newer params arrive, and the
            // rethrow below lets that cancellation end the request instead of turning it into an
            // error preview.
            previewParams.debounce(800L).collectLatest { params ->
                if (params == null) return@collectLatest
                val result = try {
                    previewActivityUseCase(params)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    PreviewResult.Error(e.message ?: "preview failed")
                }
                // Discard if the input already changed.
                if (previewParams.value != params) return@collectLatest
                // If the type has no spec, the result is dropped and the preview keeps its current
                // value.
                val spec = RecordRules.spec(params.type) ?: return@collectLatest
                val preview = when (result) {
                    is PreviewResult.Success -> ready(spec, params, result.data)
                    is PreviewResult.Cached -> ready(spec, params, result.data)
                    is PreviewResult.RateLimited, is PreviewResult.Error -> {
                        // Forgetting the old estimate keeps save from sending XP and energy
                        // figures that no longer match the inputs.
                        lastPreview = null
                        RecordPreviewUi.Unavailable()
                    }
                }
                _state.update { it.copy(preview = preview) }
            }
        }

        // Pre-select the first quest type; in the free-form log the user
        // chooses the workout type themselves.
        questTypes.firstOrNull()?.let { selectType(it) }

        questId?.let { id ->
            viewModelScope.launch {
                val title = try {
                    // A blank title counts as no title, so the state keeps its earlier value.
                    questDao.getQuestById(id)?.title?.takeIf { it.isNotBlank() }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("RecordActivityVM", "Failed to read the quest title", e)
                    null
                }
                if (title != null) _state.update { it.copy(questTitle = title) }
            }
        }
    }

    // --- types and measurements --------------------------------------------

    fun selectType(api: String) {
        // An unknown type name leaves the state untouched.
        val spec = RecordRules.spec(api) ?: return
        // Reselecting the current type keeps its duration and repetitions.
        if (_state.value.selectedApi == spec.api) return
        // Duration resets to the default of the new type.
        _state.update {
            it.copy(
                selectedApi = spec.api,
                durationSec = RecordRules.timeInput(spec)?.defaultSeconds ?: 0,
                repsText = "",
                error = null,
            )
        }
        onInputChanged()
    }

    fun setDurationSec(seconds: Int) {
        val spec = RecordRules.spec(_state.value.selectedApi) ?: return
        val bounds = RecordRules.timeInput(spec) ?: return
        _state.update {
            // Minute-based types round to whole minutes.
            val stepped = when (spec.measure) {
                // Adding 30 before the floor division rounds to the nearest minute, with halves
                // going up: 89 becomes 60 and 90 becomes 120, and the bounds are applied after
                // rounding.
                Measure.MIN -> Math.floorDiv(seconds + 30, 60) * 60
                else -> seconds
            }
            it.copy(durationSec = stepped.coerceIn(bounds.minSeconds, bounds.maxSeconds), error = null)
        }
        onInputChanged()
    }

    /**
     * It goes through setDurationSec, so rounding and clamping apply: a minute type at 300 seconds
     * with a delta of 60 lands on 360.
     */
    fun stepDuration(deltaSec: Int) = setDurationSec(_state.value.durationSec + deltaSec)

    fun setReps(text: String) {
        // Only digits are kept, at most five: "12a345678" becomes "12345".
        _state.update { it.copy(repsText = text.filter(Char::isDigit).take(5), error = null) }
        onInputChanged()
    }

    fun setRpe(value: Int) {
        // Out-of-range values are clamped, so 0 becomes 1 and 14 becomes 10.
        _state.update { it.copy(rpe = value.coerceIn(1, 10)) }
        onInputChanged()
    }

    // --- preview -------------------------------------------------------------

    private fun onInputChanged() {
        val entry = _state.value.entry
        // Without a complete entry there is nothing to estimate, so params are cleared and the
        // preview is hidden.
        if (entry == null) {
            previewParams.value = null
            _state.update { it.copy(preview = RecordPreviewUi.Hidden) }
            return
        }
        val params = PreviewParams(
            entry.spec.api,
            entry.durationSec?.let { ActivityCatalog.minutesForSeconds(it) },
            entry.repetitions,
            entry.rpe,
            entry.durationSec,
        )
        // Equal params must return before Loading is shown: a StateFlow does not emit a value
        // equal to its current one, so the collector would never replace that Loading.
        if (params == previewParams.value) return
        // Loading right away, without waiting for the debounce.
        _state.update { it.copy(preview = RecordPreviewUi.Loading) }
        previewParams.value = params
    }

    // XP, energy and the red zone come from the server; known flags become
    // user-facing hints.
    private fun ready(spec: ActivitySpec, params: PreviewParams, data: PreviewData): RecordPreviewUi.Ready {
        // This side effect is what save later compares against the entry being submitted.
        lastPreview = params to data
        val energy = data.energy
        val redZone = (energy?.redZone == true) || "RED_ZONE" in data.flags
        // Reported once per screen, not on every preview cycle.
        if (redZone && !redZoneReported) {
            redZoneReported = true
            Analytics.delegate?.logEvent(
                "ph_energy_red_zone_warning_shown",
                mapOf("type" to spec.api),
            )
        }
        val xpGain = data.estimatedXp
        val xpLabel = FormatUtils.xpGain(xpGain)
        val energyCost = energy?.let {
            // A negative balance is written with a typographic minus: -15 becomes "−15".
            val remaining = if (it.remainingAfter < 0) {
                "\u2212${kotlin.math.abs(it.remainingAfter)}"
            } else {
                it.remainingAfter.toString()
            }
            "\u2212${it.cost}\u00a0% энергии · останется $remaining\u00a0%"
        }
        val flags = buildList {
            if (redZone || "RED_ZONE" in data.flags) {
                // The red-zone hint is skipped when the EXHAUSTED flag is present.
                if ("EXHAUSTED" !in data.flags) {
                    add("Красная зона: часть опыта — в долг у завтрашнего дня")
                }
            }
            data.warningMessage?.let {
                // In the red zone, a server warning whose normalized text already contains the
                // debt phrase is dropped so the same message is not shown twice.
                if (!redZone ||
                    !RecordRules.normalize(it).contains(RecordRules.normalize("в долг у завтрашнего дня"))
                ) {
                    add(it)
                }
            }
            data.flags.forEach { flag ->
                val text = when (flag) {
                    "TOO_OLD" -> "Запись старше 3 суток — в дневник без опыта"
                    "TIME_OVERLAP" -> "Время пересекается с другой записью — засчитаем только новые минуты"
                    "REPS_CAPPED" -> "Засчитаем не все повторы: у одной записи есть предел"
                    "DURATION_CAPPED" -> (spec.maxMinutes ?: spec.maxSeconds?.let { it / 60 })
                        ?.let { max -> "За одну запись засчитывается не больше $max\u00a0мин" }
                        ?: "Засчитаем не всё время: у одной записи есть предел"
                    else -> null
                }
                if (text != null) add(text)
            }
        }.distinct()
        return RecordPreviewUi.Ready(xpGain, xpLabel, energyCost, redZone, flags)
    }

    // --- save ------------------------------------------------------------------

    fun submit() {
        val state = _state.value
        // Once a save has succeeded, or while one is running, further taps do nothing.
        if (state.saved != null || state.saving) return
        // An incomplete entry returns without touching the saving flag.
        val entry = state.entry ?: return
        // saving is set synchronously, before the coroutine starts, so a second tap in the same
        // frame is already rejected.
        _state.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            submit(entry)
        }
    }

    private suspend fun submit(entry: RecordEntry) {
        val now = clock()
        // Repeat check: the latest workout recorded less than 2 min ago with
        // the same type and measurement value.
        val recent = recentEntries(now)
            .filter { kotlin.math.abs(now - it.timestamp) < 120_000L }
            .filter { RecordRules.spec(it.api)?.api == entry.spec.api }
            .filter {
                when (entry.spec.measure) {
                    Measure.REPS -> it.repetitions == entry.repetitions
                    Measure.SEC, Measure.MIN -> it.durationSec == entry.durationSec
                }
            }
            .maxByOrNull { it.timestamp }
        // On a match nothing is saved: the entry waits in pendingRepeat and saving is released
        // so the dialog can answer.
        if (recent != null) {
            pendingRepeat = entry
            // The difference is floored at zero, so a future timestamp reads as "только что".
            val seconds = ((now - recent.timestamp).coerceAtLeast(0L) / 1000).toInt()
            val ago = when {
                seconds < 5 -> "только что"
                seconds < 60 -> "$seconds\u00a0с назад"
                else -> "${seconds / 60}\u00a0мин ${seconds % 60}\u00a0с назад"
            }
            // Repetitions take precedence over duration; durations read 45 → "45 с", 60 → "1 мин"
            // and 90 → "1 мин 30 с".
            val amount = entry.repetitions?.let { reps ->
                "$reps\u00a0" + QuestLabels.plural(reps, "повтор", "повтора", "повторов")
            } ?: entry.durationSec?.let { duration ->
                val total = duration.coerceAtLeast(0)
                val minutes = total / 60
                val secs = total % 60
                when {
                    minutes == 0 -> "$secs\u00a0с"
                    secs == 0 -> "$minutes\u00a0мин"
                    else -> "$minutes\u00a0мин $secs\u00a0с"
                }
            } ?: ""
            val message = "Такая же запись (${entry.spec.title} · $amount) была $ago. " +
                "Если это новый подход — добавим его отдельной записью."
            _state.update {
                it.copy(repeatPrompt = RepeatPromptUi(message), saving = false)
            }
            return
        }
        // No match, so the entry is saved with the same timestamp that was used for the check.
        save(entry, now)
    }

    fun confirmRepeat() {
        // Clearing before the launch makes a second confirm a no-op.
        val entry = pendingRepeat ?: return
        pendingRepeat = null
        _state.update { it.copy(repeatPrompt = null, saving = true) }
        viewModelScope.launch {
            // A confirmed repeat is stamped with a fresh time, not the time of the first tap.
            save(entry, clock())
        }
    }

    fun dismissRepeat() {
        pendingRepeat = null
        // saving was already released when the prompt was shown, so only the prompt is cleared.
        _state.update { it.copy(repeatPrompt = null) }
    }

    private suspend fun save(entry: RecordEntry, now: Long) {
        val entryParams = PreviewParams(
            entry.spec.api,
            entry.durationSec?.let { ActivityCatalog.minutesForSeconds(it) },
            entry.repetitions,
            entry.rpe,
            entry.durationSec,
        )
        // The client estimate is attached only when the last successful preview was computed for
        // exactly these inputs; otherwise both values are sent as null.
        val clientPreview = lastPreview?.takeIf { (params, _) ->
            params == entryParams
        }?.second
        val result = try {
            submitActivityUseCase(
                entry.toSubmitParams(
                    timestamp = Instant.ofEpochMilli(now),
                    clientXpGain = clientPreview?.estimatedXp,
                    clientEnergyCost = clientPreview?.energy?.cost,
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SubmitResult.Error(e)
        }
        when (result) {
            is SubmitResult.Success -> clearPreviewCache()
            is SubmitResult.ValidationError -> {
                _state.update { it.copy(saving = false, error = result.message) }
                return
            }
            is SubmitResult.Error -> {
                Log.e("RecordActivityVM", "Failed to save the workout", result.exception)
                _state.update {
                    it.copy(saving = false, error = "Не удалось сохранить тренировку. Попробуй ещё раз")
                }
                return
            }
        }
        // The gate decides the status text: when an update is required, the entry is reported as
        // kept on the phone.
        val updateRequired = gate.isRequired
        Analytics.delegate?.logEvent(
            "ph_activity_submit",
            mapOf(
                "type" to entry.spec.api,
                "measure" to when (entry.spec.measure) {
                    Measure.MIN -> "min"
                    Measure.SEC -> "sec"
                    Measure.REPS -> "reps"
                },
                "offline" to (_state.value.preview is RecordPreviewUi.Unavailable),
                "from_quest" to (questId != null && entry.spec.api in questTypes),
            ),
        )
        val statusText = if (updateRequired) {
            "Сохранено на телефоне. Отправим после обновления приложения"
        } else {
            "Опыт начислит сервер после отправки"
        }
        // Setting saved makes every later submit call return early.
        _state.update { it.copy(saving = false, saved = SavedUi(statusText, updateRequired)) }
    }

    // Drops cached previews after a successful save; failures are only logged.
    private suspend fun clearPreviewCache() {
        try {
            previewActivityUseCase.clearCache()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("RecordActivityVM", "Failed to clear the preview cache", e)
        }
    }

    // --- the last few entries for duplicate checking -------------------------

    private suspend fun recentEntries(now: Long): List<RecentEntry> = try {
        // Without a resolved user the list is empty, and the entry is saved without a repeat
        // check.
        val userId = userSource.resolveUserId() ?: return emptyList()
        activityDao.getUserActivitiesInPeriod(
            userId = userId,
            fromTimestamp = now - 120_000L,
            toTimestamp = now + 120_000L,
        ).map { entity ->
            RecentEntry(
                api = entity.activityType,
                durationSec = entity.durationSec ?: entity.durationMin.takeIf { it > 0 }?.let { it * 60 },
                repetitions = entity.repetitions.takeIf { it > 0 },
                timestamp = entity.timestamp,
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("RecordActivityVM", "Failed to read recent workouts", e)
        // A failed read also yields an empty list, so the save goes ahead without a repeat check.
        emptyList()
    }

}
