/*
 * Turns each emitted value into a side effect, with `classId` choosing one of two behaviours. The
 * constructor fields are typed `Any` and cast inside each branch, so their meaning depends on
 * `classId`. With 0 they are the field state, input service, selection manager and IME options.
 * Otherwise they are a job holder, a coroutine scope, a transform and a downstream collector.
 * Emissions are handled one at a time because `emit` suspends until each branch is done.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest
import kotlinx.coroutines.flow.internal.`ChannelFlowTransformLatest$flowCollect$3$1$2`
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * Passing fields that don't match the types cast for the given `classId` fails with a
 * `ClassCastException` on the first emission.
 */
class CoreTextFieldCollector(
    val state: Any,
    val textInputService: Any,
    val manager: Any,
    val imeOptions: Any,
    private val classId: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                // Starts or ends the input session whenever the field's writability changes.
                val newValue = value as Boolean
                val textFieldState = state as TextFieldState
                val service = textInputService as TextInputService
                // Only `true` together with focus starts a session. For example, `true` without
                // focus or any `false` takes the else branch and ends the session.
                if (newValue && textFieldState.hasFocus) {
                    val selectionManager = manager as TextFieldSelectionManager
                    // This shadows the emitted Boolean: from here `value` is the manager's current
                    // field value, which seeds the new session.
                    val value = selectionManager.value
                    val imeOptions = imeOptions as ImeOptions
                    val offsetMapping = selectionManager.offsetMapping
                    
                    BasicTextKt.`_access$startInputSession`(
                        service,
                        textFieldState,
                        value,
                        imeOptions,
                        offsetMapping
                    )
                } else {
                    BasicTextKt.`_access$endInputSession`(textFieldState)
                }
            }
            else -> {
                // Cancels the previous transform and starts one for the latest value.
                @Suppress("UNCHECKED_CAST")
                val effectStateRef = state as Ref.ObjectRef<Job?>
                val job = effectStateRef.element
                // On the first emission the holder is still null, so there is nothing to cancel.
                if (job != null) {
                    job.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
                    // Joining waits until the cancelled transform has fully stopped, so the old
                    // and new transforms never run at the same time.
                    job.join()
                }
                
                val scope = textInputService as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val currentCollector = imeOptions as FlowCollector<Any?>
                @Suppress("UNCHECKED_CAST")
                val flowTransformLatest = manager as ChannelFlowTransformLatest<Any?, Any?>
                
                @Suppress("UNCHECKED_CAST")
                val transformBlock = `ChannelFlowTransformLatest$flowCollect$3$1$2`(
                    flowTransformLatest,
                    currentCollector,
                    value,
                    null
                ) as suspend CoroutineScope.() -> Unit
                // `UNDISPATCHED` runs the block at once on the current thread up to its first
                // suspension. Storing the job lets the next emission cancel it.
                effectStateRef.element = scope.launch(start = CoroutineStart.UNDISPATCHED, block = transformBlock)
            }
        }
    }
}
