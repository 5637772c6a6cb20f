/*
 * Drives the class-picker screen: it merges the repository's user and class-selected flows with
 * the local pick into one ClassSelectUiState, and sends the chosen avatar through
 * repository.selectClass when confirm is called. The private Choice flow holds only the user's
 * picks, and any field left null falls back to the current avatar, so unpicked style and gender
 * are kept. One-time results go out on the events channel as Message or Done. A profile refresh
 * starts when the view model is created, and confirm does nothing useful until the user flow has
 * emitted a non-null user.
 */
package com.tordabex.name.screens.classes

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.repository.IProfileV2Repository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Выбор класса — вход пути для тех, кто начал без класса.
 *
 * Предпочтения (стиль, пол) берутся из текущего аватара и не затираются,
 * если пользователь не выбрал явно.
 */
class ClassSelectViewModel(
    private val repository: IProfileV2Repository,
    handle: SavedStateHandle,
) : ViewModel() {

    /** Входная точка для аналитики; по умолчанию "profile". */
    private val source: String = handle.get<String>("source").orEmpty().ifBlank { "profile" }

    /**
     * Null fields mean the user has not picked that value yet. Saving is true only while a
     * selectClass call is running.
     */
    private data class Choice(
        val selected: AvatarClass? = null,
        val style: AvatarStyle? = null,
        val gender: AvatarGender? = null,
        val saving: Boolean = false,
    )

    /** Локальный выбор пользователя поверх текущего аватара. */
    private val choice = MutableStateFlow(Choice())

    /**
     * Re-runs whenever any of the three sources emits. stateIn with Eagerly starts collecting at
     * once, so state.value holds the initial value below (loaded = false, no options) until the
     * first combined emission.
     */
    val state: StateFlow<ClassSelectUiState> = combine(
        repository.observeUser(),
        repository.observeClassSelected(),
        choice,
    ) { user, classSelected, selection ->
        val avatar = user?.avatar
        /**
         * If the user or the avatar is null, the fields below come from Avatar()'s defaults.
         */
        val current = avatar ?: Avatar()
        val currentClass = current.`class`
        /**
         * An explicit pick wins; otherwise the current class is preselected unless it is
         * NOT_SELECTED, in which case selected stays null and confirm returns early.
         */
        val selected = selection.selected
            ?: currentClass.takeIf { it != AvatarClass.NOT_SELECTED }
        ClassSelectUiState(
            loaded = user != null,
            options = ClassLabels.SELECTABLE.map { c ->
                val fw = ClassLabels.firmware(c)
                // pickerLine joins the name and the firmware label with " · " when
                // ClassLabels.firmware returns a value, and uses the bare name when it returns
                // null.
                ClassOption(
                    c,
                    name = c.displayName,
                    pickerLine = if (fw != null) "${c.displayName} · $fw" else c.displayName,
                    tagline = when (c) {
                        // Only these six classes have a tagline; any other selectable class gets
                        // an empty string.
                        AvatarClass.WARRIOR -> "держит питание района, когда тот проседает"
                        AvatarClass.WIZARD -> "силой сосредоточенности переписывает зависшие процессы"
                        AvatarClass.ARCHER -> "прокладывает маршруты на дальние расстояния и лучше всех знает город"
                        AvatarClass.MONK -> "задаёт ровный ритм, по которому сверяют часы соседние узлы"
                        AvatarClass.OUTLAW -> "проскальзывает сквозь баги и находит обходные пути"
                        AvatarClass.HEALER -> "латает чужие сбои и держит соседние узлы в строю"
                        else -> ""
                    },
                    primaryStat = ClassLabels.statName(c.primaryStat),
                    secondaryStat = ClassLabels.statName(c.secondaryStat),
                    isCurrent = classSelected == true && c == currentClass,
                )
            },
            selected = selected,
            currentClass = currentClass,
            classSelected = classSelected == true,
            style = selection.style ?: current.style,
            gender = selection.gender ?: current.gender,
            level = current.level,
            saving = selection.saving,
            currentStyle = current.style,
            currentGender = current.gender,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ClassSelectUiState(
            loaded = false,
            options = emptyList(),
            selected = null,
            currentClass = AvatarClass.NOT_SELECTED,
            classSelected = false,
            style = AvatarStyle.PIXEL,
            gender = AvatarGender.MALE,
            level = 1,
            saving = false,
            currentStyle = AvatarStyle.PIXEL,
            currentGender = AvatarGender.MALE,
        ),
    )

    /**
     * BUFFERED lets trySend return without suspending while no screen is collecting. receiveAsFlow
     * hands each event to a single collector. When the buffer is full, trySend fails and the event
     * is lost.
     */
    private val _events = Channel<ClassSelectUiEvent>(Channel.BUFFERED)
    val events: Flow<ClassSelectUiEvent> = _events.receiveAsFlow()

    init {
        // Runs once per view model; the result is ignored because changes arrive through
        // observeUser.
        viewModelScope.launch { repository.refreshProfile(false) }
    }

    /**
     * These three setters only change local state; nothing reaches the server before confirm.
     */
    fun onSelectClass(avatarClass: AvatarClass) = choice.update { it.copy(selected = avatarClass) }

    fun onSelectStyle(style: AvatarStyle) = choice.update { it.copy(style = style) }

    fun onSelectGender(gender: AvatarGender) = choice.update { it.copy(gender = gender) }

    /** Подтвердить выбор. */
    fun confirm() {
        // A single snapshot is taken, so the avatar built below uses the values seen here even if
        // the user changes their picks while the request is running.
        val snapshot = state.value
        val chosen = snapshot.selected ?: return
        // Checks run in order: no selection returns silently, an unloaded profile shows a message,
        // and an active save ignores the repeated call.
        if (!snapshot.loaded) {
            _events.trySend(ClassSelectUiEvent.Message("Сначала подключитесь к серверу."))
            return
        }
        if (snapshot.saving) return
        // Set before the coroutine starts, so once state reflects it, further confirm calls stop
        // at the saving check.
        choice.update { it.copy(saving = true) }
        viewModelScope.launch {
            // Style and gender are the explicit pick or the current avatar's value, and the level
            // is copied unchanged. For example, choosing only a class keeps the existing style and
            // gender.
            val avatar = Avatar(
                `class` = chosen,
                style = snapshot.style,
                gender = snapshot.gender,
                level = snapshot.level,
            )
            val result = repository.selectClass(avatar)
            // Cleared before the result is examined, so both outcomes end with saving false.
            choice.update { it.copy(saving = false) }
            when (result) {
                is ApiResult.Ok -> {
                    Analytics.delegate?.logEvent(
                        mapOf("class" to chosen.name, "source" to source),
                        "ph_class_selected",
                    )
                    _events.trySend(ClassSelectUiEvent.Done("Класс сохранён: ${chosen.displayName}"))
                }
                is ApiResult.Err -> when (result.error.kind) {
                    // A validation error shows the server's text unless it is null or blank, and
                    // then falls back to the generic retry message.
                    ApiError.Kind.VALIDATION ->
                        // Ошибка валидации — показываем сообщение сервера, если оно есть.
                        _events.trySend(
                            ClassSelectUiEvent.Message(
                                result.error.message?.takeIf { it.isNotBlank() }
                                    ?: "Не удалось сохранить класс. Попробуй ещё раз.",
                            ),
                        )
                    else -> {
                        // Оффлайн/сбой — выбор считается отложенным, событие помечается как queued.
                        Analytics.delegate?.logEvent(
                            mapOf("class" to chosen.name, "source" to source, "queued" to true),
                            "ph_class_selected",
                        )
                        // Every non-validation error kind is also reported as Done, with the same
                        // analytics event marked queued = true.
                        _events.trySend(
                            ClassSelectUiEvent.Done("Класс сохранён на телефоне — отправим, когда появится сеть."),
                        )
                    }
                }
            }
        }
    }
}
