@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.update

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import coil.decode.DecodeUtils
import dagger.hilt.EntryPoints

/**
 * Перезапуск композиции для host'а обязательного обновления (`kind` 0 и прочие)
 * и для оверлея обязательного обновления (`kind` 1 и 2) с теми же захваченными флагами.
 */
internal class UpdateRequiredSheetSlot(
    private val model: UpdateGateViewModel,
    private val flags: Int,
    private val kind: Int,
) : Function2<ComposerImpl, Int, Unit> {
    /**
     * Ignores `changed` and always passes the captured flags with bit 0 set; kind 1 and 2 render
     * the overlay, any other kind the host.
     */
    override fun invoke(composer: ComposerImpl, changed: Int) {
        val changedFlags = updateChangedFlags(flags or 0b1)
        when (kind) {
            1, 2 -> DecodeUtils.UpdateRequiredOverlay(model, composer, changedFlags)
            else -> EntryPoints.UpdateRequiredSheetHost(model, composer, changedFlags)
        }
    }
}
