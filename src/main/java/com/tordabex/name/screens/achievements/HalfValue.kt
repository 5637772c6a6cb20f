/*
 * Halves any number with integer division, so 7 gives 3 and -7 gives -3.
 */
package com.tordabex.name.screens.achievements

@Suppress("KotlinFunctionStyle")
object HalfValue : Function1<Number, Int> {
    override fun invoke(it: Number): Int = it.toInt() / 2
  }
