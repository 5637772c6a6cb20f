/*
 * Stores one UpdateBannerHost call's arguments so the Compose runtime can invoke them as a
 * (Composer, Int) restart callback.
 */
package com.tordabex.name.screens.update

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-runs UpdateBannerHost with the same arguments when its scope is recomposed.
class UpdateBannerLambda(
    private val viewModel: UpdateGateViewModel,
    private val mode: String,
    private val modifier: Modifier,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(impl: Composer, value: Int) {
        // Sets the lowest bit of the stored flags and passes them through updateChangedFlags; the
        // incoming value is ignored.
        UpdateBannerHost(viewModel, mode, modifier, impl, updateChangedFlags(changedFlags or 0x0001))
    }
}
