/*
 * Calls onNavigateToProfileSetup when a signed-in user is present. The effect restarts whenever
 * currentUser changes, so it runs once for each new non-null user and does nothing for null.
 */
package com.tordabex.name.screens

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.tordabex.name.auth.AuthenticatedUser

@Composable
internal fun NavigateToProfileSetupIfAuthenticated(
    currentUser: AuthenticatedUser?,
    onNavigateToProfileSetup: () -> Unit,
) {
    LaunchedEffect(currentUser) {
        if (currentUser != null) {
            Log.d("SignUpScreen", "Пользователь аутентифицирован, переходим к настройке профиля")
            onNavigateToProfileSetup()
        }
    }
}
