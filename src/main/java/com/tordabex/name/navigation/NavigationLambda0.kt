package com.tordabex.name.navigation

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.VelocityKt
import androidx.datastore.core.`SimpleActor$1`
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import coil.util._FileSystems
import com.tordabex.name.database.dao.FriendDao_Impl
import com.tordabex.name.database.dao.InventoryDao_Impl
import com.tordabex.name.screens.profile.`ProfileScreenKt$HeroCard$1`
import com.tordabex.name.screens.quests.`QuestsScreenKt$QuestList$lambda$28$lambda$27$lambda$26$$inlined$items$default$3`
import com.tordabex.name.screens.social.`ComposableSingletons$FeedContentKt`
import com.tordabex.name.screens.social.`FeedContentKt$FeedContent$lambda$22$lambda$21$lambda$20$$inlined$items$default$4`
import com.tordabex.name.screens.social.FeedUiState
import com.tordabex.name.screens.social.FeedViewModel
import com.tordabex.name.screens.social.`SocialLabels$$ExternalSyntheticLambda0`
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
     * The type of p1 depends on classId: Continuation for 1 and 2, and LazyListIntervalContent for
     * every other value (the root graph, once classId 0, is AppNavHost). Any mismatch fails with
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
            2 -> {
                val continuation = p1 as Continuation<*>
                val inventoryDao = first as InventoryDao_Impl
                return ResultKt.setEquippedLocal(inventoryDao, second as String, third as String, fourth as String, continuation)
            }
            else -> {
                val content = p1 as LazyListIntervalContent
                val state: State<FeedUiState> = second as MutableState<FeedUiState>
                // The offline notice appears only when cached cards exist to show under it. With
                // no cards, the later branches decide what appears.
                if (state.value.offline && state.value.cards.isNotEmpty()) {
                    LazyListIntervalContent.`item$default`(
                        content, "offline", `ComposableSingletons$FeedContentKt`.lambda_1, 2
                    )
                }
                // While loading, no cards, error or empty item is added, even if cards are already
                // present.
                if (state.value.loading) {
                    LazyListIntervalContent.`item$default`(
                        content, "loading", `ComposableSingletons$FeedContentKt`.lambda_2, 2
                    )
                } else {
                    val error = state.value.error
                    val viewModel = first as FeedViewModel
                    // Unlike the history list, an error here hides the cards even when some are
                    // loaded.
                    if (error != null) {
                        val errorContent = `ProfileScreenKt$HeroCard$1`(viewModel, 20, state)
                        LazyListIntervalContent.`item$default`(
                            content, "error", ComposableLambdaImpl(1538186434, errorContent, true), 2
                        )
                    } else {
                        val value = state.value
                        if (!value.loading && value.error == null && value.cards.isEmpty()) {
                            LazyListIntervalContent.`item$default`(
                                content, "empty", `ComposableSingletons$FeedContentKt`.lambda_3, 2
                            )
                        } else {
                            val cards = state.value.cards
                            val keyLambda = `SocialLabels$$ExternalSyntheticLambda0`(7)
                            val size = cards.size
                            val key = `SimpleActor$1`(keyLambda, 21, cards)
                            val contentType = `QuestsScreenKt$QuestList$lambda$28$lambda$27$lambda$26$$inlined$items$default$3`(12, cards)
                            val selectedState = fourth as MutableState<*>
                            val function = third as Function1<*, *>
                            val itemContent = `FeedContentKt$FeedContent$lambda$22$lambda$21$lambda$20$$inlined$items$default$4`(
                                cards, viewModel, function, selectedState
                            )
                            content.items(size, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
                            // The "more" footer depends only on loadingMore. It is checked after
                            // the cards, so it can only follow a non-empty list.
                            if (state.value.loadingMore) {
                                LazyListIntervalContent.`item$default`(
                                    content, "more", `ComposableSingletons$FeedContentKt`.lambda_4, 2
                                )
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
