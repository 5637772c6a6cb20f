/*
 * Renders the profile edit form from ProfileEditViewModel's state flow and writes each edit
 * straight back into the view model's _state with update. A chip or number field changes one field
 * and drops that field's server error in the same update. inputErrors re-checks the typed text on
 * every recomposition, and the save button is enabled only when the view model allows saving and
 * that check is empty. Two launched effects do the side work: one runs collectProfileEditEvent
 * with onDone, a coroutine scope and the snackbar host, and the other runs
 * requestFirstInvalidFocus with the body card anchor and the field focus requesters once loading
 * changes. A confirm dialog sits outside the scaffold and submits again after it is dismissed.
 */
package com.tordabex.name.screens.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.update
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.ui.components.InputStatus
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.PlayHealthTextField
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * The edit form's fixed button labels, built once and shared by every composition.
 */
internal object ComposableSingletonsProfileEditScreen {
    /**
     * Label of the confirm dialog's dismiss button, held in a field so every composition passes
     * the same lambda instance.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text("Отмена", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.BodyBold)
    }

    /**
     * Label of the class change link beside the class line in the account card.
     */
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text("Сменить", color = PlayHealthColors.ElectricBlue, style = PlayHealthTextStyles.BodyBold)
    }
}

/**
 * Edit profile (route playhealth_profile_edit?focus={focus}): the account lines with the class
 * and its change link, then sex, birth year, height and weight. A value out of its range shows
 * its error and keeps the save off; a server's refusal marks its field. [onDone] gets the saved
 * message; with focus "body" the body card is brought into view and its first empty field focused.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileEditScreen(
    viewModel: ProfileEditViewModel,
    onBack: () -> Unit,
    onDone: (String) -> Unit,
    onChangeClass: () -> Unit,
) {
    // Recomposes on each new state while the lifecycle is at least started, and collection pauses
    // below that.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // Remembered so that queued snackbars survive recompositions. The Scaffold's snackbarHost slot
    // shows them.
    val snackbarHost = remember { SnackbarHostState() }
    // Keyed on the view model, so the collector starts once and restarts only if a different view
    // model is passed. It is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) { collectProfileEditEvent(viewModel, onDone, scope, snackbarHost) }
    val bodyAnchor = remember { BringIntoViewRequester() }
    // These keys must match the error keys that the fields below read and clear. getValue throws
    // NoSuchElementException for a missing key, so renaming one without the other breaks
    // composition.
    val fieldFocus = remember { listOf("birth_year", "height_cm", "weight").associateWith { FocusRequester() } }
    // Saved across configuration changes and process recreation, so the flag handed to
    // requestFirstInvalidFocus outlives a recreation of the screen.
    val focusHandled = rememberSaveable { mutableStateOf(false) }
    // Restarts whenever loaded changes: once on entry and again when loading completes. Each run
    // uses the state read at that moment.
    LaunchedEffect(state.loaded) { requestFirstInvalidFocus(state, focusHandled, bodyAnchor, fieldFocus) }
    Scaffold(
        topBar = { ProfileTopBar("Профиль", onBack) },
        snackbarHost = { SnackbarHost(snackbarHost) },
        containerColor = PlayHealthColors.DarkBackground,
    ) { padding ->
        if (!state.loaded) {
            // While loading, only a centred spinner shows, and returning from the Scaffold content
            // skips the form. Until then the body card anchor and the field focus requesters are
            // not attached to anything.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { PlayHealthLoadingSpinner() }
            return@Scaffold
        }
        // A typed value's own error wins over the server's refusal of that field.
        val errors = state.errors + inputErrors(state)
        // The Scaffold's inner padding is applied outside the scroll. The 16 dp padding comes
        // after verticalScroll, so it scrolls with the content.
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            ProfileCard {
                Text(
                    "Аккаунт",
                    color = PlayHealthColors.ElectricBlue,
                    style = PlayHealthTextStyles.Caption,
                )
                ReadOnlyLine("Имя пользователя", state.username)
                // A blank email hides the whole line rather than showing an empty value.
                if (state.email.isNotBlank()) {
                    ReadOnlyLine("Email", state.email)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Weight 1 gives the class line the remaining width and pushes the change link
                    // to the right edge.
                    ReadOnlyLine("Класс", state.className, Modifier.weight(1f))
                    TextButton(onClick = onChangeClass, content = ComposableSingletonsProfileEditScreen.lambda_2)
                }
            }
            // The requester lets the focus effect scroll this card into view inside the vertical
            // scroll.
            ProfileCard(Modifier.bringIntoViewRequester(bodyAnchor)) {
                SectionHeader("Параметры тела")
                Text("Пол", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Caption)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // There is one chip per enum entry, in declaration order. The chip whose entry
                    // equals state.sex is selected, and none is selected when state.sex matches no
                    // entry. A tap stores that entry and removes the server's sex error in one
                    // atomic update of the state flow.
                    ProfileSex.entries.forEach { sex ->
                        FilterChip(
                            selected = state.sex == sex,
                            onClick = {
                                viewModel._state.update { state -> state.copy(sex = sex, errors = state.errors - "sex") }
                            },
                            label = { Text(sex.displayName, style = PlayHealthTextStyles.BodySmall) },
                        )
                    }
                }
                // Only server errors can show here, since inputErrors never produces a sex key.
                errors["sex"]?.let { Text(it, color = PlayHealthColors.Error, style = PlayHealthTextStyles.Caption) }
                // Each field's change writes the raw text and removes that field's server error in
                // the same update. If the text is still out of range, inputErrors reports it again
                // on the next recomposition. Birth year passes an empty unit, so its label gets no
                // suffix.
                NumberField(
                    state.birthYear, "Год рождения", { text -> viewModel._state.update { it.copy(birthYear = text, errors = it.errors - "birth_year") } }, ImeAction.Next, "",
                    errors["birth_year"], "Пол и год рождения потом можно изменить только один раз", fieldFocus.getValue("birth_year"),
                )
                NumberField(
                    state.height, "Рост", { text -> viewModel._state.update { it.copy(height = text, errors = it.errors - "height_cm") } }, ImeAction.Next, "см",
                    errors["height_cm"], "Нужен для расчёта нагрузки", fieldFocus.getValue("height_cm"),
                )
                // The last field shows Done on the keyboard where the two fields above show Next.
                NumberField(
                    state.weight, "Вес", { text -> viewModel._state.update { it.copy(weight = text, errors = it.errors - "weight") } }, ImeAction.Done, "кг",
                    errors["weight"], "Нужен для расчёта нагрузки", fieldFocus.getValue("weight"),
                )
            }
            // Server errors in state.errors do not disable the button; only canSave and the
            // typed-range check do. inputErrors is computed a second time here, with bounds of 120
            // to 230 for height and 30 to 300 for weight.
            PlayHealthPrimaryButton(
                text = "Сохранить изменения",
                onClick = viewModel::submit,
                modifier = Modifier.fillMaxWidth(),
                isLoading = state.saving,
                enabled = state.canSave && inputErrors(state).isEmpty(),
            )
        }
    }
    // Placed after the Scaffold, so the dialog shows whenever confirm is set, even over the
    // loading spinner. An outside tap or back dismisses it without saving. The confirm button
    // first calls dismissConfirm, closing the dialog, and then calls submit again.
    state.confirm?.let { confirm ->
        AlertDialog(
            onDismissRequest = viewModel::dismissConfirm,
            confirmButton = {
                TextButton(onClick = { viewModel.dismissConfirm(); viewModel.submit() }) {
                    // The button label comes from the confirm value itself rather than a fixed
                    // string.
                    Text(confirm.confirmLabel, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.Warning)
                }
            },
            dismissButton = { TextButton(onClick = viewModel::dismissConfirm, content = ComposableSingletonsProfileEditScreen.lambda_1) },
            title = confirmTitle(confirm),
            text = confirmText(confirm),
        )
    }
}

/** The errors of what is typed: a year, a height or a weight out of its range. */
private fun inputErrors(state: ProfileEditUiState): Map<String, String> = listOfNotNull(
    parseBirthYear(state.birthYear, state.today).second?.let { "birth_year" to it },
    parseNumber(state.height, 120.0, 230.0, "Рост — от 120 до 230 см").second?.let { "height_cm" to it },
    parseNumber(state.weight, 30.0, 300.0, "Вес — от 30 до 300 кг").second?.let { "weight" to it },
).toMap()

/**
 * Shows one label over its value, both as plain text. The modifier goes to the column, so a
 * caller's weight sizes the pair.
 */
@Composable
internal fun ReadOnlyLine(label: String, value: String, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text(label, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Caption)
        Text(value, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.Body)
    }
}

/** A number field of the form: its [unit] as the helper's suffix, its [error] in place of [supporting]. */
@Composable
internal fun NumberField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    imeAction: ImeAction,
    unit: String,
    error: String?,
    supporting: String,
    focusRequester: FocusRequester,
) {
    // The label gains the unit after a comma, so Рост with см becomes "Рост, см", while birth year
    // with an empty unit keeps its bare label. A non-null error replaces the supporting hint in
    // the helper line and switches the status to Error.
    PlayHealthTextField(
        value = value,
        onValueChange = onValueChange,
        label = if (unit.isEmpty()) label else "$label, $unit",
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        status = if (error != null) InputStatus.Error else InputStatus.Default,
        helperText = error ?: supporting,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = imeAction),
    )
}
