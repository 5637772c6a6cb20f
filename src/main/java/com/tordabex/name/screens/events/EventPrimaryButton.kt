package com.tordabex.name.screens.events

/** Основная кнопка действия на стороне события. */
data class EventPrimaryButton(
    val label: String,
    val enabled: Boolean,
    val action: EventPrimaryAction,
    val hint: String? = null,
    val isLoading: Boolean = false,
)
