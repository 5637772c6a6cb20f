/*
 * Holds the immutable display data for one request row: user identity, avatar class and loadout,
 * plus nullable subtitle, level and date fields.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.domain.model.Loadout

data class RequestRowUi(
    val id: String,
    val userId: String,
    val username: String,
    val avatarClass: AvatarClass,
    val subtitle: String?,
    val loadout: Loadout,
    val level: Int?,
    val dateLabel: String?,
    val busy: Boolean
)
