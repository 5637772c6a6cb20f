/*
 * Supplies two fixed composable bodies, chosen by classId. classId 0 draws a "Все" text label
 * followed by an 18-size chevron icon, and any other value draws a 16-high vertical spacer. Both
 * bodies skip their work when the change flags and the composer allow it. The two companion
 * instances are wrapped once each by the singleton objects in this package.
 */
package com.tordabex.name.screens.dashboard

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.core.os.BundleCompat

import com.tordabex.name.ui.theme.PlayHealthTextStyles

class ActiveQuestsSectionLambda(
    val classId: Int,
) : Function3<Any, ComposerImpl, Int, Unit> {
    override operator fun invoke(
        scope: Any,
        composer: ComposerImpl,
        changed: Int,
    ) {
        when (this.classId) {
            // TextButton content: label followed by a chevron
            0 -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextKt.Text__4IGK_g(
                    "Все", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, PlayHealthTextStyles.Body, composer, 6, 1572864, 65534,
                )
                val chevronRight = BundleCompat.getChevronRight()
                IconKt.Icon_ww6aTOc(
                    432, 8, 0L, composer, SizeKt.size_3ABfNKs(Modifier, 18f),
                    chevronRight, null,
                )
            }
            // Lazy list item: vertical spacer
            else -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 16f))
            }
        }
    }

    /**
     * One shared instance per branch: INSTANCE takes the label-and-chevron path and
     * SPACER_INSTANCE takes the spacer path.
     */
    companion object {
        @JvmField
        val INSTANCE = ActiveQuestsSectionLambda(0)

        @JvmField
        val SPACER_INSTANCE = ActiveQuestsSectionLambda(1)
    }
}
