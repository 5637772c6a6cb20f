/*
 * Wraps an untyped index map so it can be written out through the JsonSerializer contract.
 */
package com.vk.push.core.network.http.networkpolicy

import com.vk.push.core.filedatastore.JsonSerializer
import org.json.JSONObject

internal data class NetworkPolicyRouteData(val indices: Map<*, *>) : JsonSerializer {

    override fun toJson(): JSONObject {
        // The map is turned into its own JSONObject and nested under the single "indices" key.
        return JSONObject()
            .put("indices", JSONObject(indices))
    }
}
