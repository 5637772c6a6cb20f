/*
 * Holds every argument of a BannerArt call and replays it when invoked with a composer; the
 * file-level suppression lets it reach the runtime's internal ComposerImpl and updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.tordabex.name.images.ArtRef

class BannerArtLambda(
  val label: String,
  val art: ArtRef,
  val selected: Boolean,
  val modifier: Modifier,
  val description: String,
  val flags: Int,
  val extraFlags: Int,
  val classId: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    when (this.classId) {
      0 -> {
        val composer = p1 as ComposerImpl
        // The cast only checks that the second argument is an Int and throws otherwise; its value
        // is not used.
        p2 as Int
        // Sets the lowest bit of the stored flags before updateChangedFlags; both classId branches
        // make this same call.
        val updateChangedFlags = updateChangedFlags(flags or 1)
        HomeComponentsKt.BannerArt(label, art, selected, modifier, description, composer, updateChangedFlags, extraFlags)
      }
      else -> {
        val composer = p1 as ComposerImpl
        p2 as Int
        val updateChangedFlags = updateChangedFlags(flags or 1)
        HomeComponentsKt.BannerArt(label, art, selected, modifier, description, composer, updateChangedFlags, extraFlags)
      }
    }
  }
}
