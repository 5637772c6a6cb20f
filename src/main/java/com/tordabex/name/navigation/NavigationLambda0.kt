package com.tordabex.name.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.VelocityKt
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import coil.util._FileSystems
import com.tordabex.name.database.dao.FriendDao_Impl
import com.tordabex.name.database.dao.InventoryDao_Impl
import com.tordabex.name.screens.update.UpdateGateViewModel
import kotlin.ResultKt
import kotlin.coroutines.Continuation

/**
 * Общая лямбда с четырьмя захваченными значениями; выполняемое тело выбирается по classId.
 */
@Suppress("UNCHECKED_CAST")
class NavigationLambda0(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val classId: Int
) : (Any?) -> Any? {

    /**
     * Stores the state in second and the value in first, so for classId 0 the NavHostController is
     * read from first and the launch state from second.
     */
    constructor(
        state: MutableState<*>,
        value: Any?,
        function: Function1<*, *>,
        other: Any?,
        classId: Int
    ) : this(value, state, function, other, classId)

    /**
     * p1 is a Continuation: the root graph (once classId 0) is AppNavHost, and the lists' branches
     * stand in QuestHistoryScreen, StoryJournalScreen and FeedContent. Any mismatch fails with
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            // This is a suspending call. Its result is returned unchanged, so it may be the
            // coroutine suspension marker rather than a final value. The second value must be a
            // String.
            1 -> {
                val continuation = p1 as Continuation<*>
                val friendDao = first as FriendDao_Impl
                val firstList = third as ArrayList<*>
                val secondList = fourth as ArrayList<*>
                return _FileSystems.replaceRequests(friendDao, second as String, firstList, secondList, continuation)
            }
            // All three string arguments come from second, third and fourth in that order.
            // Swapping the captured values swaps the arguments.
            else -> {
                val continuation = p1 as Continuation<*>
                val inventoryDao = first as InventoryDao_Impl
                return ResultKt.setEquippedLocal(inventoryDao, second as String, third as String, fourth as String, continuation)
            }
        }
    }
}
