/*
 * Launches one coroutine in the supplied scope. It logs the device ID once, then logs each error
 * the repository's error flow emits and sends that error to the crash reporter.
 */
package com.vk.push.core.deviceid

import com.vk.push.common.Logger
import com.vk.push.core.data.repository.CrashReporterRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CollectDeviceIdErrorsUseCase(
    private val repository: DeviceIdRepositoryImpl,
    private val crashSender: CrashReporterRepository,
    private val logger: Logger,
    private val scope: CoroutineScope
) {
    /** Logs the current device ID, then reports every device ID error the repository emits. */
    operator fun invoke() {
        scope.launch {
            logger.info("Device ID = ${repository.getDeviceId()}", null)
            // collect suspends until the flow completes or the scope is cancelled, so this
            // coroutine stays alive; each further invoke call starts another collector, which
            // reports each error again.
            repository.errorsFlow.collect { error ->
                logger.error(
                    "Problem with generate/formatting Device ID. Error: $error",
                    null
                )
                crashSender.sendCrashReport(error)
            }
        }
    }
}
