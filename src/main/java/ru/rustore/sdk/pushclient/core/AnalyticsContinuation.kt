/*
 * Keeps the suspended state of PushClient.sendAnalytics between resumptions. invokeSuspend stores
 * the resumed value, marks the state and re-enters sendAnalytics with this same object.
 */
package ru.rustore.sdk.pushclient.core

import com.vk.push.common.analytics.AnalyticsSender
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AnalyticsContinuation(
    val client: PushClient,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var lastClient: PushClient? = null
    var analyticsSender: AnalyticsSender? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // This stores the Result wrapper itself, not its unwrapped value.
        this.result = result
        // The sign bit tells the suspend function that it is being resumed
        this.state = this.state or Int.MIN_VALUE
        return PushClient.sendAnalytics(client, this)
    }
}
