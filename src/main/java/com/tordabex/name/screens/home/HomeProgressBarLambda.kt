/*
 * Replays a HomeProgressBar_3IgeMak call with the stored progress, raw Long color and modifier;
 * the target takes the flags second and the composer fourth.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class HomeProgressBarLambda(
  val progress: Float,
  val flags: Int,
  val color: Long,
  val modifier: Modifier,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    val composer = p1 as ComposerImpl
    p2 as Int
    val updateChangedFlags = updateChangedFlags(flags or 1)
    HomeComponentsKt.HomeProgressBar_3IgeMak(progress, updateChangedFlags, color, composer, modifier)
  }
}
