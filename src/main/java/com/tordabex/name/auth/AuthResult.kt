/*
 * Authentication outcome: loading, success carrying the user, or error with message and optional
 * code.
 */
package com.tordabex.name.auth

sealed class AuthResult {
    object Loading : AuthResult()
    data class Success(val user: AuthenticatedUser) : AuthResult()
    data class Error(
        val message: String,
        val code: String? = null,
    ) : AuthResult()
}
