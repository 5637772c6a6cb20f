/*
 * Holds the push project id with a version code that defaults to 7.
 */
package com.tordabex.name.push

data class PushConfig(
    val projectId: String,
    val versionCode: Int = 7,
)
