/*
 * Backs an add-friend sheet in which a player is found by nickname or by friend code and sent a
 * friend request. All form data lives in one state flow, and finished sends are reported as
 * one-shot events through a channel. A sheet opened with a request goes through
 * consumeInitialRequest; otherwise it calls open. lookupCode validates the code and asks the
 * repository who owns it, and send checks the form before doSend posts the request and turns the
 * reply into state or an event. lookupJob is shared by the lookup and code-editing paths so that
 * only the newest lookup can write its result.
 */
package com.tordabex.name.screens.social

import androidx.compose.ui.platform.ClipboardManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.deeplink.InviteLinkParser
import com.tordabex.name.domain.model.FriendRequestSource
import com.tordabex.name.domain.model.LookupRelation
import com.tordabex.name.domain.model.SendResult
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.screens.update.UpdateSheetController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddFriendViewModel @Inject constructor(
    private val repository: ISocialRepository,
    private val updateSheetController: UpdateSheetController,
) : ViewModel() {

    /**
     * Holds every field of the form. Changes go through update, except in consumeInitialRequest,
     * which replaces the whole value.
     */
    internal val _state = MutableStateFlow(AddFriendUiState())
    val state: StateFlow<AddFriendUiState> = _state.asStateFlow()

    /**
     * The buffer keeps Done events sent with trySend until the screen collects them, and
     * receiveAsFlow hands each event to a single collector once.
     */
    private val _events = Channel<AddFriendUiEvent>(Channel.BUFFERED)
    val events: Flow<AddFriendUiEvent> = _events.receiveAsFlow()

    /**
     * Holds the lookup in flight. A new lookup or a code edit cancels it, so a late reply cannot
     * overwrite newer input.
     */
    private var lookupJob: Job? = null

    /** Вызывается при открытии: определяет, нужен ли consent. */
    fun open() {
        viewModelScope.launch {
            // first() takes only the current profile. A null profile or a null consent flag leaves
            // consentRequired unchanged, because only an explicit false sets it.
            val me = repository.observeMe().first()
            if (me?.consentGranted == false) {
                _state.update { it.copy(consentRequired = true) }
            }
        }
    }

    /**
     * A request handed over when the sheet opens (an invite link, a leaderboard row): the form
     * starts from it, and a code is looked up at once.
     */
    fun consumeInitialRequest(request: AddFriendRequest) {
        lookupJob?.cancel()
        // Building a fresh state drops any earlier error, lookup result or sending flag. A request
        // with a code opens in CODE mode; otherwise the sheet opens in NICKNAME mode.
        _state.value = AddFriendUiState(
            mode = if (request.code != null) AddFriendMode.CODE else AddFriendMode.NICKNAME,
            nickname = request.nickname.orEmpty(),
            codeInput = request.code.orEmpty(),
            source = request.source,
        )
        // open() only launches a coroutine, so the lookup below starts without waiting for the
        // consent check.
        open()
        if (request.code != null) lookupCode()
    }

    fun setNickname(value: String) {
        // The input is capped at 200 characters, and clearing the error hides a stale message as
        // soon as the user edits.
        _state.update { it.copy(nickname = value.take(200), error = null) }
    }

    fun setConsentChecked(checked: Boolean) {
        _state.update { it.copy(consentChecked = checked, error = null) }
    }

    fun pasteFromClipboard(clipboard: ClipboardManager) {
        // An empty or blank clipboard returns early and leaves the current input untouched.
        val text = clipboard.getText()?.text?.takeIf { it.isNotBlank() } ?: return
        setCode(text)
        lookupCode()
    }

    fun setCode(value: String) {
        // Any change to the code makes an earlier lookup irrelevant, so it is cancelled and its
        // result and spinner are cleared.
        lookupJob?.cancel()
        _state.update {
            it.copy(codeInput = value.take(200), lookup = null, error = null, lookupLoading = false)
        }
    }

    /** Проверить код → показать карточку игрока. */
    fun lookupCode() {
        val raw = _state.value.codeInput
        val parsed = parsedCode(raw)
        // Input that parses neither as a link nor as a code gets the link message when it looks
        // like an invite link, and the code message otherwise.
        if (parsed == null) {
            _state.update {
                it.copy(error = if (isInviteLink(raw)) ERROR_LINK else ERROR_CODE, lookup = null)
            }
            return
        }
        val (code, isLink) = parsed
        // An 8-character code is shown split in the middle, so K7M2QX9P becomes K7M2-QX9P. Codes
        // of other lengths are shown as normalized.
        val shown = if (code.length == 8) "${code.substring(0, 4)}-${code.substring(4)}" else code
        _state.update {
            it.copy(
                codeInput = shown,
                error = null,
                lookupLoading = true,
                // Вставленная ссылка получает источник LINK; ручной ввод — CODE;
                // значение, проложенное deep link'ом, сохраняется.
                source = when {
                    isLink -> FriendRequestSource.LINK
                    // Once the source is LINK, it stays LINK on later manual lookups, so a request
                    // that came from a link keeps that source.
                    it.source != FriendRequestSource.LINK -> FriendRequestSource.CODE
                    else -> FriendRequestSource.LINK
                },
            )
        }
        lookupJob?.cancel()
        lookupJob = viewModelScope.launch {
            // A known relation still stores the lookup, but sets an error message. Other relations
            // leave the error empty.
            when (val res = repository.lookup(code)) {
                is ApiResult.Ok -> {
                    val lookup = res.value
                    val msg = when (lookup.relation) {
                        LookupRelation.SELF -> "Это твой код"
                        LookupRelation.FRIEND -> "Вы уже друзья"
                        LookupRelation.OUTGOING -> "Заявка уже отправлена — ждём ответа"
                        else -> null
                    }
                    _state.update { it.copy(lookupLoading = false, lookup = lookup, error = msg) }
                }
                is ApiResult.Err -> _state.update {
                    it.copy(
                        lookupLoading = false,
                        lookup = null,
                        error = SocialLabels.errorText(res.error, "Не удалось найти игрока"),
                    )
                }
            }
        }
    }

    /** Отправить заявку (по нику или уже подтверждённому коду). */
    fun send() {
        val s = _state.value
        // Stops a second tap from posting a duplicate request while one is in flight.
        if (s.sending) return
        // Источник берётся из стейта.
        val source = s.source
        when (s.mode) {
            AddFriendMode.NICKNAME -> {
                val nickname = s.nickname.trim()
                // After trimming, a nickname must be 1 to 30 characters. Anything else returns
                // silently without an error.
                if (nickname.isEmpty() || nickname.length >= 31) return
                if (s.consentRequired && !s.consentChecked) return
                doSend(nickname = nickname, code = null, source = source)
            }
            AddFriendMode.CODE -> {
                if (!s.canConfirmCode) return
                // The displayed form, such as K7M2-QX9P, is parsed back into the normalized code.
                // The link flag is dropped because the source comes from state.
                val code = parsedCode(s.codeInput)?.first ?: return
                doSend(nickname = null, code = code, source = source)
            }
        }
    }

    private fun doSend(nickname: String?, code: String?, source: FriendRequestSource) {
        // consent передаётся, только если он требуется и отмечен.
        val consent = _state.value.consentRequired && _state.value.consentChecked
        // sending is set before the coroutine starts, so the guard in send sees it at once.
        _state.update { it.copy(sending = true, error = null) }
        viewModelScope.launch {
            when (val res = repository.sendRequest(nickname, code, source, consent)) {
                is ApiResult.Ok -> {
                    val out = res.value
                    // События аналитики: результат заявки и, если было дано, согласие.
                    Analytics.delegate?.logEvent(
                        mapOf("source" to source.name, "result" to out.result.name),
                        "ph_friend_request_sent",
                    )
                    if (consent) {
                        Analytics.delegate?.logEvent(mapOf("granted" to true), "ph_friends_consent")
                    }
                    // After a successful send the server has the consent, so the checkbox is no
                    // longer shown.
                    _state.update { it.copy(sending = false, consentRequired = false) }
                    val msg = when (out.result) {
                        SendResult.SENT -> "Заявка отправлена"
                        SendResult.ALREADY_PENDING -> "Заявка уже отправлена — ждём ответа"
                        // With a null or blank username, the generic success text is used.
                        SendResult.ACCEPTED -> out.username
                            ?.takeIf { it.isNotBlank() }
                            ?.let { "Вы теперь друзья с $it!" } ?: "Вы теперь друзья!"
                        SendResult.ALREADY_FRIENDS -> "Вы уже друзья"
                    }
                    // The result text leaves as a Done event, not as state.
                    _events.trySend(AddFriendUiEvent.Done(msg))
                }
                is ApiResult.Err -> {
                    val err = res.error
                    // Only a CONFLICT carrying this code is treated as missing consent. The box is
                    // unticked so the user has to confirm it again.
                    if (err.kind == ApiError.Kind.CONFLICT && err.code == CODE_FRIENDS_CONSENT_REQUIRED) {
                        // Сервер требует согласие — просим проставить галку.
                        _state.update {
                            it.copy(
                                sending = false,
                                consentRequired = true,
                                consentChecked = false,
                                error = "Чтобы добавлять друзей, отметь согласие на показ профиля друзьям",
                            )
                        }
                    } else if (err.kind == ApiError.Kind.UPDATE_REQUIRED) {
                        // Показываем боттом-шит обновления; форма отпускается без ошибки.
                        _state.update { it.copy(sending = false) }
                        // An update-required error leaves no error text on the form and asks the
                        // update sheet to show.
                        updateSheetController.request()
                    } else {
                        _state.update {
                            it.copy(
                                sending = false,
                                error = SocialLabels.errorText(err, "Не удалось отправить заявку"),
                            )
                        }
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Compared with the error code of a CONFLICT response in doSend.
         */
        const val CODE_FRIENDS_CONSENT_REQUIRED = "FRIENDS_CONSENT_REQUIRED"

        /** Ошибки ввода invite-ссылки или кода. */
        const val ERROR_LINK =
            "Ссылка-приглашение недействительна. Попроси друга прислать её ещё раз " +
                "или введи код — 8 символов, например K7M2-QX9P"
        /**
         * Shown when non-link input fails to parse as a code.
         */
        const val ERROR_CODE = "Код друга — 8 символов, например K7M2-QX9P"

        /** Вставленный инвайт-URL → его код и true; сырой код → нормализованный код и false. */
        fun parsedCode(raw: String): Pair<String, Boolean>? =
            InviteLinkParser.parse(raw)?.let { it.code to true }
                ?: InviteLinkParser.normalizeCode(raw)?.let { it to false }

        /**
         * Used only to choose between the two input error messages.
         */
        fun isInviteLink(raw: String): Boolean = InviteLinkParser.isInviteLink(raw)
    }
}
