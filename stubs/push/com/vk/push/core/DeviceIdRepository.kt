// Stand-in for the RuStore push SDK, which is not served here.
package com.vk.push.core

class DeviceIdRepository {
    /** A failure to make the device id. */
    data class DeviceIdError(val exception: Throwable)
}
