/*
 * Re-invokes RewardOverlayHost with the stored text, callbacks and view model so the host can be
 * recomposed by itself. Every variant makes the same call: it sets bit 0 of the stored flags,
 * passes them through updateChangedFlags and then calls the host.
 */
package com.tordabex.name.rewards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Calls [RewardOverlayHost] again with the arguments it was first called with, so the host
 * can recompose on its own.
 */
public class RewardOverlayHostRestart(
    public val text: String,
    public val onOpenItem: Function1<Any?, Unit>,
    public val onOpenInventory: Function1<Any?, Unit>,
    public val onOpenProfile: () -> Unit,
    public val viewModel: RewardOverlayViewModel,
    public val changed: Int,
    public val variant: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Variants 0, 1 and any other value reach identical calls, so the variant does not change
        // the result.
        when (variant) {
            0 -> {
                val flags = updateChangedFlags(changed or 1)
                val model = viewModel
                RewardOverlayHost(text, onOpenItem, onOpenInventory, onOpenProfile, model, composer, flags)
            }
            1 -> {
                val flags = updateChangedFlags(changed or 1)
                val model = viewModel
                RewardOverlayHost(text, onOpenItem, onOpenInventory, onOpenProfile, model, composer, flags)
            }
            else -> {
                val flags = updateChangedFlags(changed or 1)
                val function = onOpenProfile
                val model = viewModel
                RewardOverlayHost(text, onOpenItem, onOpenInventory, function, model, composer, flags)
            }
        }
    }
}
