package com.tordabex.name.push

import ru.rustore.sdk.core.tasks.OnFailureListener
import ru.rustore.sdk.core.tasks.OnSuccessListener

/** Reports a finished token deletion to [callback]: true on success, false on failure. */
internal class RuStorePushProviderClientListener(
    private val callback: PushRegistrationManagerCallback,
) : OnSuccessListener<Unit>, OnFailureListener {

    /**
     * Either outcome reaches the callback, which clears the manager's deleting flag.
     */
    override fun onSuccess(result: Unit) = callback.invoke(true)

    override fun onFailure(throwable: Throwable) = callback.invoke(false)
}
