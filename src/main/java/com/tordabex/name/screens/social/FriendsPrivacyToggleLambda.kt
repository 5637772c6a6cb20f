package com.tordabex.name.screens.social

/** Переключатель: передаёт в колбэк значение, обратное текущему. */
class FriendsPrivacyToggleLambda(
    private val onToggle: (Boolean) -> Unit,
    private val checked: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Sends the negation of the value captured at construction, not a live one.
        onToggle(!checked)
    }
}
