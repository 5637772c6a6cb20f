/*
 * Speaker identity by id and name; color and portrait fields are optional and default to null.
 */
package com.tordabex.name.domain.model

data class Speaker(
    val id: String,
    val name: String,
    val color: String? = null,
    val portraitUrl: String? = null,
    val portraitKey: String? = null
)
