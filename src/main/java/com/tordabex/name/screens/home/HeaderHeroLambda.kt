/*
 * Replays a HeaderHero_RPmYEkk call with the stored header and Long value when invoked with a
 * composer, setting the lowest bit of the stored flags first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

class HeaderHeroLambda(
  val ui: HomeHeaderUi,
  val value: Long,
  val flags: Int,
  val classId: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    // The composer is cast before the branch, so a wrong argument fails whatever classId holds;
    // both branches make the same call.
    val composer = p1 as ComposerImpl
    p2 as Int
    when (this.classId) {
      0 -> {
        val updateChangedFlags = updateChangedFlags(flags or 1)
        HomeComponentsKt.HeaderHero_RPmYEkk(ui, value, composer, updateChangedFlags)
      }
      else -> {
        val updateChangedFlags = updateChangedFlags(flags or 1)
        HomeComponentsKt.HeaderHero_RPmYEkk(ui, value, composer, updateChangedFlags)
      }
    }
  }
}
