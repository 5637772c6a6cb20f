/*
 * Starts and ends the text field's input session as the writability state changes, for as long as
 * the calling coroutine runs. It collects a snapshot flow with the `classId` 0 collector.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.`SliderKt$Slider$state$1$1`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService

import kotlinx.coroutines.CoroutineScope

class CoreTextFieldEffect(
    val state: TextFieldState,
    val writeableDelegate: MutableState<*>,
    val textInputService: TextInputService,
    val manager: TextFieldSelectionManager,
    val imeOptions: ImeOptions
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The flow re-runs its block when snapshot state read there changes, here including
            // `writeableDelegate`.
            val flow = Updater.snapshotFlow(`SliderKt$Slider$state$1$1`(writeableDelegate, 5))
            flow.collect(
                CoreTextFieldCollector(
                    state = state,
                    textInputService = textInputService,
                    manager = manager,
                    imeOptions = imeOptions,
                    classId = 0
                )
            )
        } finally {
            // The `finally` ends the session when collection stops, whether by cancellation or by
            // an exception.
            BasicTextKt.`_access$endInputSession`(state)
        }
    }
}
