/*
 * Gson reply with one acknowledged integer, left null when the JSON lacks it.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

data class AckQuestResponse(@SerializedName("acknowledged") val acknowledged: Int? = null)
