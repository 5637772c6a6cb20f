package com.tordabex.name.auth

data class AuthenticatedUser(
    val uid: String,
    val email: String,
    val username: String,
    val token: String? = null,
    val refreshToken: String? = null,
    /** Подтверждён ли адрес почты. */
    val isEmailVerified: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    /** Подтверждена ли сессия сервером (вход или восстановление с сервера). */
    val isServerAuthenticated: Boolean = false,
)
