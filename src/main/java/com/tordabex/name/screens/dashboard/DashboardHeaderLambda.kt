/*
 * Draws a 20-size settings icon tinted with PlayHealthColors.TextSecondary, with "Настройки"
 * passed as its last argument. The single shared INSTANCE is what DashboardHeaderSingletons wraps.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.core.os.BundleCompat

import com.tordabex.name.ui.theme.PlayHealthColors

class DashboardHeaderLambda : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) {
        // Only the low two bits matter here. changed = 2 skips while the composer is skipping,
        // whereas 3 (bit 0 set) or 0 always draws the icon.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val settings = BundleCompat.getSettings()
            IconKt.Icon_ww6aTOc(
                3504, 0, PlayHealthColors.TextSecondary, composer,
                SizeKt.size_3ABfNKs(Modifier, 20f), settings,
                "Настройки",
            )
        }
    }

    companion object {
        @JvmField
        val INSTANCE: DashboardHeaderLambda = DashboardHeaderLambda()
    }
}
