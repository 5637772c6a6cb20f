package com.tordabex.name.screens.social

import com.tordabex.name.domain.model.FriendsPrivacy

/**
 * UI-состояние настроек приватности друзей.
 *
 * - [loading] — состояние ещё грузится;
 * - [consentGranted] — дано ли согласие (null — ещё неизвестно);
 * - [privacyKnown] / [privacy] — загружены ли настройки и их значения;
 * - [friendsCount] — число друзей;
 * - [busy] — идёт операция;
 * - [error] — последняя ошибка.
 */
data class FriendsPrivacyUiState(
    val loading: Boolean,
    val consentGranted: Boolean?,
    val privacyKnown: Boolean,
    val privacy: FriendsPrivacy,
    val friendsCount: Int,
    val busy: Boolean,
    val error: String?,
)
