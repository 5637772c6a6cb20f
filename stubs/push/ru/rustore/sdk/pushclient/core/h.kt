// Stand-in for the RuStore push SDK, which is not served here.
package ru.rustore.sdk.pushclient.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.rustore.sdk.core.tasks.Task

/**
 * One token call of the push client, launched in [j.y]; its outcome goes to [provider]. [kind] 0
 * deletes the current token (result Unit), 1 fetches it (result the token; an error while none
 * has been handed in). [completion] is the continuation a suspend lambda is built with; callers
 * pass null.
 */
@Suppress("UNCHECKED_CAST")
class h(
    private val provider: Task.TaskResultProvider<*>,
    completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            j.w = null
            (provider as Task.TaskResultProvider<Unit>).setResult(Unit)
            return
        }
        val token = j.w
        if (token == null) {
            provider.setException(IllegalStateException("No push token has been handed in"))
        } else {
            (provider as Task.TaskResultProvider<String>).setResult(token)
        }
    }
}
