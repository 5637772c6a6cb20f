package com.tordabex.name.screens.profile

/** Events the profile edit screen reacts to. */
sealed interface ProfileEditUiEvent {
    /**
     * Done's message goes to onDone; Message text appears as a snackbar.
     */
    data class Done(val message: String) : ProfileEditUiEvent
    data class Message(val text: String) : ProfileEditUiEvent
}
