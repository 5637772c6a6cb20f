/*
 * Hero summary of avatar, name, level and loadout; timeZone defaults to null.
 */
package com.tordabex.name.domain.model

import com.tordabex.name.data.Avatar

data class HeroProfile(
  val avatar: Avatar,
  val username: String,
  val level: Int,
  val loadout: Loadout,
  val timeZone: String? = null
)
