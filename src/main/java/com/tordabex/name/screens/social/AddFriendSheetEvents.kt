package com.tordabex.name.screens.social

/**
 * Собирает одноразовые события экрана добавления друга и передаёт каждое в [onDone].
 */
internal suspend fun collectAddFriendEvents(model: AddFriendViewModel, onDone: (String) -> Unit) {
    // Suspends the caller until the flow ends or its coroutine is cancelled.
    model.events.collect { event ->
        onDone((event as AddFriendUiEvent.Done).message)
    }
}
