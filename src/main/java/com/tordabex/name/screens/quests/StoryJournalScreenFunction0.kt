/*
 * Binds a string argument to a one-string callback, giving a no-argument function that calls the
 * callback with that argument.
 */
package com.tordabex.name.screens.quests

class StoryJournalScreenFunction0(
    private val action: (String) -> Unit,
    private val argument: String,
    private val classId: Int,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        when (classId) {
            0 -> action(argument)
            else -> action(argument)
        }
    }
}
