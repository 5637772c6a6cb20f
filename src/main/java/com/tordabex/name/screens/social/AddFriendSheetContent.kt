/*
 * Builds the add-friend bottom sheet, which has two tabs: one to find a player by nickname and one
 * by friend code. It holds the input fields wired to AddFriendViewModel actions, an optional
 * consent checkbox, an error line, and a send button whose enabled state and hint are derived from
 * AddFriendUiState. AddFriendSheet collects the model's state and passes each snapshot down to
 * AddFriendSheetContent. The content reports changes through model calls, or through a direct
 * update of model._state when the tab changes. Result events reach onDone via
 * collectAddFriendEvents inside a LaunchedEffect keyed on the model, and a MutableState flag
 * shared by both composables opens the consent document dialog outside the sheet.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.tordabex.name.domain.model.FriendRequestSource
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.domain.model.LookupRelation
import com.tordabex.name.ui.components.LegalDocumentDialog
import com.tordabex.name.ui.components.PlayHealthTabs
import com.tordabex.name.ui.components.TabItem
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import kotlinx.coroutines.flow.update

/**
 * Draws everything from the state snapshot it is given and keeps no state of its own beyond
 * remembered lambdas, so the display changes only when the model emits a new AddFriendUiState.
 * showDocument is only written here; AddFriendSheet reads it.
 */
@Composable
internal fun AddFriendSheetContent(
    model: AddFriendViewModel,
    state: AddFriendUiState,
    clipboard: ClipboardManager,
    showDocument: MutableState<Boolean>,
) {
    // imePadding lifts the fields above the soft keyboard, and navigationBarsPadding keeps the
    // bottom button clear of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = "Добавить друга",
            color = PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.H3,
        )
        // Tab ids must equal AddFriendMode constant names. selectedTabId uses state.mode.name, and
        // onTabSelected parses the id with AddFriendMode.valueOf, which throws
        // IllegalArgumentException for any other string. remember(model) keeps one lambda across
        // recompositions until the model changes.
        PlayHealthTabs(
            tabs = listOf(
                TabItem(id = "NICKNAME", label = "По нику"),
                TabItem(id = "CODE", label = "По коду"),
            ),
            selectedTabId = state.mode.name,
            onTabSelected = remember(model) {
                { id: String ->
                    val mode = AddFriendMode.valueOf(id)
                    // Смена режима подстраивает источник заявки и сбрасывает ошибку.
                    model._state.update { s ->
                        s.copy(
                            mode = mode,
                            source = when {
                                // Leaderboard and link sources survive only the tab they belong
                                // to. For example, source LINK plus the NICKNAME tab becomes
                                // NICKNAME, while source LINK plus the CODE tab stays LINK.
                                mode == AddFriendMode.NICKNAME && s.source != FriendRequestSource.LEADERBOARD ->
                                    FriendRequestSource.NICKNAME
                                mode == AddFriendMode.CODE && s.source != FriendRequestSource.LINK -> FriendRequestSource.CODE
                                else -> s.source
                            },
                            error = null,
                        )
                    }
                }
            },
        )

        // Only one input is shown at a time. The tab update copies the state and changes only
        // mode, source and error, so nickname and codeInput keep their text when the user switches
        // tabs.
        when (state.mode) {
            AddFriendMode.NICKNAME -> {
                // Both the IME Send action and the primary button call model.send(). The canSend
                // check computed below is applied only to the button.
                OutlinedTextField(
                    value = state.nickname,
                    onValueChange = model::setNickname,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Ник") },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                    keyboardActions = KeyboardActions(
                        onSend = remember<KeyboardActionScope.() -> Unit>(model) { { model.send() } },
                    ),
                    singleLine = true,
                    colors = fieldColors(),
                )
                Text(
                    text = "Нужен точный ник. Если игрок принимает заявки только по коду, попроси у него код.",
                    color = PlayHealthColors.TextMuted,
                    style = PlayHealthTextStyles.Caption,
                )
            }
            AddFriendMode.CODE -> {
                // The field accepts a bare code or a link. KeyboardCapitalization.Characters only
                // asks the soft keyboard for capitals, so pasted or mixed-case text reaches
                // setCode as typed. The Search IME action starts a lookup, not a send.
                OutlinedTextField(
                    value = state.codeInput,
                    onValueChange = model::setCode,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Код друга") },
                    placeholder = { Text("Код или ссылка") },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                        imeAction = ImeAction.Search,
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = remember<KeyboardActionScope.() -> Unit>(model) { { model.lookupCode() } },
                    ),
                    singleLine = true,
                    colors = fieldColors(),
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Reads from the ClipboardManager handed in by AddFriendSheet. The lambda is
                    // keyed on both clipboard and model, so a change to either builds a new one.
                    TextButton(onClick = remember(clipboard, model) { { model.pasteFromClipboard(clipboard) } }) {
                        Text("Вставить", color = PlayHealthColors.Accent)
                    }
                    // Find is disabled for blank or whitespace-only input and while a lookup is
                    // running. The Search key above calls lookupCode without this check.
                    TextButton(
                        onClick = remember(model) { { model.lookupCode() } },
                        enabled = state.codeInput.isNotBlank() && !state.lookupLoading,
                    ) {
                        Text("Найти", color = PlayHealthColors.Accent, fontWeight = FontWeight.Bold)
                    }
                }
                if (state.lookupLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(4.dp),
                        color = PlayHealthColors.NeonGreen,
                    )
                }
                // The result card appears only once the model holds a lookup. The name gets the
                // class in parentheses when SocialLabels.className returns non-null, otherwise it
                // is the bare username. NONE and INCOMING turn it into a question, while OUTGOING,
                // FRIEND and SELF show only the name. The when is exhaustive, so a new
                // LookupRelation constant will not compile until it is handled here.
                state.lookup?.let { lookup ->
                    val cls = SocialLabels.className(lookup.characterClass)
                    val who = cls?.let { "${lookup.username} ($it)" } ?: lookup.username
                    val status = when (lookup.relation) {
                        LookupRelation.NONE -> "Добавить $who в друзья?"
                        LookupRelation.INCOMING -> "Заявка от $who уже ждёт ответа. Добавить в друзья?"
                        LookupRelation.OUTGOING,
                        LookupRelation.FRIEND,
                        LookupRelation.SELF,
                        -> who
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(PlayHealthColors.CardBackground)
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The avatar is drawn from the looked-up class with an empty loadout at a
                        // fixed 40 dp.
                        PlayerAvatar(lookup.characterClass, null, Loadout.EMPTY, 40.dp)
                        Spacer(Modifier.width(10.dp))
                        Text(
                            text = status,
                            color = PlayHealthColors.TextPrimary,
                            style = PlayHealthTextStyles.Body,
                        )
                    }
                }
            }
        }

        // The checkbox shows only while the model reports consent as required. The unkeyed
        // remember captures showDocument from the first composition, which works because
        // AddFriendSheet always passes the same remembered MutableState.
        if (state.consentRequired) {
            ConsentCheckbox(
                checked = state.consentChecked,
                onCheckedChange = remember(model) { { checked: Boolean -> model.setConsentChecked(checked) } },
                onReadDocument = remember { { showDocument.value = true } },
            )
        }

        state.error?.let {
            Text(text = it, color = PlayHealthColors.Warning, style = PlayHealthTextStyles.BodySmall)
        }

        // Sending is checked first, so while a request is in flight both modes show the same
        // progress label.
        val sendLabel = when {
            state.sending -> "Отправляем…"
            state.mode == AddFriendMode.NICKNAME -> "Отправить заявку"
            else -> "Добавить в друзья"
        }
        // In nickname mode the trimmed length must be 1 to 30 (until excludes 31). For example, "
        // abc " trims to 3 and is allowed, while 31 characters disables the button. Code mode
        // relies entirely on state.canConfirmCode.
        val canSend = if (state.mode == AddFriendMode.NICKNAME) {
            val nicknameLen = state.nickname.trim().length
            nicknameLen in 1 until 31 && !state.sending &&
                (!state.consentRequired || state.consentChecked)
        } else {
            state.canConfirmCode
        }
        // Подсказка, почему кнопка отправки неактивна.
        val sendHint = when {
            // No hint is shown while a send or lookup is running or an error is visible, so the
            // error text is not joined by a hint. After that the first matching branch wins. In
            // code mode with no lookup, blank input asks for a code and non-blank input asks to
            // press Find. The consent hint appears only once the input checks pass.
            state.sending || state.lookupLoading || state.error != null -> null
            state.mode == AddFriendMode.NICKNAME && (state.nickname.trim().length !in 1 until 31) ->
                "Введи ник игрока"
            state.mode == AddFriendMode.CODE && state.lookup == null ->
                if (state.codeInput.isBlank()) "Введи код друга или вставь ссылку" else "Нажми «Найти», чтобы проверить код"
            state.consentRequired && !state.consentChecked -> "Отметь согласие на показ профиля друзьям"
            else -> null
        }
        // Arguments are positional, so their order must match SocialPrimaryButton's parameter
        // list: label, enabled flag, click action, modifier, sending flag, hint.
        SocialPrimaryButton(
            sendLabel,
            canSend,
            remember(model) { { model.send() } },
            Modifier,
            state.sending,
            sendHint,
        )
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * The add-friend bottom sheet over [AddFriendSheetContent]: [onDone] gets the result message of a
 * sent request.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddFriendSheet(
    model: AddFriendViewModel,
    onDone: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // collectAsState without an initial value needs a StateFlow. Each emission recomposes the
    // sheet and the content below it.
    val state by model.state.collectAsState()
    // skipPartiallyExpanded opens the sheet at full height, so the fields and the button are never
    // left behind a half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val clipboard = LocalClipboardManager.current
    // The flag lives at this level so the legal dialog can be composed beside the ModalBottomSheet
    // rather than inside its content.
    val showConsent = remember { mutableStateOf(false) }
    // Every result message calls `onDone`. Collection restarts if a different model is passed.
    LaunchedEffect(model) { collectAddFriendEvents(model, onDone) }

    // onDismiss runs only on a dismiss request from the sheet itself. Nothing here closes the
    // sheet after onDone is called.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = PlayHealthColors.SurfaceModal,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        AddFriendSheetContent(model, state, clipboard, showConsent)
    }

    if (showConsent.value) {
        // Shown while the flag is set; the dialog's dismiss callback clears it. "friends_consent"
        // is passed as the document key unchanged.
        LegalDocumentDialog("friends_consent", { showConsent.value = false })
    }
}

@Composable
private fun fieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = PlayHealthColors.TextPrimary,
    unfocusedTextColor = PlayHealthColors.TextPrimary,
    cursorColor = PlayHealthColors.NeonGreen,
    focusedBorderColor = PlayHealthColors.NeonGreen,
    unfocusedBorderColor = PlayHealthColors.Border,
    focusedLabelColor = PlayHealthColors.NeonGreen,
    unfocusedLabelColor = PlayHealthColors.TextSecondary,
)
