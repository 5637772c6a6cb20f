// Stand-in for the RuStore push SDK, which is not served here.
package com.vk.push.core.deviceid

import com.vk.push.core.data.repository.CrashReporterRepository

/** Sends device id errors to [crashSender]. */
class CollectDeviceIdErrorsUseCase(val crashSender: CrashReporterRepository)
