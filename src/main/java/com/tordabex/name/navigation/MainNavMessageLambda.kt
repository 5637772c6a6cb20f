/*
 * Acts as a one-argument callback that first shows the message to the user and then leaves the
 * current screen through the shared navigation actions.
 */
package com.tordabex.name.navigation

import android.content.Context
import android.widget.Toast

/** Shows the given message as a long toast and navigates back. */
class MainNavMessageLambda(
    private val context: Context,
    private val actions: MainNavActions,
    private val classId: Int
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        // A nonzero classId returns early after the same two steps.
        if (classId != 0) {
            Toast.makeText(this.context, message, Toast.LENGTH_LONG).show()
            this.actions.back()
            return
        }
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show()
        this.actions.back()
    }
}
