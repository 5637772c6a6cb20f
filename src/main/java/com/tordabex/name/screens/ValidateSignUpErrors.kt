/*
 * Applies an error message to the sign-up form. AuthTexts maps it to nickname and email field
 * errors, the form scrolls to the top if either was set, and any remaining text is shown as a long
 * snackbar. A null message returns early without clearing anything.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.tordabex.name.auth.AuthTexts
import com.tordabex.name.auth.AuthViewModel

// Разносит серверную ошибку по полям ника и почты, остальное показывает снекбаром.
internal suspend fun validateSignUpErrors(
    errorMessage: String?,
    scrollState: ScrollState,
    authViewModel: AuthViewModel,
    usernameError: MutableState<String?>,
    emailError: MutableState<String?>,
    snackbarHostState: SnackbarHostState
) {
    errorMessage ?: return
    val nickMsg = AuthTexts.fieldError(errorMessage, AuthTexts.Field.NICK)
    val emailMsg = AuthTexts.fieldError(errorMessage, AuthTexts.Field.EMAIL)
    if (nickMsg != null) usernameError.value = nickMsg
    if (emailMsg != null) emailError.value = emailMsg
    if (nickMsg != null || emailMsg != null) scrollState.animateScrollTo(0)
    val snack = AuthTexts.snackbarText(errorMessage, setOf(AuthTexts.Field.EMAIL, AuthTexts.Field.NICK))
    // showSnackbar suspends until the snackbar is dismissed or times out, so clearMessages runs
    // only after that.
    if (snack != null) snackbarHostState.showSnackbar(snack, duration = SnackbarDuration.Long)
    authViewModel.clearMessages()
}
