/*
 * Turns six-argument combine callbacks into screen state. invoke stores the first five values into
 * the shared fields value0 to list4, in an order that depends on classId, and passes the sixth
 * argument on as the continuation. invokeSuspend then casts those fields back and builds the
 * result. Id 0 yields HomeViewModel.Sources, id 1 yields HistoryUiState with a summary taken from
 * fresh, given or locally computed data, and any other id yields ProfileTabViewModel.Content.
 * Because each id gives the fields a different meaning, any change to one id's argument order must
 * be made in both methods.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.tordabex.name.screens.home

import com.tordabex.name.data.mapper.v2.HistoryMapper
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryPeriod
import com.tordabex.name.domain.model.HistoryRules
import com.tordabex.name.domain.model.HistorySummary
import com.tordabex.name.domain.model.HomeLocalUser
import com.tordabex.name.domain.model.HomeSnapshot
import com.tordabex.name.domain.model.InventoryMeta
import com.tordabex.name.screens.history.HistoryUiState
import com.tordabex.name.screens.history.HistoryViewModel
import com.tordabex.name.screens.profile.ProfileTabViewModel
import com.tordabex.name.update.UpdateState
import java.time.LocalDate
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Combines six flow values. classId 0: home sources, 1: history UI state, 2: profile tab content.
class `HomeViewModel$sources$1`(
    val classId: Int,
    continuation: Continuation<Any?>?,
) : SuspendLambda(6, continuation), Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    /**
     * These are generic slots whose meaning depends on classId; for example, value0 holds the
     * summary for id 1 and the InventoryMeta for id 2.
     */
    var value0: Any? = null
    var value1: Any? = null
    var list2: List<*>? = null
    var value3: Any? = null
    var list4: List<*>? = null

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?): Any? {
        when (classId) {
            0 -> {
                val lambda = `HomeViewModel$sources$1`(0, p6 as Continuation<Any?>)
                lambda.value0 = p1
                lambda.value1 = p2
                lambda.list2 = p3 as List<*>?
                lambda.value3 = p4
                lambda.list4 = p5 as List<*>?
                return lambda.invokeSuspend(Result.success(Unit))
            }
            // For history the arguments arrive as summary, events, entries, selection and status.
            1 -> {
                val lambda = `HomeViewModel$sources$1`(1, p6 as Continuation<Any?>)
                lambda.value0 = p1
                lambda.list2 = p2 as List<*>?
                lambda.list4 = p3 as List<*>?
                lambda.value1 = p4
                lambda.value3 = p5
                return lambda.invokeSuspend(Result.success(Unit))
            }
            else -> {
                // For profile the arguments arrive as two lists first, then meta, a third list and
                // a summary.
                val lambda = `HomeViewModel$sources$1`(2, p6 as Continuation<Any?>)
                lambda.list2 = p1 as List<*>?
                lambda.list4 = p2 as List<*>?
                lambda.value0 = p3
                lambda.value1 = p4
                lambda.value3 = p5
                return lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (classId) {
            0 -> {
                result.throwOnFailure()
                val snapshot = value0 as HomeSnapshot
                val user = value1 as HomeLocalUser
                // The List<Nothing> casts are unchecked, so element types are not verified here.
                val list = list2 as List<Nothing>
                val state = value3 as UpdateState
                val list1 = list4 as List<Nothing>
                return HomeViewModel.Sources(snapshot, user, list, state, list1, 0)
            }
            1 -> {
                result.throwOnFailure()
                var summary = value0 as HistorySummary?
                val events = list2 as List<Nothing>
                val entries = list4 as List<Nothing>
                val selection = value1 as HistoryViewModel.Selection
                val status = value3 as HistoryViewModel.Status
                // The grouping in use is derived from both the period and the selected group. The
                // fresh-summary check and the local summary below both rely on this value rather
                // than on selection.group.
                val group: HistoryGroup = HistoryRules.effectiveGroup(selection.period, selection.group)
                // A fresh summary replaces the given one only when it has the effective grouping.
                val fresh = status.fresh?.takeIf { it.group == group }
                if (fresh != null) {
                    summary = fresh
                }
                val today: LocalDate? = status.today
                // A summary is computed locally only when no other summary exists, the status is
                // offline, today's date is known and there are entries. For example, offline with
                // today set, 12 entries and no summary gives a local one, while the same data
                // online gives null.
                val localSummary = if (summary == null && status.offline && today != null && entries.isNotEmpty()) {
                    HistoryMapper.localSummary(entries, HistoryRules.rangeFor(selection.period, today), group)
                } else {
                    null
                }
                val shown = summary ?: localSummary
                val period: HistoryPeriod = selection.period
                val canGroupByDay = HistoryRules.canGroupByDay(period)
                // An error is surfaced only when there is nothing to show, so any given, fresh or
                // local summary hides it.
                val error = if (shown == null) status.error else null
                // This is true exactly when the shown summary is the locally computed one.
                val offlineData = localSummary != null && summary == null
                return HistoryUiState(
                    period,
                    group,
                    canGroupByDay,
                    shown,
                    events,
                    status.loading,
                    status.offline,
                    error,
                    status.today,
                    offlineData,
                )
            }
            else -> {
                result.throwOnFailure()
                val firstList = list2 as List<Nothing>
                val secondList = list4 as List<Nothing>
                val meta = value0 as InventoryMeta
                val thirdList = value1 as List<Nothing>
                val summary = value3 as HistorySummary?
                return ProfileTabViewModel.Content(firstList, secondList, meta, thirdList, summary)
            }
        }
    }
}
