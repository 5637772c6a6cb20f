/*
 * Renders one reward event in an animated slot: each call builds two callbacks, keeps them in the
 * composer's remembered slots and passes them, with the event and the skip-all handler, to
 * RewardEventCard. Each callback lives in its own replaceable group. It is rebuilt only when its
 * inputs change or nothing is remembered yet, so other recompositions reuse the same instances.
 */
package com.tordabex.name.rewards

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import com.tordabex.name.screens.home.HomeScreenAction

/**
 * Content of the reward overlay's animated slot: renders the shown [RewardEvent] as a card and
 * remembers its callbacks.
 */
public class RewardEventContent(
    public val skipAll: SkipAll,
    public val viewModel: RewardOverlayViewModel,
    public val onOpenItem: Function1<Any?, Unit>,
    public val onOpenInventory: Function1<Any?, Unit>,
    public val onOpenProfile: () -> Unit,
) : (AnimatedContentScope, RewardEvent, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, shown: RewardEvent, composer: Composer, changed: Int) {
        composer.startReplaceableGroup(-431921036)
        val model = viewModel
        val modelChanged = composer.changedInstance(model)
        // Bits 4-5 of the changed flags describe the state of [shown].
        val eventBits = changed and 0x70 xor 0x30
        // Worked case: masked bits 0x00 give eventBits 48, so the event instance is compared. 0x20
        // gives 16 but passes the == 32 test and forces a rebuild. 0x10 gives 32 and fails both
        // tests.
        val consumedChanged = modelChanged or
            (eventBits > 32 && composer.changedInstance(shown) || (changed and 0x30) == 32)
        var rememberedConsumed = composer.rememberedValue()
        val empty = Composer.Empty
        if (consumedChanged || rememberedConsumed === empty) {
            rememberedConsumed = RewardConsumedAction(model, shown, 1)
            composer.updateRememberedValue(rememberedConsumed)
        }
        val onConsumed = rememberedConsumed as () -> Unit
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-431918687)
        val actionChanged = composer.changedInstance(model) or
            (eventBits > 32 && composer.changedInstance(shown) || (changed and 0x30) == 32) or
            // Kotlin's or evaluates every operand, so each changed call runs on every composition,
            // not just until the first true.
            composer.changed(onOpenItem) or composer.changed(onOpenInventory) or composer.changed(onOpenProfile)
        var rememberedAction = composer.rememberedValue()
        if (actionChanged || rememberedAction === empty) {
            val action = HomeScreenAction(model, shown, onOpenItem, onOpenInventory, onOpenProfile, 2)
            composer.updateRememberedValue(action)
            rememberedAction = action
        }
        val onAction = rememberedAction as Function1<Any?, Unit>
        composer.endReplaceableGroup()
        // Shifting right by 3 and masking with 0xe moves the event's bits 4-6 down to bits 1-3,
        // the slot of the card's first argument; for example, 0x20 becomes 4.
        RewardEventCard(shown, skipAll, onConsumed, onAction, composer, changed shr 3 and 0xe)
    }
}
