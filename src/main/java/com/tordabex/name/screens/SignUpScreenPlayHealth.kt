/*
 * Builds the sign-up screen's state and wires it to AuthViewModel. SignUpScreenPlayHealth keeps
 * every field, its error text, the three consent flags and a legal document slug in saveable
 * state. It watches the view model's loading flag, current user and error message, and hands all
 * of this to SignUpScreenPlayHealthContent in a fixed positional order. currentUser goes with
 * onNavigateToProfileSetup to NavigateToProfileSetupIfAuthenticated, and each new error message
 * goes to validateSignUpErrors. ConsentRow and PasswordStrengthIndicator are the row-level pieces
 * of the form.
 */
package com.tordabex.name.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.auth.AuthViewModel
import com.tordabex.name.ui.components.PlayHealthPasswordMeter
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.ui.theme.PlayHealthTheme

/**
 * Экран регистрации: ник, почта, пароль дважды и согласия. Ошибки сервера по нику и почте
 * показываются у полей, остальные — снекбаром; после регистрации — [onNavigateToProfileSetup].
 */
@Composable
fun SignUpScreenPlayHealth(
    onNavigateToLogin: () -> Unit,
    onNavigateToProfileSetup: () -> Unit,
    authViewModel: AuthViewModel = hiltViewModel(),
) {
    val username = rememberSaveable { mutableStateOf("") }
    val usernameError = rememberSaveable { mutableStateOf<String?>(null) }
    val email = rememberSaveable { mutableStateOf("") }
    val emailError = rememberSaveable { mutableStateOf<String?>(null) }
    val password = rememberSaveable { mutableStateOf("") }
    val passwordError = rememberSaveable { mutableStateOf<String?>(null) }
    val confirmPassword = rememberSaveable { mutableStateOf("") }
    val confirmPasswordError = rememberSaveable { mutableStateOf<String?>(null) }
    // Only pdnConsent has an error holder next to it. The analytics and leaderboard consents have
    // none.
    val pdnConsent = rememberSaveable { mutableStateOf(false) }
    val consentError = rememberSaveable { mutableStateOf<String?>(null) }
    val analyticsConsent = rememberSaveable { mutableStateOf(false) }
    val leaderboardConsent = rememberSaveable { mutableStateOf(false) }
    // Holds a legal document slug, or null. Because it is saveable, the value survives recreation
    // like the typed fields.
    val legalDialogSlug = rememberSaveable { mutableStateOf<String?>(null) }
    val scrollState = rememberScrollState()
    val snackbarHostState = remember { SnackbarHostState() }

    // isLoading is kept as a State object rather than a delegated value, so it is passed down
    // unread and read where it is used.
    val isLoading = authViewModel.isLoading.collectAsState()
    val currentUser by authViewModel.currentUser.collectAsState()
    val errorMessage by authViewModel.errorMessage.collectAsState()

    NavigateToProfileSetupIfAuthenticated(currentUser, onNavigateToProfileSetup)
    // Keyed on errorMessage, so the effect runs once per distinct message; the same message
    // arriving twice in a row does not rerun it. It receives the scroll state, the field error
    // holders and the snackbar state, so it can act on any of them.
    LaunchedEffect(errorMessage) {
        validateSignUpErrors(errorMessage, scrollState, authViewModel, usernameError, emailError, snackbarHostState)
    }

    // darkTheme = true forces the dark palette whatever the system setting is.
    PlayHealthTheme(darkTheme = true) {
        SignUpScreenPlayHealthContent(
            scrollState, snackbarHostState, authViewModel, username, usernameError, isLoading, email, emailError,
            password, passwordError, confirmPassword, confirmPasswordError, pdnConsent, consentError,
            legalDialogSlug, analyticsConsent, leaderboardConsent, onNavigateToLogin,
        )
    }
}

/** Индикатор надёжности под полем пароля. */
@Composable
internal fun PasswordStrengthIndicator(password: String) {
    // The top padding separates the meter from the password field above it.
    Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        PlayHealthPasswordMeter(password, Modifier.fillMaxWidth())
    }
}

/** Согласие: вся строка с флажком — одна цель касания; под ней ссылка на текст документа. */
@Composable
internal fun ConsentRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    onLinkClick: () -> Unit,
    enabled: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // toggleable on the whole Row with Role.Checkbox exposes the row as one checkbox to
        // accessibility services. The 48 dp minimum height keeps the touch target at that size
        // even for one line of text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .toggleable(value = checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onCheckedChange = null makes the Checkbox not clickable itself, so taps fall through
            // to the row. Giving it a handler too would nest a second touch target inside the row.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                enabled = enabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = PlayHealthColors.OrangePrimary,
                    checkmarkColor = PlayHealthColors.DarkBackground,
                ),
            )
            Spacer(Modifier.width(10.dp))
            Text(text, color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.BodySmall)
        }
        // The link button sits outside the toggleable row, so opening the document never flips the
        // consent. Zero start padding lines its text up with the row's leading edge.
        TextButton(onClick = onLinkClick, enabled = enabled, contentPadding = PaddingValues(start = 0.dp, end = 8.dp)) {
            Text("Прочитать документ", color = PlayHealthColors.OrangePrimary, style = PlayHealthTextStyles.BodySmall)
        }
    }
}
