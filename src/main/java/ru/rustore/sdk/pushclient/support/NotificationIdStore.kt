/*
 * Remembers the last notification id in a file-backed JSON store, so callers can tell whether an
 * incoming id repeats the one seen before.
 */
package ru.rustore.sdk.pushclient.support

import com.vk.push.core.filedatastore.JsonSerializableFileDataStoreImpl
import com.vk.push.core.filedatastore.JsonSerializer

import org.json.JSONException
import org.json.JSONObject

class NotificationIdStore(
    private val storage: JsonSerializableFileDataStoreImpl
) {

    data class NotificationIdData(
        val notificationIdKey: Int
    ) : JsonSerializer {

        @Throws(JSONException::class)
        override fun toJson(): JSONObject {
            return JSONObject().put("notification_id_key", notificationIdKey)
        }
    }

    // Saves the id and reports whether it differs from the previously stored one.
    suspend fun isNotificationIdChanged(notificationId: Int): Boolean {
        // The read happens before the write so that the comparison uses the previous id, and the
        // nullable cast allows for no stored record.
        val oldData = storage.read() as NotificationIdData?

        storage.write(NotificationIdData(notificationId))

        // No previous record counts as a change. For id 5 with nothing stored, null == 5 is false,
        // so the method returns true.
        return !(oldData?.notificationIdKey == notificationId)
    }
}
