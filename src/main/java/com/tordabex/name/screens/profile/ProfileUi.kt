package com.tordabex.name.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.tordabex.name.ui.theme.PlayHealthColors

internal object `ComposableSingletons$ProfileUiKt` {
    @JvmField
    internal val lambda_1 = ComposableLambdaImpl(
        /* key = */ 281758407,
        /* block = */ { it: ComposerImpl, changed: Int ->
            if (changed and 3 == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                // The auto-mirrored arrow flips in right-to-left layouts. $default bit 2 leaves
                // modifier at its default.
                IconKt.Icon_ww6aTOc(/* imageVector = */ Icons.AutoMirrored.Filled.ArrowBack, /* contentDescription = */ "Назад", /* modifier = */ null, /* tint = */ PlayHealthColors.TextPrimary, /* $composer = */ it, /* $changed = */ 0b00000000_00000000_00000000_00110000, /* $default = */ 0b00000000_00000000_00000000_00000100)
            }
        },
        /* tracked = */ false)
}
