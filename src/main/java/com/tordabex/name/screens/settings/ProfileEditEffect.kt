/*
 * Waits 100 ms in its coroutine and then sets contentVisible to true, which starts any animations
 * reading that state.
 */
package com.tordabex.name.screens.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ProfileEditEffect(private val contentVisible: MutableState<Boolean>) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(100L)
    contentVisible.value = true
  }
}
