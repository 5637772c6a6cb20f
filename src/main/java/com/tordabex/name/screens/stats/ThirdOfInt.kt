/*
 * Returns the integer third of a Number argument, truncated: 10 gives 3.
 */
package com.tordabex.name.screens.stats

internal object ThirdOfInt : Function1<Any?, Int> {
    override operator fun invoke(it: Any?): Int {
        val it = (it as Number).toInt()
        return it / 3
    }
}
