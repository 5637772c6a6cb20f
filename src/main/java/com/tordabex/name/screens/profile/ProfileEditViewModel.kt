/*
 * Backs a profile edit form. Three repository streams (user, server profile, birth year) are
 * merged into a single state flow: the editable fields are filled once from the first non-null
 * user, and later emissions update only the class label, body rules and date. submit sends the
 * edited body values as a BodyChange and then emits exactly one event on a buffered channel, the
 * success text, a validation message, or a Done text for any other error kind. For validation
 * errors it first writes per-field errors into the state.
 */
package com.tordabex.name.screens.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.BodyChange
import com.tordabex.name.domain.model.BodyRules
import com.tordabex.name.domain.model.BodyValues
import com.tordabex.name.domain.repository.IProfileV2Repository
import com.tordabex.name.utils.FormatUtils
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileEditViewModel(
    private val repository: IProfileV2Repository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** Source of the current instant, used to derive today's date. */
    private val clock: () -> Instant = Instant::now

    /**
     * Starts with loaded = false and empty fields until a non-null user arrives. focusBody is true
     * only when the "focus" saved-state argument equals "body".
     */
    val _state = MutableStateFlow(
        ProfileEditUiState(
            loaded = false,
            username = "",
            email = "",
            className = "",
            sex = ProfileSex.UNSPECIFIED,
            birthYear = "",
            weight = "",
            height = "",
            original = BodyValues(),
            rules = BodyRules.UNKNOWN,
            errors = emptyMap(),
            saving = false,
            confirm = null,
            focusBody = savedStateHandle.get<String>("focus") == "body",
            today = LocalDate.now(),
        ),
    )
    /**
     * Read-only view of _state for the screen.
     */
    val state: StateFlow<ProfileEditUiState> = _state.asStateFlow()

    /**
     * BUFFERED capacity lets trySend queue events while no collector is active, so submit never
     * suspends to deliver them.
     */
    private val _events = Channel<ProfileEditUiEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, so an event is consumed once.
     */
    val events: Flow<ProfileEditUiEvent> = _events.receiveAsFlow()

    init {
        // Seed the form from the first user emission, then reconcile via an
        // explicit refresh.
        viewModelScope.launch {
            // combine waits until all three flows have emitted, then re-emits the latest triple
            // whenever any one of them changes.
            combine(
                repository.observeUser(),
                repository.observeServerProfile(),
                repository.observeBirthYear(),
            ) { user, server, birthYear ->
                Triple(user, server, birthYear)
            }.collect { (user, server, birthYear) ->
                if (user == null) return@collect
                // Today's date is recomputed on every emission from clock in the system zone, so a
                // refresh after midnight moves it forward.
                val today = clock().atZone(ZoneId.systemDefault()).toLocalDate()
                // Snapshot of the stored body values. On first load it becomes original, which
                // submit later compares against for analytics.
                val edited = BodyValues(
                    sex = user.sex,
                    birthYear = birthYear,
                    heightCm = user.heightCm,
                    weightKg = user.weightKg,
                )
                _state.update { state ->
                    val avatarClass = user.avatar.`class`
                    val classLabel = if (avatarClass == AvatarClass.NOT_SELECTED) {
                        "Не выбран"
                    } else {
                        avatarClass.displayName
                    }
                    // The loaded guard stops later emissions, including the refresh started below,
                    // from overwriting what the user has typed.
                    if (state.loaded) {
                        // Refresh: the typed values stay; only rules, class label and date move.
                        state.copy(
                            className = classLabel,
                            rules = server?.bodyRules ?: state.rules,
                            today = today,
                        )
                    } else {
                        // Null stored values become empty strings. Weight and height are formatted
                        // with one decimal place by FormatUtils.decimal, and missing server rules
                        // fall back to BodyRules.UNKNOWN.
                        state.copy(
                            loaded = true,
                            username = user.username,
                            email = user.email,
                            className = classLabel,
                            sex = edited.sex,
                            birthYear = edited.birthYear?.toString().orEmpty(),
                            weight = edited.weightKg?.let { FormatUtils.decimal(it, 1) }.orEmpty(),
                            height = edited.heightCm?.let { FormatUtils.decimal(it, 1) }.orEmpty(),
                            original = edited,
                            rules = server?.bodyRules ?: BodyRules.UNKNOWN,
                            today = today,
                        )
                    }
                }
            }
        }
        // Runs alongside the collector above. Its results reach the form only through the observed
        // flows.
        viewModelScope.launch { repository.refreshProfile(force = false) }
    }

    /** Dismisses the overlay message. */
    fun dismissConfirm() = _state.update { it.copy(confirm = null) }

    fun submit() {
        // The state is captured before the request, so original and edited reflect the form as it
        // was at tap time.
        val current = _state.value
        val edited = current.edited
        // Old field errors are cleared and saving is set before the request starts.
        _state.update { it.copy(errors = emptyMap(), saving = true) }
        viewModelScope.launch {
            val result = repository.updateBody(
                BodyChange(
                    sex = edited.sex,
                    birthYear = edited.birthYear,
                    weightKg = edited.weightKg,
                    heightCm = edited.heightCm,
                ),
            )
            // saving is reset for every result, success or error.
            _state.update { it.copy(saving = false) }
            when (result) {
                is ApiResult.Ok -> {
                    // Analytics: which body fields actually changed on this save.
                    val before = current.original
                    // Sex counts only when the original was specified, and birth year only when
                    // both values are non-null. For example, 1990 edited to 1992 gives
                    // "birth_year". Weight and height are never listed, and with no changes the
                    // logged value is an empty string.
                    val changed = buildList {
                        if (before.sex != ProfileSex.UNSPECIFIED && edited.sex != before.sex) add("sex")
                        if (before.birthYear != null && edited.birthYear != null && edited.birthYear != before.birthYear) add("birth_year")
                    }
                    // With no delegate set, the safe call skips logging.
                    Analytics.delegate?.logEvent(mapOf("changed" to changed.joinToString(",")), "ph_profile_body_saved")
                    _events.trySend(
                        ProfileEditUiEvent.Done("Параметры сохранены. Новые значения учтутся со следующего дня."),
                    )
                }
                is ApiResult.Err -> when (result.error.kind) {
                    ApiError.Kind.VALIDATION -> {
                        // If details or "fields" is absent or is not a map, mapped ends up empty
                        // and only the message event is sent.
                        val fields = result.error.details?.get("fields") as? Map<*, *>
                        // Server aliases collapse to form keys: "age" and "birth_year" both map to
                        // "birth_year", "weight_kg" maps to "weight", "height" maps to
                        // "height_cm". Unknown keys are dropped, and when two aliases meet, toMap
                        // keeps the last one.
                        val mapped = fields?.mapNotNull { entry ->
                            val key = when (entry.key as? String) {
                                "age", "birth_year"  -> "birth_year"
                                "weight", "weight_kg" -> "weight"
                                "height", "height_cm" -> "height_cm"
                                "sex"                -> "sex"
                                else                 -> null
                            } ?: return@mapNotNull null
                            // A null or blank server text falls back to the generic "check the
                            // values" text.
                            key to (entry.value?.toString()?.takeIf { it.isNotBlank() } ?: "Не удалось сохранить. Проверь значения.")
                        }?.toMap() ?: emptyMap()
                        // Replaces the error map outright rather than merging it with earlier
                        // errors.
                        _state.update { it.copy(errors = mapped) }
                        // Falls back to the same generic text when the error message is null or
                        // blank.
                        _events.trySend(
                            ProfileEditUiEvent.Message(
                                result.error.message?.takeIf { it.isNotBlank() } ?: "Не удалось сохранить. Проверь значения.",
                            ),
                        )
                    }
                    else -> _events.trySend(
                        ProfileEditUiEvent.Done("Сохранено на телефоне — отправим, когда появится сеть."),
                    )
                }
            }
        }
    }
}
