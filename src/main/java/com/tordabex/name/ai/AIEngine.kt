package com.tordabex.name.ai

/**
 * The app's assistant: turns what happened ([AIEvent]) into a message for the player. Inactivity
 * gives a warning (a notification from a week on), a run of one activity type advice, and opening
 * the app motivation, or a celebration from a 7-day streak.
 */
class AIEngine {
    fun processEvent(event: AIEvent): AIMessage = when (event) {
        is AIEvent.NoActivityForDays -> AIMessage(
            content = "Тренировок не было ${event.days} дн. Начни с короткой!",
            type = MessageType.WARNING,
            priority = 2,
            shouldShowAsNotification = event.days >= 7,
        )
        is AIEvent.SameActivityType -> AIMessage(
            content = "${event.activityType} уже ${event.days} дн. подряд: добавь другую нагрузку.",
            type = MessageType.ADVICE,
            priority = 1,
        )
        is AIEvent.AppOpened -> AIMessage(
            content = "Серия: ${event.streakDays} дн.",
            type = if (event.streakDays >= 7) MessageType.CELEBRATION else MessageType.MOTIVATION,
            priority = 0,
        )
    }
}
