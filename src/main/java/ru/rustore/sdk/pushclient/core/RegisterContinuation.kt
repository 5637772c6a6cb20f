/*
 * Keeps the suspended state of PushClient.register between resumptions. Each resume stores the
 * incoming value, marks the state and calls register again with this continuation.
 */
package ru.rustore.sdk.pushclient.core

import com.vk.push.common.AppInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RegisterContinuation(
    val client: PushClient,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var lastClient: PushClient? = null
    var appInfo: AppInfo? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the suspend function that it is being resumed
        this.state = this.state or Int.MIN_VALUE
        // Whatever register returns is handed back to ContinuationImpl, which resumes completion
        // with it unless it is the suspension marker.
        return PushClient.register(client, this)
    }
}
