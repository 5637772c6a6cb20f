package com.tordabex.name.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt

/**
 * Содержимое шапки: [HeaderWithBell] с колоколом уведомлений и подписью, собранной из [HomeHeaderUi].
 */
class HomeHeaderCardContent(
    val bell: NotificationsBellUi,
    val onBellClick: () -> Unit,
    val header: HomeHeaderUi,
    val frameColor: Long,
    val classColor: Long,
) : Function2<Composer, Int, Unit> {
    override fun invoke(rawComposer: Composer, changed: Int) {
        val composer = rawComposer as ComposerImpl
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The subtitle is wrapped as a composable lambda with a fixed key, so its identity
            // survives recomposition. It reads header, frameColor, bell and classColor.
            val subtitle = ThreadMap_jvmKt.composableLambda(
                composer, -739556732,
                `HomeComponentsKt$FittingText$1`(header, frameColor, bell, classColor)
            )
            // The bell state and its click handler go to HeaderWithBell together with the prepared
            // subtitle.
            HomeComponentsKt.HeaderWithBell(bell, onBellClick, subtitle, composer, 384)
        }
    }
}
