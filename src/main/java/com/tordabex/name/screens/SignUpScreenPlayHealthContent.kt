/*
 * Draws the sign-up form from state owned by the caller and checks it locally when the
 * create-account button is pressed. Every field value, error message and consent flag arrives as a
 * MutableState, so typing writes straight into the caller's state. The username and email error
 * states are also written by validateSignUpErrors in this package. Submitting goes through
 * onSignUpTap, which runs all checks and calls authViewModel.signUp only when none fail; isLoading
 * disables the inputs and buttons. The legalDialogSlug state picks which legal document dialog is
 * open, and the snackbar host at the bottom shows messages posted to snackbarHostState.
 */
package com.tordabex.name.screens

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.tordabex.name.auth.AuthTexts
import com.tordabex.name.auth.AuthViewModel
import com.tordabex.name.ui.components.InputStatus
import com.tordabex.name.ui.components.InputType
import com.tordabex.name.ui.components.LegalDocumentDialog
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.PlayHealthTextField
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

@Composable
internal fun SignUpScreenPlayHealthContent(
    scrollState: ScrollState,
    snackbarHostState: SnackbarHostState,
    authViewModel: AuthViewModel,
    username: MutableState<String>,
    usernameError: MutableState<String?>,
    isLoading: State<Boolean>,
    email: MutableState<String>,
    emailError: MutableState<String?>,
    password: MutableState<String>,
    passwordError: MutableState<String?>,
    confirmPassword: MutableState<String>,
    confirmPasswordError: MutableState<String?>,
    pdnConsent: MutableState<Boolean>,
    consentError: MutableState<String?>,
    legalDialogSlug: MutableState<String?>,
    analyticsConsent: MutableState<Boolean>,
    leaderboardConsent: MutableState<Boolean>,
    onNavigateToLogin: () -> Unit
) {
    // Background from top to bottom: opaque DarkTech, then DarkTech at 95%, ending in ElectricBlue
    // at 5% alpha, which gives the lower part a faint blue tint.
    val gradient = Brush.verticalGradient(
        colors = listOf(
            PlayHealthColors.DarkTech,
            PlayHealthColors.DarkTech.copy(alpha = 0.95f),
            PlayHealthColors.ElectricBlue.copy(alpha = 0.05f)
        )
    )

    // A local function, so it can read and write the hoisted states directly. It is recreated on
    // each recomposition and is called only from the primary button.
    fun onSignUpTap() {
        // Every check runs and writes its error before the combined test below. One tap therefore
        // marks all failing fields at once instead of stopping at the first. The second component
        // of validateUsername's result is the message, and null means valid.
        usernameError.value = validateUsername(username.value).second
        val usernameOk = usernameError.value == null
        emailError.value = AuthTexts.emailError(email.value)
        val emailOk = emailError.value == null
        passwordError.value = validatePassword(password.value).second
        val passwordOk = passwordError.value == null
        // Blank is checked before mismatch. With password "abc12345" and an empty confirmation,
        // the repeat-password message shows, not the mismatch one. A matching value clears any
        // earlier message.
        val confirmOk = if (confirmPassword.value.isBlank()) {
            confirmPasswordError.value = "Повтори пароль"
            false
        } else if (password.value != confirmPassword.value) {
            confirmPasswordError.value = "Пароли не совпадают"
            false
        } else {
            confirmPasswordError.value = null
            true
        }
        // Only the required personal-data consent is checked here. The analytics and leaderboard
        // flags are passed on whatever their value.
        consentError.value = if (!pdnConsent.value) {
            "Для регистрации необходимо согласие на обработку персональных данных"
        } else {
            null
        }
        // Reads consentError back from the state set just above, so all five results decide the
        // call. When any check fails, nothing is sent and the field messages stay visible.
        if (usernameOk && emailOk && passwordOk && confirmOk && consentError.value == null) {
            Log.d("SignUpScreen", "Валидация прошла, вызываем signUp")
            // The arguments are positional: email, nickname, password, then the mandatory,
            // analytics and leaderboard consents in that order. This order must match signUp's
            // parameter list.
            authViewModel.signUp(
                email.value,
                username.value,
                password.value,
                pdnConsent.value,
                analyticsConsent.value,
                leaderboardConsent.value
            )
        }
    }

    // The Box stacks the scrolling form, the snackbar host pinned to the bottom and the legal
    // dialog. contentAlignment only affects children that have no alignment of their own.
    Box(modifier = Modifier.fillMaxSize().background(gradient), contentAlignment = Alignment.TopStart) {
        // The caller's scrollState is shared with validateSignUpErrors, which animates it back to
        // the top when a field error arrives.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            Text(text = "Создать аккаунт", style = PlayHealthTextStyles.H1, color = PlayHealthColors.TextPrimary, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = "Начни своё приключение", style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(40.dp))

            // Each edit keeps only letters, digits and underscores and cuts the result to 30
            // characters. For example, typing "hero player!" leaves "heroplayer". isLetterOrDigit
            // accepts any Unicode letter, so Cyrillic passes. Editing also clears the nickname
            // error until the next submit. The helper line shows the error when there is one,
            // otherwise the rule hint.
            PlayHealthTextField(
                value = username.value,
                onValueChange = {
                    username.value = it.filter { s -> s.isLetterOrDigit() || s == '_' }.take(30)
                    usernameError.value = null
                },
                label = "Ник",
                modifier = Modifier.fillMaxWidth(),
                status = if (usernameError.value != null) InputStatus.Error else InputStatus.Default,
                helperText = usernameError.value ?: "3–30 символов: буквы, цифры и «_»",
                placeholder = "например, hero_player",
                enabled = !isLoading.value
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Leading and trailing whitespace is stripped on every change, so a space typed at
            // either end disappears at once. There is no hint text here, so helperText is null
            // until an error exists.
            PlayHealthTextField(
                value = email.value,
                onValueChange = { email.value = it.trim(); emailError.value = null },
                label = "Почта",
                modifier = Modifier.fillMaxWidth(),
                inputType = InputType.Email,
                status = if (emailError.value != null) InputStatus.Error else InputStatus.Default,
                helperText = emailError.value,
                placeholder = "example@mail.ru",
                enabled = !isLoading.value
            )
            Spacer(modifier = Modifier.height(12.dp))

            // The password is trimmed the same way, so it can never start or end with whitespace.
            // The hint is replaced by the error whenever one is set.
            PlayHealthTextField(
                value = password.value,
                onValueChange = { password.value = it.trim(); passwordError.value = null },
                label = "Пароль",
                modifier = Modifier.fillMaxWidth(),
                inputType = InputType.Password,
                status = if (passwordError.value != null) InputStatus.Error else InputStatus.Default,
                helperText = passwordError.value ?: "От 8 символов, буквы и цифры",
                placeholder = "Придумай пароль",
                enabled = !isLoading.value
            )
            // The strength indicator fades in with the first character and fades out when the
            // field is emptied.
            AnimatedVisibility(visible = password.value.isNotEmpty(), enter = fadeIn(), exit = fadeOut()) {
                PasswordStrengthIndicator(password.value)
            }
            Spacer(modifier = Modifier.height(12.dp))

            // Editing the confirmation clears only its own error. Editing the password field above
            // leaves a mismatch message here in place.
            PlayHealthTextField(
                value = confirmPassword.value,
                onValueChange = { confirmPassword.value = it.trim(); confirmPasswordError.value = null },
                label = "Повтори пароль",
                modifier = Modifier.fillMaxWidth(),
                inputType = InputType.Password,
                status = if (confirmPasswordError.value != null) InputStatus.Error else InputStatus.Default,
                helperText = confirmPasswordError.value,
                placeholder = "Ещё раз тот же пароль",
                enabled = !isLoading.value
            )
            Spacer(modifier = Modifier.height(24.dp))

            // Ticking or unticking clears the consent error. The link opens the personal-data
            // consent document through legalDialogSlug.
            ConsentRow(
                checked = pdnConsent.value,
                onCheckedChange = { pdnConsent.value = it; consentError.value = null },
                text = "Даю согласие на обработку персональных данных (обязательно)",
                onLinkClick = { legalDialogSlug.value = "send-consent" },
                enabled = !isLoading.value
            )
            // The optional consents have no error state. Their links put other slugs into the same
            // legalDialogSlug, so only one document dialog can be open at a time.
            ConsentRow(
                checked = analyticsConsent.value,
                onCheckedChange = { analyticsConsent.value = it },
                text = "Помогать улучшать приложение: отправлять обезличенную статистику и отчёты о\u00A0сбоях (по\u00A0желанию)",
                onLinkClick = { legalDialogSlug.value = "analytics-consent" },
                enabled = !isLoading.value
            )
            ConsentRow(
                checked = leaderboardConsent.value,
                onCheckedChange = { leaderboardConsent.value = it },
                text = "Показывать мой ник, уровень и очки в общем рейтинге игроков (по\u00A0желанию)",
                onLinkClick = { legalDialogSlug.value = "leaderboard-consent" },
                enabled = !isLoading.value
            )
            Text(
                text = "Регистрируясь, ты принимаешь Пользовательское соглашение и Политику конфиденциальности",
                style = PlayHealthTextStyles.Caption,
                color = PlayHealthColors.TextSecondary,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
            )

            // IMPORTANT: юридические ссылки
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // These buttons only set a slug. The dialog itself is drawn at the end of the Box
                // while the slug is non-null. Zero horizontal padding lines the text up with the
                // caption above.
                TextButton(
                    onClick = { legalDialogSlug.value = "user-agreement" },
                    contentPadding = PaddingValues(horizontal = 0.dp)
                ) {
                    Text(
                        "Пользовательское соглашение",
                        style = PlayHealthTextStyles.Caption,
                        color = PlayHealthColors.OrangePrimary,
                        textDecoration = TextDecoration.Underline
                    )
                }
                Spacer(Modifier.width(16.dp))
                TextButton(
                    onClick = { legalDialogSlug.value = "privacy-policy" },
                    contentPadding = PaddingValues(horizontal = 0.dp)
                ) {
                    Text(
                        "Политика конфиденциальности",
                        style = PlayHealthTextStyles.Caption,
                        color = PlayHealthColors.OrangePrimary,
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
            // Shown only while the consent error is non-null: after a submit without the mandatory
            // consent, until the checkbox is touched.
            consentError.value?.let {
                Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.Error, modifier = Modifier.fillMaxWidth().padding(top = 4.dp))
            }
            Spacer(modifier = Modifier.height(24.dp))

            // «Создать аккаунт» — сабмит с валидацией
            PlayHealthPrimaryButton(
                text = "Создать аккаунт",
                onClick = { onSignUpTap() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading.value && pdnConsent.value,
                isLoading = isLoading.value,
                loadingText = "Создаём аккаунт…"
            )
            Spacer(modifier = Modifier.height(24.dp))
            Spacer(modifier = Modifier.height(32.dp))

            Row(
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "Уже есть аккаунт?", style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary)
                // Disabled while loading. The view model's messages are cleared before navigating
                // to the login screen.
                TextButton(
                    onClick = {
                        authViewModel.clearMessages()
                        onNavigateToLogin()
                    },
                    enabled = !isLoading.value
                ) {
                    Text(text = "Войти", style = PlayHealthTextStyles.Body, color = PlayHealthColors.OrangePrimary, textDecoration = TextDecoration.Underline)
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
        }

        // Custom snackbar: an action button appears only when the action label is exactly "OK",
        // and it just dismisses the snackbar. Any other label shows no action. The message is
        // always drawn in the error color.
        SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp), snackbar = { s ->
            Snackbar(modifier = Modifier.padding(16.dp), containerColor = PlayHealthColors.CotsPanelBackground, contentColor = PlayHealthColors.TextPrimary, action = {
                s.visuals.actionLabel?.takeIf { it == "OK" }?.let { TextButton(onClick = { s.dismiss() }) { Text("OK", color = PlayHealthColors.OrangePrimary) } }
            }) { Text(text = s.visuals.message, color = PlayHealthColors.Error) }
        })

        // Closing the dialog resets the slug to null, which removes the dialog on the next
        // recomposition.
        legalDialogSlug.value?.let { slug -> LegalDocumentDialog(slug = slug, onDismiss = { legalDialogSlug.value = null }) }
    }
}
