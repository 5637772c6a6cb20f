package com.tordabex.name.screens.profilesetup

import kotlin.jvm.internal.Lambda

/** Content type lookup for the goal item list; every item has no content type. */
internal class StepGoalItemsLambda(
    val classId: Int,
    val items: Array<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Reads the item first so an out-of-range index fails here.
        items[index]
        // Every index gets the same result, whatever classId holds.
        return null
    }
}
