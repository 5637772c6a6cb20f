/*
 * Converts stored JSON back into model objects: fromJson chooses the model type from the classId
 * given at construction and reads that type's keys. The companion holds two helpers: one parses a
 * package filter JSON string into a Result, and the other returns the current PushClient instance
 * or fails.
 */
package ru.rustore.sdk.pushclient.support

import com.vk.push.core.filedatastore.JsonDeserializer

import org.json.JSONObject

import ru.rustore.sdk.pushclient.core.PushClient
import ru.rustore.sdk.pushclient.experiment.ExperimentConfig
import ru.rustore.sdk.pushclient.u.ExternalMasterHostConfig

// One deserializer serves several stored models; classId selects which one is decoded.
internal class ModelDeserializer(val classId: Int) : JsonDeserializer {
    companion object {
        fun parsePackageFilter(
            str: String,
        ): Result<ExternalMasterHostConfig> {
            // runCatching turns malformed JSON or a missing required key into a failed Result
            // instead of a thrown exception.
            return runCatching {
                val jsonObject = JSONObject(str)
                val isEnabled = jsonObject.getBoolean("is_enabled")
                val isForce = jsonObject.getBoolean("is_force")
                val packageNames = jsonObject.getJSONArray("package_names").let { array ->
                    buildList {
                        repeat(array.length()) { index -> add(array.getString(index)) }
                    }
                }
                ExternalMasterHostConfig(isEnabled, isForce, packageNames)
            }
        }

        /**
         * Throws IllegalStateException while PushClient.instance is null.
         */
        fun getClient(): PushClient {
            return PushClient.instance ?: throw IllegalStateException(
                "Client SDK is not initialized, did you call init method in your Application class?"
            )
        }
    }

    override fun fromJson(json: JSONObject): Any {
        // Any classId other than 2, 3, 4 or 6 is decoded as notification id data, with a missing
        // key read as 0.
        return when (classId) {
            2 -> {
                // optString gives an empty string for a missing key, and takeIf turns that into a
                // null externalId.
                val externalId = json.optString("external_id").takeIf { it.isNotEmpty() }
                val expJson = json.optJSONObject("exp")
                val exp = expJson?.let {
                    buildMap {
                        val keys = expJson.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // Keys whose value is JSON null are left out of the map.
                            if (!expJson.isNull(key)) {
                                put(key, expJson.getString(key))
                            }
                        }
                    }

                }
                // A missing "exp" object becomes an empty map.
                ExperimentConfig(
                    exp = exp ?: emptyMap(),
                    externalId = externalId,
                )
            }

            4 -> FileStoreProvider.MasterHostDefaultKey(json.getString("master_host_default_key"))
            3 -> FileStoreProvider.MasterHostKeys(
                packageNameKey = json.getString("master_host_package_name_key"),
                publicKeyV2 = json.getString("master_host_public_key"),
            )

            // A missing flag reads as false.
            6 -> SdkModeData(testModeEnabled = json.optBoolean("test_mode_enabled"))
            else -> NotificationIdStore.NotificationIdData(notificationIdKey = json.optInt("notification_id_key"))
        }
    }
}
