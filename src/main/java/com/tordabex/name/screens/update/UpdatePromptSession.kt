package com.tordabex.name.screens.update

import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory update prompt state for the current process lifetime.
 */
class UpdatePromptSession {
    /**
     * Latched true once the user chose to continue without sync on the required-update screen.
     */
    val _requiredDismissed = MutableStateFlow(false)
    /**
     * Read-only view. Writes go through _requiredDismissed, which stays public so the view-model
     * can latch it.
     */
    val requiredDismissed: StateFlow<Boolean> = _requiredDismissed.asStateFlow()

    /**
     * Prompt events already emitted this session, keyed "mode:surface".
     */
    val shown: MutableSet<String> = Collections.synchronizedSet(HashSet())
}
