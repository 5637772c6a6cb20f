/*
 * Bell display state; defaults give zero unread and no badge text.
 */
package com.tordabex.name.screens.home

data class NotificationsBellUi(
    val unread: Int = 0,
    val badge: String? = null,
    val description: String = "Уведомления"
)
