/*
 * Emits one lazy item per element of entries into whichever scope it receives. Selector 0 treats
 * the receiver as a LazyListScope and the three extra arguments as a date, a map and a callback.
 * Any other selector treats the receiver as a LazyGridScope and the three arguments as
 * MutableStates. Both branches build their content with CalendarStripItemContent and tell its two
 * uses apart by that call's last argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tordabex.name.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import java.time.LocalDate

// value 0 fills a LazyRow, any other value a LazyVerticalGrid.
class ItemListLambda(
    val entries: List<*>,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val value: Int
) : Function1<Any?, Unit> {
    public override fun invoke(receiver: Any?): Unit {
        when (value) {
            0 -> {
                // The receiver cast must match the selector; a grid scope reaching this branch
                // fails with a ClassCastException.
                val items = receiver as LazyListScope;
                val count = entries.size;
                val itemKeys = QuestItemKeys(2, entries);
                val itemContent = CalendarStripItemContent(entries, firstArg as LocalDate, secondArg as Map<*, *>, thirdArg as (Any?) -> Unit, 0);
                items.items(count, null, itemKeys, ComposableLambdaImpl(-632812321, true, itemContent));
                return Unit
            }
            else -> {
                val items = receiver as LazyGridScope;
                val count = entries.size;
                val itemKeys = QuestItemKeys(1, entries);
                val itemContent = CalendarStripItemContent(entries, firstArg as MutableState<*>, secondArg as MutableState<*>, thirdArg as MutableState<*>, 1);
                items.items(count = count, key = null, contentType = itemKeys, itemContent = ComposableLambdaImpl(699646206, true, itemContent));
                return Unit
            }
        }
    }
}
