/*
 * Draws the avatar selection screen's top app bar as a composable lambda called with a composer
 * and change flags. The back button (variant 0 of AvatarSelectionScreenNavLambda) and an actions
 * slot built from the confirm inputs are wrapped as composable lambdas and handed to TopAppBar
 * together with a fixed title.
 */
package com.tordabex.name.screens

import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.graphics.Color
import com.tordabex.name.data.Avatar

class AvatarSelectionScreenLambda(
    val onBackPressed: Function0<Unit>,
    val isClassChanged: Boolean,
    val onAvatarSelected: Function1<Avatar, Unit>,
    val previewAvatar: Avatar,
    val showSaveConfirmation: MutableState<Boolean>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerImpl
        // Compose skip check: when the low two bits of the flags equal 2 and the composer is
        // skipping, nothing read here changed, so the group is skipped and the previous bar stays
        // on screen.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val title = `ComposableSingletons$AvatarSelectionScreenKt`.lambda_1
            val navigationIcon = ThreadMap_jvmKt.composableLambda(
                composer, 1231244969,
                AvatarSelectionScreenNavLambda(onBackPressed, 0)
            )
            val actions = ThreadMap_jvmKt.composableLambda(
                composer, 1670685778,
                `DailyProgressScreenKt$SelectedDaySummaryCard$1`(
                    isClassChanged, onAvatarSelected, previewAvatar, showSaveConfirmation, 1
                )
            )
            // The first two color arguments are transparent so the screen background shows behind
            // the bar, and the other three all read onBackground from the current color scheme.
            val transparent = Color.Transparent
            val localColorScheme = ColorSchemeKt.LocalColorScheme
            AppBarKt.TopAppBar(
                title, null, navigationIcon, actions, null,
                CardKt.topAppBarColors_zjMxDiM(
                    transparent, transparent, composer.consume(localColorScheme).onBackground,
                    composer.consume(localColorScheme).onBackground, composer.consume(localColorScheme).onBackground,
                    composer, 0
                ), composer, 3462, 82
            )
        }
        return Unit
    }
}
