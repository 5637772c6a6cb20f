package androidx.compose.foundation.text

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextInputService
import androidx.lifecycle.viewModelScope

import com.tordabex.name.screens.social.AddFriendMode
import com.tordabex.name.screens.social.AddFriendUiState
import com.tordabex.name.screens.social.AddFriendViewModel
import com.tordabex.name.screens.social.`AddFriendViewModel$open$2`
import com.tordabex.name.screens.social.FriendsNavigator
import com.tordabex.name.screens.social.FriendsUiEvent

import dagger.hilt.EntryPoints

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
 * One collector serves several flows. classId picks the branch and fixes how the four untyped
 * constructor values are cast, so a classId paired with values of other types throws
 * ClassCastException on the first emit.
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
                // A session starts only when the field is writable and focused. A false value, or
                // a writable field without focus, ends any open session.
                if (newValue && textFieldState.hasFocus) {
                    val selectionManager = manager as TextFieldSelectionManager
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
            2 -> {
                val uiEvent = value as FriendsUiEvent
                val context = state as Context
                when (uiEvent) {
                    is FriendsUiEvent.Message -> {
                        Toast.makeText(context, uiEvent.text, Toast.LENGTH_LONG).show()
                    }
                    is FriendsUiEvent.Share -> {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, uiEvent.text)
                        }
                        try {
                            // If no activity can handle the chooser, the ActivityNotFoundException
                            // is caught and a toast is shown instead.
                            context.startActivity(Intent.createChooser(intent, "Пригласить в друзья"))
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, "Не найдено приложение, чтобы поделиться", Toast.LENGTH_LONG).show()
                        }
                    }
                    is FriendsUiEvent.OpenAddFriend -> {
                        val request = uiEvent.request
                        val viewModel = textInputService as AddFriendViewModel
                        
                        // Any lookup left from an earlier request is cancelled before the new
                        // state is written.
                        viewModel.lookupJob?.cancel()
                        
                        // Falls back to the raw code when it can't be normalized.
                        val rawCode = request.code
                        val normalizedCode = rawCode?.let { EntryPoints.normalizeCode(it) ?: it }
                        // A code that could not be normalized still opens code mode. Only a
                        // missing code selects nickname mode.
                        val initialMode = if (normalizedCode != null) AddFriendMode.CODE else AddFriendMode.NICKNAME
                        
                        val nickname = request.nickname ?: ""
                        // A missing nickname becomes an empty string, and a longer one keeps its
                        // first 30 characters. A 40-character nickname is cut to 30.
                        val initialNickname = nickname.take(30)
                        
                        // Eight-character codes are shown as two dash-separated halves.
                        val initialCode = normalizedCode?.let { code ->
                            if (code.length == 8) {
                                "${code.substring(0, 4)}-${code.substring(4)}"
                            } else {
                                code
                            }
                        } ?: ""
                        
                        val initialSource = request.source
                        
                        val newState = AddFriendUiState(
                            initialMode,
                            initialNickname,
                            initialCode,
                            initialSource
                        )
                        
                        val stateFlow = viewModel._state
                        // The new state is written before the open coroutine is launched and
                        // before lookupCode runs, so both start from it.
                        stateFlow.value = newState
                        
                        @Suppress("UNCHECKED_CAST")
                        val openBlock = `AddFriendViewModel$open$2`(viewModel, null) as suspend CoroutineScope.() -> Unit
                        viewModel.viewModelScope.launch(block = openBlock)
                        
                        // A code lookup starts only when the request carried a code.
                        if (normalizedCode != null) {
                            viewModel.lookupCode()
                        }
                        
                        @Suppress("UNCHECKED_CAST")
                        (imeOptions as MutableState<Boolean>).value = true
                    }
                    else -> {
                        // The remaining events are navigations. Any other subtype throws
                        // NoWhenBranchMatchedException.
                        val navigator = manager as FriendsNavigator
                        when (uiEvent) {
                            is FriendsUiEvent.OpenProfile -> {
                                navigator.openProfile(uiEvent.userId)
                            }
                            FriendsUiEvent.OpenOwnProfile -> {
                                navigator.openOwnProfile()
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            else -> {
                // Cancels the previous transform and starts one for the latest value.
                @Suppress("UNCHECKED_CAST")
                val effectStateRef = state as Ref.ObjectRef<Job?>
                // The previous transform is cancelled and joined before the next one starts. At
                // most one runs at a time, and the new one never overlaps the old one's cleanup.
                val job = effectStateRef.element
                if (job != null) {
                    job.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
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
                // UNDISPATCHED runs the block on the current thread up to its first suspension.
                // The job is stored so the next value can cancel it.
                effectStateRef.element = scope.launch(start = CoroutineStart.UNDISPATCHED, block = transformBlock)
            }
        }
    }
}
