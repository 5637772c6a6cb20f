@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.rustore.sdk.pushclient.core

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda

// Holds the state of a suspended StartupOrchestrator.execute call; the sign bit of labelBits marks a resumption.
internal class ServiceCallContinuation(
    val owner: StartupOrchestrator,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var lambda: SuspendLambda? = null
    var result: Result<Any?> = Result.success(null)
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Kept here so the re-entered execute call can see the outcome of the suspended step.
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        // Arguments are null on resumption; this object carries the call's saved state instead.
        return owner.execute(null, null, null, this)
    }
}
