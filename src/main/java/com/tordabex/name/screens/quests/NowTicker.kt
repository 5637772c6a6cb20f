package com.tordabex.name.screens.quests

import androidx.compose.runtime.MutableState
import java.time.Instant
import kotlinx.coroutines.delay

private class NowTicker(
    private val nowState: MutableState<Instant>
) {

    /**
     * Never returns and stops only on cancellation. The first update comes a minute in.
     */
    suspend fun run() {
        while (true) {
            delay(60_000)
            nowState.value = Instant.now()
        }
    }
}
