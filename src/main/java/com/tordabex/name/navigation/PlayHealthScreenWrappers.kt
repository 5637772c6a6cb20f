package com.tordabex.name.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.screens.activity.PlayHealthActivityScreen
import com.tordabex.name.screens.activity.RecordActivityViewModel

/**
 * Route playhealth_activity?types={types}&questId={questId}: the workout recorder with its view
 * model, which reads both arguments from the back stack entry. The screen closes after the saved
 * overlay is dismissed.
 */
@Composable
fun PlayHealthActivityScreenWrapper(
    onBack: () -> Unit,
    viewModel: RecordActivityViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    PlayHealthActivityScreen(
        state = state,
        onNavigateBack = onBack,
        onSelectType = { viewModel.selectType(it.api) },
        onDurationChange = viewModel::setDurationSec,
        onStepDuration = viewModel::stepDuration,
        onRepsChange = viewModel::setReps,
        onRpeChange = viewModel::setRpe,
        onSubmit = viewModel::submit,
        onConfirmRepeat = viewModel::confirmRepeat,
        onDismissRepeat = viewModel::dismissRepeat,
        onSaved = onBack,
    )
}
