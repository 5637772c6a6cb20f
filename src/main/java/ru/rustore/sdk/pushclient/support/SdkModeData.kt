/*
 * Stores the test-mode flag under the key that ModelDeserializer reads for classId 6, whose
 * instance is this type's serializer.
 */
package ru.rustore.sdk.pushclient.support

import com.vk.push.core.filedatastore.JsonSerializer

import org.json.JSONObject

internal data class SdkModeData(val testModeEnabled: Boolean) : JsonSerializer {
    companion object {
        val serializer = ModelDeserializer(classId = 6)
    }

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("test_mode_enabled", testModeEnabled)
    }
}
