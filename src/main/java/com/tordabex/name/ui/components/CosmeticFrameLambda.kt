/*
 * Keeps the arguments of one CosmeticFrame call, including its content lambda, so that invoking it
 * with a Composer calls CosmeticFrame again with those same values and content.
 */
package com.tordabex.name.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.domain.model.Cosmetic
import kotlin.jvm.functions.Function2

/**
 * Only this.changed, the value captured at construction, is used; the invoke parameter of the same
 * name shadows nothing here and is never read.
 */
private class CosmeticFrameLambda(private val cosmetic: Cosmetic?, private val modifier: Modifier, private val strokeWidth: Float, private val color: Long, private val content: ComposableLambdaImpl, private val changed: Int,) : Function2<Composer, Int, Unit> { override fun invoke(composer: Composer, changed: Int) { val updateChangedFlags = updateChangedFlags(this.changed or 1)
CosmeticFrame(cosmetic, modifier, strokeWidth, color, content, composer, updateChangedFlags) }}
