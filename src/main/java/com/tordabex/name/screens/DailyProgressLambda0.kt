/*
 * Fills a lazy list for the daily progress screen in a fixed order: two fixed items around a
 * metric card, an items section and a quest item built from primary, then up to three quest
 * groups. The first two groups add one item per quest, or a single placeholder item when their
 * list is empty. The third group adds a header and its entries only when it is non-empty, and
 * nothing otherwise. The MutableState fields are not read here; they are handed to the item
 * lambdas, which read them when those items compose.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.compose.`NavHostKt$NavHost$11`
import com.tordabex.name.data.Quest
import java.time.format.DateTimeFormatter

// Builds the LazyColumn content of the daily progress screen.
class DailyProgressLambda0(
    val primary: List<Quest>,
    val secondary: List<Quest>,
    val tertiary: List<Quest>,
    val summary: DaySummary,
    val dateFormatter: DateTimeFormatter,
    val sharedState: MutableState<*>,
    val metricState: MutableState<*>,
    val sectionFormatter: DateTimeFormatter,
    val sectionItems: List<Quest>,
    val sectionMap: Map<*, *>,
    val sectionState: MutableState<*>
) : Function1<LazyListScope, Unit> {
    public override fun invoke(content: LazyListScope): Unit {
        val state = sectionState;
        // These five items are always emitted first, so the list never starts with quest entries,
        // even when all three lists are empty.
        content.item(null, null, `ComposableSingletons$DailyProgressScreenKt`.lambda_1); content.item(null, null, ComposableLambdaImpl(386074858, true, MetricCardLambda(summary, dateFormatter, sharedState, metricState, 2))); content.item(null, null, ComposableLambdaImpl(-1798201079, true, DailyProgressItemsSection(sectionFormatter, sectionItems, sectionMap, state, sharedState))); content.item(null, null, ComposableLambdaImpl(312490280, true, DailyProgressQuestItems(0, primary))); content.item(null, null, `ComposableSingletons$DailyProgressScreenKt`.lambda_2);
        var primaryQuests = primary;
        if (!primaryQuests.isEmpty()) {
            val f = DailyProgressLambda2(0);
            val count = primaryQuests.size;
            val itemContent = QuestItemContent(0, primary);
            // The count and the lambdas passed with it all capture the same primary list, so their
            // indices line up; with 3 quests this adds three items.
            content.items(count, `NavHostKt$NavHost$11`(f, 8, primary), QuestItemKeys(0, primary), ComposableLambdaImpl(-632812321, true, itemContent))
        } else {
            content.item(null, null, `ComposableSingletons$DailyProgressScreenKt`.lambda_3)
        }; content.item(null, null, `ComposableSingletons$DailyProgressScreenKt`.lambda_4);
        var secondaryQuests = secondary;
        if (!secondaryQuests.isEmpty()) {
            val f = DailyProgressLambda2(3);
            val count = secondaryQuests.size;
            val itemContent = QuestItemContent(1, secondary);
            content.items(count, `NavHostKt$NavHost$11`(f, 9, secondary), QuestItemKeys(4, secondary), ComposableLambdaImpl(-632812321, true, itemContent))
        } else {
            content.item(null, null, `ComposableSingletons$DailyProgressScreenKt`.lambda_5)
        };
        var tertiaryQuests = tertiary;
        if (!tertiaryQuests.isEmpty()) {
            // Unlike the two groups above, an empty tertiary list adds neither a header nor a
            // placeholder.
            content.item(null, null, `ComposableSingletons$DailyProgressScreenKt`.lambda_6); val f = DailyProgressLambda2(4);
            val count = tertiaryQuests.size;
            val itemContent = QuestItemContentWithFormatter(tertiary, dateFormatter, sharedState, 0);
            content.items(count, `NavHostKt$NavHost$11`(f, 7, tertiary), QuestItemKeys(3, tertiary), ComposableLambdaImpl(-632812321, true, itemContent))
        }; return Unit
    }
}
