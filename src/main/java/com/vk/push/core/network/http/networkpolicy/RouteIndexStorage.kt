/*
 * Gives every Context a file-backed store named vkpns_network_policy_routes, which reads and
 * writes through NetworkPolicyRouteData.
 */
package com.vk.push.core.network.http.networkpolicy

import android.content.Context
import com.vk.push.core.filedatastore.FileDataStore
import com.vk.push.core.filedatastore.fileDataStore

internal val Context.networkPolicyRouteDataStore: FileDataStore by fileDataStore(
    filename = "vkpns_network_policy_routes",
    serializer = NetworkPolicyRouteData,
)
