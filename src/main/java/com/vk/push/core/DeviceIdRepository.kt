/*
 * Empty repository class nesting an error type: a throwable plus message.
 */
package com.vk.push.core

class DeviceIdRepository(

) {

    data class DeviceIdError(val exception: Throwable, val message: String)
}
