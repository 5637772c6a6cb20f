/*
 * Holds the arguments of one CosmeticBackground call, so that each invoke with a Composer runs
 * CosmeticBackground again with the same cosmetic, modifier, shape and color.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.domain.model.Cosmetic
import kotlin.jvm.functions.Function2

/**
 * The changed argument of invoke is ignored; the stored flags, with the lowest bit set, go through
 * updateChangedFlags instead.
 */
private class CosmeticBackgroundLambda(private val cosmetic: Cosmetic?, private val modifier: Modifier, private val shape: RoundedCornerShape, private val color: Long, private val flags: Int,) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) { val updateChangedFlags = updateChangedFlags(flags or 1)
CosmeticBackground(cosmetic, modifier, shape, color, composer, updateChangedFlags) }}
