package com.tordabex.name.screens.home

import androidx.compose.material3.BadgedBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.tordabex.name.screens.LaunchScreenBadge

internal class NotificationsBellContent(
    private val ui: NotificationsBellUi,
    private val hasUnread: Boolean,
) {

    @Composable
    operator fun invoke() {
        // The lambda is remembered so recompositions reuse one instance. The description is the
        // bell's own: "Уведомления", with the unread count when there is one.
        val desc = remember<SemanticsPropertyReceiver.() -> Unit>(ui.description) {
            { contentDescription = ui.description }
        }
        // clearAndSetSemantics drops the badge and icon semantics, so screen readers announce only
        // this description, not the badge text.
        BadgedBox(
            modifier = Modifier.clearAndSetSemantics(desc),
            badge = { LaunchScreenBadge(ui.badge) },
        ) {
            // this@BadgedBox supplies BadgedBox's BoxScope as the receiver that Content requires.
            NotificationsBellIcon(hasUnread).run { this@BadgedBox.Content() }
        }
    }
}
