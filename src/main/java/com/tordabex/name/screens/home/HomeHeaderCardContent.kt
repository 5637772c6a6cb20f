package com.tordabex.name.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Содержимое шапки: [HeaderWithBell] с колоколом уведомлений и подписью, собранной из [HomeHeaderUi].
 */
@Composable
internal fun HomeHeaderCardContent(
    bell: NotificationsBellUi?,
    onBellClick: () -> Unit,
    header: HomeHeaderUi,
    frameColor: Color,
    classColor: Color,
) {
    // The bell state and its click handler go to HeaderWithBell together with the row content,
    // which reads header, frameColor, bell and classColor.
    HeaderWithBell(bell, onBellClick) {
        HomeHeaderContent(header, frameColor, bell, classColor)
    }
}
