/*
 * Renders the one-time class picker from the view model's state, sending card taps to
 * onSelectClass and the save button to confirm. Until the state is loaded, only a centered spinner
 * is drawn. After that, a scrolling column shows a status line, one card per option and a save
 * button. A separate collector handles one-shot events: Done leaves through onDone, and Message
 * shows a snackbar. Once classSelected is true, the cards take no taps and the button stays
 * disabled, so the pick cannot be changed from this screen.
 */
package com.tordabex.name.screens.classes

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.ui.components.PlayHealthBaseCard
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

import kotlinx.coroutines.launch

/**
 * Entry point that connects the view model to the stateless content. By default it takes the view
 * model from the current navigation entry, so the same instance survives recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClassSelectScreen(
    onBack: () -> Unit,
    /** Called with the event's message once the class selection is done. */
    onDone: (String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ClassSelectViewModel = rememberClassSelectViewModel(),
) {
    // Each new state value recomposes the content. Reading through the delegate keeps the content
    // free of flow types.
    val state by viewModel.state.collectAsState()
    // Scope tied to this composition, used so snackbar calls do not block the event collector.
    val scope = rememberCoroutineScope()
    val snackbarHost = remember { SnackbarHostState() }

    // Done closes the screen via onDone; Message is shown in the snackbar.
    LaunchedEffect(viewModel) {
        // Keyed on the view model, so collection starts once and restarts only if a different
        // instance is passed in.
        viewModel.events.collect { event ->
            when (event) {
                is ClassSelectUiEvent.Done -> onDone(event.message)
                is ClassSelectUiEvent.Message -> {
                    // showSnackbar suspends until the snackbar is dismissed. Launching it
                    // separately lets the collector receive the next event, such as Done, right
                    // away instead of waiting.
                    scope.launch { snackbarHost.showSnackbar(event.text) }
                }
            }
        }
    }

    // The content gets the view model itself only to call onSelectClass and confirm. Everything it
    // draws comes from state.
    ClassSelectScreenContent(state, onBack, viewModel, snackbarHost, modifier)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ClassSelectScreenContent(
    state: ClassSelectUiState,
    onBack: () -> Unit,
    model: ClassSelectViewModel,
    snackbarHost: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("Выбор класса") },
                navigationIcon = {
                    NavButton(Icons.AutoMirrored.Default.ArrowBack, "Назад", onClick = onBack)
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent,
                ),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHost) },
    ) { padding ->
        if (!state.loaded) {
            // Only the spinner is drawn while loading, and it is padded so it does not sit under
            // the top bar.
            Loader(modifier = Modifier.padding(padding))
            // Early exit from the Scaffold body, so the cards and button are never built from
            // unloaded state.
            return@Scaffold
        }

        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Three cases: selected null gives the not-chosen line, and selected equal to
            // currentClass gives the confirmed line. Any other pick, for example choosing a
            // different class after a current one is loaded, gives the warning line.
            TextBody(
                state.selected?.let {
                    if (state.selected == state.currentClass) "Путь выбран. Рад служить." else "Путь единожды, слышишь?"
                } ?: "Путь не выбран. Жду слова.",
            )

            Spacer(Modifier.height(8.dp))

            // Cards follow the order of state.options. Exactly one card is highlighted when
            // selected matches its avatarClass, and none when selected is null.
            for (option in state.options) {
                ClassCard(
                    option = option,
                    selected = option.avatarClass == state.selected,
                    locked = state.classSelected,
                    onClick = { model.onSelectClass(option.avatarClass) },
                )
            }

            Spacer(Modifier.height(12.dp))

            // Enabled only when all three hold: not saving, not already chosen and something
            // picked. Example: saving=true disables the button and shows its spinner.
            // classSelected=true also swaps the label to the chosen text.
            ButtonPrimary(
                label = if (state.classSelected) "Путь избран" else "Сохранить",
                enabled = !state.saving && !state.classSelected && state.selected != null,
                loading = state.saving,
                onClick = model::confirm,
            )

            // The caption explains the locked state and appears only after the class is fixed.
            if (state.classSelected) TextTertiary("Путь можно избрать только однажды")

            Spacer(Modifier.height(16.dp))
        }
    }
}

/** The class picker's view model from the navigation entry's scope. */
@Composable
fun rememberClassSelectViewModel(): ClassSelectViewModel = hiltViewModel()

@Composable
private fun NavButton(icon: ImageVector, contentDescription: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(icon, contentDescription, tint = PlayHealthColors.TextPrimary) }
}

@Composable
private fun Loader(modifier: Modifier) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { PlayHealthLoadingSpinner() }
}

@Composable
private fun TextBody(text: String) {
    Text(text, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.Body, textAlign = TextAlign.Center)
}

@Composable
private fun TextTertiary(text: String) {
    Text(text, color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption, textAlign = TextAlign.Center)
}

@Composable
private fun ButtonPrimary(label: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit) {
    PlayHealthPrimaryButton(text = label, onClick = onClick, modifier = Modifier.fillMaxWidth(), isLoading = loading, enabled = enabled)
}

/** One class: its name with the firmware, its line and its two stats; a locked card takes no tap. */
@Composable
private fun ClassCard(option: ClassOption, selected: Boolean, locked: Boolean, onClick: () -> Unit) {
    // The green border is added through then only for the selected card, so other cards keep the
    // base modifier. Passing null as onClick when locked removes the tap handler entirely.
    PlayHealthBaseCard(
        Modifier
            .padding(vertical = 6.dp)
            .then(if (selected) Modifier.border(2.dp, PlayHealthColors.NeonGreen, RoundedCornerShape(16.dp)) else Modifier),
        onClick = if (locked) null else onClick,
    ) {
        Text(
            option.pickerLine,
            color = if (selected) PlayHealthColors.NeonGreen else PlayHealthColors.TextPrimary,
            style = PlayHealthTextStyles.BodyBold,
        )
        Text(option.tagline, color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.BodySmall)
        // Shows both stat labels on one line, separated by a middle dot.
        Text("${option.primaryStat} · ${option.secondaryStat}", color = PlayHealthColors.TextMuted, style = PlayHealthTextStyles.Caption)
    }
}
