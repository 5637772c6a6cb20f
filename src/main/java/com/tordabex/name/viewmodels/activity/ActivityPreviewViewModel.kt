/*
 * Turns parameter values that callers write into params into an estimated XP and warning exposed
 * through preview. One coroutine in viewModelScope, started at construction, debounces those
 * values, runs the preview use case and maps its result onto the UI state until the ViewModel is
 * cleared.
 */
package com.tordabex.name.viewmodels.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordabex.name.domain.usecase.activity.PreviewActivityUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class ActivityPreviewViewModel(
    private val previewActivityUseCase: PreviewActivityUseCase
) : ViewModel() {

    /**
     * Both fields null means no estimate is shown.
     */
    data class PreviewUiState(
        val xp: Int?,
        val warning: String?
    )

    /**
     * Written directly by callers; null clears the preview without calling the use case.
     */
    val params = MutableStateFlow<PreviewActivityUseCase.PreviewParams?>(null)

    private val _preview = MutableStateFlow(PreviewUiState(null, null))
    val preview: StateFlow<PreviewUiState> = _preview.asStateFlow()

    init {
        viewModelScope.launch {
            // debounce(1) waits one millisecond, so writes closer together keep only the last;
            // collectLatest cancels work for an older value once a newer one arrives.
            params
                .debounce(1)
                .distinctUntilChanged()
                .collectLatest { current ->
                    if (current == null) {
                        _preview.value = PreviewUiState(null, null)
                        return@collectLatest
                    }

                    // Success and Cached fill the state identically, so the UI cannot tell them
                    // apart.
                    when (val result = previewActivityUseCase(current)) {
                        is PreviewActivityUseCase.PreviewResult.Success -> {
                            _preview.value = PreviewUiState(
                                xp = result.data.estimatedXp,
                                warning = result.data.warningMessage
                            )
                        }
                        is PreviewActivityUseCase.PreviewResult.Cached -> {
                            _preview.value = PreviewUiState(
                                xp = result.data.estimatedXp,
                                warning = result.data.warningMessage
                            )
                        }
                        is PreviewActivityUseCase.PreviewResult.RateLimited -> {
                            // Keep the last known values.
                        }
                        is PreviewActivityUseCase.PreviewResult.Error -> {
                            // Unlike RateLimited, an error drops any earlier estimate.
                            _preview.value = PreviewUiState(null, null)
                        }
                    }
                }
        }
    }
}
