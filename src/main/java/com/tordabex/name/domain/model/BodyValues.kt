package com.tordabex.name.domain.model

import com.tordabex.name.data.ProfileSex

/**
 * Body values carried by a body change. A null value is not set.
 */
data class BodyValues(
    val sex: ProfileSex = ProfileSex.UNSPECIFIED,
    val birthYear: Int? = null,
    val heightCm: Double? = null,
    val weightKg: Double? = null,
)
