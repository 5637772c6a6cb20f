package com.tordabex.name.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Each lambda is built once and stored here, so every recomposition gets the same instance. Each
 * key is distinct and must stay so.
 */
internal object `ComposableSingletons$ProfileEditScreenKt` {
    @JvmField
    internal val lambda_1 = ComposableLambdaImpl(
        /* key = */ 870896916,
        /* block = */ { _: RowScope, it: ComposerImpl, changed: Int ->
            if (changed and 17 == 16 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                // $default 0xFFFA clears bits 0 and 2, so only text and color count. The zeros and
                // nulls passed from modifier to onTextLayout are ignored. Style sits outside this
                // 16-bit mask, so BodyBold is used.
                TextKt.Text__4IGK_g(/* text = */ "Отмена", /* modifier = */ null, /* color = */ PlayHealthColors.TextSecondary, /* fontSize = */ 0L, /* fontStyle = */ null, /* fontWeight = */ null, /* fontFamily = */ null, /* letterSpacing = */ 0L, /* textDecoration = */ null, /* textAlign = */ null, /* lineHeight = */ 0L, /* overflow = */ 0, /* softWrap = */ false, /* maxLines = */ 0, /* minLines = */ 0, /* onTextLayout = */ null, /* style = */ PlayHealthTextStyles.BodyBold, /* $composer = */ it, /* $changed = */ 0b00000000_00000000_00000000_00000110, /* $changed1 = */ 0, /* $default = */ 0b00000000_00000000_11111111_11111010)
            }
        },
        /* tracked = */ false)

    @JvmField
    internal val lambda_2 = ComposableLambdaImpl(
        /* key = */ 60948442,
        /* block = */ { _: RowScope, it: ComposerImpl, changed: Int ->
            if (changed and 17 == 16 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                TextKt.Text__4IGK_g(/* text = */ "Сменить", /* modifier = */ null, /* color = */ PlayHealthColors.ElectricBlue, /* fontSize = */ 0L, /* fontStyle = */ null, /* fontWeight = */ null, /* fontFamily = */ null, /* letterSpacing = */ 0L, /* textDecoration = */ null, /* textAlign = */ null, /* lineHeight = */ 0L, /* overflow = */ 0, /* softWrap = */ false, /* maxLines = */ 0, /* minLines = */ 0, /* onTextLayout = */ null, /* style = */ PlayHealthTextStyles.BodyBold, /* $composer = */ it, /* $changed = */ 0b00000000_00000000_00000000_00000110, /* $changed1 = */ 0, /* $default = */ 0b00000000_00000000_11111111_11111010)
            }
        },
        /* tracked = */ false)
}
