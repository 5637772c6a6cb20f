/*
 * Halves a Number as an Int: 7.9 truncates to 7, and 7 / 2 gives 3.
 */
package com.tordabex.name.screens.activity

object HalfValueMapper: (Number) -> Int {
    override fun invoke(value: Number): Int {
        return value.toInt() / 2
    }
}
