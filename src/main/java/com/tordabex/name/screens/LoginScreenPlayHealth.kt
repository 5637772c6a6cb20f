/*
 * Renders the sign-in form and connects it to AuthViewModel through its state flows. The typed
 * email and password and their field errors live in local Compose state. The view model's
 * currentUser, isLoading and errorMessage flows drive navigation, the disabled state of the
 * controls and error display. Pressing the sign-in button validates both fields locally and calls
 * signIn only when both pass. The outcome returns through the flows: a non-null currentUser
 * triggers navigation, while an errorMessage becomes an inline email error, a snackbar or both.
 */
package com.tordabex.name.screens

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.tordabex.name.auth.AuthTexts
import com.tordabex.name.auth.AuthViewModel
import com.tordabex.name.ui.components.InputStatus
import com.tordabex.name.ui.components.InputType
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.PlayHealthSecondaryButton
import com.tordabex.name.ui.components.PlayHealthTextField
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.ui.theme.PlayHealthTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Фон snackbar с ошибками авторизации. */
val AuthSnackbarColor =
  PlayHealthColors.Error.copy(alpha = 0.9f).compositeOver(PlayHealthColors.DarkTech)

/**
 * Экран входа.
 *
 * Ошибки авторизации маппятся через единый [AuthTexts]-каталог: ошибка email →
 * inline-текст у поля «Почта», остальное → snackbar. После входа LaunchedEffect
 * уводит пользователя дальше — на ввод параметров тела или сразу в main (если параметры уже
 * заполнены).
 */
@Composable
fun LoginScreenPlayHealth(
  onNavigateToMain: () -> Unit,
  onNavigateToSignUp: () -> Unit,
  onNavigateToProfileMetrics: () -> Unit,
  onNavigateToForgotPassword: () -> Unit,
  authViewModel: AuthViewModel = hiltViewModel(),
) {
  // These values use remember rather than rememberSaveable. They survive recomposition but are
  // reset when the composition is recreated.
  var email by remember { mutableStateOf("") }
  var password by remember { mutableStateOf("") }
  var emailError by remember { mutableStateOf<String?>(null) }
  var passwordError by remember { mutableStateOf<String?>(null) }

  // Each flow emission recomposes the screen. It also restarts any LaunchedEffect keyed on that
  // value.
  val currentUser by authViewModel.currentUser.collectAsState()
  val isLoading by authViewModel.isLoading.collectAsState()
  val errorMessage by authViewModel.errorMessage.collectAsState()
  val successMessage by authViewModel.successMessage.collectAsState()
  // The host is remembered so the snackbar queue is not lost on recomposition.
  val snackbarHostState = remember { SnackbarHostState() }

  LaunchedEffect(Unit) {
    Log.i("LoginScreen", "Отображение экрана входа")
    Log.i("Navigation", "Навигация: Unknown -> LoginScreen")
  }

  /**
   * После успешного sign-in определяется следующий экран:
   *  - параметры тела заполнены → main;
   *  - иначе → ввод параметров.
   */
  LaunchedEffect(currentUser) {
    // The effect also runs on first composition, so a user who is already present navigates away
    // at once. A null value leaves the screen in place.
    currentUser ?: return@LaunchedEffect
    // The database answers on its own thread; navigation goes on on the main one.
    withContext(Dispatchers.Main.immediate) {
    // Metrics that are complete lead to main. Otherwise the user goes to profile metrics, so each
    // non-null user triggers exactly one of the two callbacks.
    if (authViewModel.authRepository.areBodyMetricsComplete()) {
      onNavigateToMain()
    } else {
      onNavigateToProfileMetrics()
    }
    }
  }

  /**
   * Обработка ошибок авторизации: маппим через [AuthTexts] — email-поле inline,
   * остальное в snackbar.
   */
  LaunchedEffect(errorMessage) {
    // The effect restarts on every change of errorMessage, and a null value shows nothing.
    val raw = errorMessage ?: return@LaunchedEffect
    // Marking EMAIL as handled lets snackbarText decide whether the message still needs a snackbar
    // once the email field shows it inline.
    val handledInline = setOf(AuthTexts.Field.EMAIL)
    // The email error is only ever set here and never cleared. It is removed only when the user
    // edits the field or a new client-side check passes.
    AuthTexts.fieldError(raw, AuthTexts.Field.EMAIL)?.let { emailError = it }
    val snackText = AuthTexts.snackbarText(raw, handledInline)
    // A null result means every part of the message was shown inline, so no snackbar appears.
    if (snackText != null) {
      // showSnackbar suspends until the snackbar is dismissed or times out. If errorMessage
      // changes meanwhile, this coroutine is cancelled and the effect restarts with the new value.
      snackbarHostState.showSnackbar(snackText, duration = SnackbarDuration.Long)
    }
    // This runs only after the snackbar has finished.
    authViewModel.clearMessages()
  }

  // The dark theme is forced regardless of the system setting.
  PlayHealthTheme(darkTheme = true) {
    Box(
      modifier =
        Modifier.fillMaxSize()
          .background(
            brush =
              Brush.verticalGradient(
                colors =
                  listOf(
                    PlayHealthColors.DarkTech,
                    PlayHealthColors.DarkTech.copy(alpha = 0.95f),
                    PlayHealthColors.ElectricBlue.copy(alpha = 0.05f),
                  )
              )
          ),
      contentAlignment = Alignment.TopStart,
    ) {
      Column(
        modifier =
          Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Spacer(modifier = Modifier.height(48.dp))

        Text(
          text = "Вход",
          style = PlayHealthTextStyles.H1,
          color = PlayHealthColors.TextPrimary,
          textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
          text = "Войди в свой аккаунт",
          style = PlayHealthTextStyles.Body,
          color = PlayHealthColors.TextSecondary,
          textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(48.dp))

        // Each keystroke is trimmed, so trailing spaces never stay. For example, typing "a" and
        // then a space gives "a " and then "a", so a space cannot be typed at the end. Any edit
        // also drops the field error and the view model's messages.
        PlayHealthTextField(
          value = email,
          onValueChange = {
            email = it.trim()
            emailError = null
            authViewModel.clearMessages()
          },
          label = "Почта",
          modifier = Modifier.fillMaxWidth(),
          inputType = InputType.Email,
          status =
            if (emailError != null) InputStatus.Error else InputStatus.Default,
          helperText = emailError,
          placeholder = "example@mail.ru",
          enabled = !isLoading,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The same trimming applies to the password, so it can never begin or end with a space.
        PlayHealthTextField(
          value = password,
          onValueChange = {
            password = it.trim()
            passwordError = null
            authViewModel.clearMessages()
          },
          label = "Пароль",
          modifier = Modifier.fillMaxWidth(),
          inputType = InputType.Password,
          status = if (passwordError != null) InputStatus.Error else InputStatus.Default,
          helperText = passwordError,
          placeholder = "Введи пароль",
          enabled = !isLoading,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.End,
          verticalAlignment = Alignment.Top,
        ) {
          // This button is disabled during a sign-in request, like every other control here.
          TextButton(
            onClick = onNavigateToForgotPassword,
            enabled = !isLoading,
          ) {
            Text(
              text = "Забыли пароль?",
              style = PlayHealthTextStyles.Body,
              color = PlayHealthColors.ElectricBlue,
            )
          }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The button is enabled only when both fields are non-blank and no request is running.
        // Validation still runs on click and sets both field errors in one pass, so both messages
        // can appear together.
        PlayHealthPrimaryButton(
          text = "Войти",
          onClick = {
            emailError = AuthTexts.emailError(email)
            val emailValid = emailError == null
            var passwordValid = true
            passwordError =
              when {
                password.isBlank() -> "Введи пароль".also { passwordValid = false }
                // The length is counted in UTF-16 chars after trimming. A 7-character password
                // such as "abc1234" gets this message, while 8 characters passes.
                password.length < 8 -> {
                  passwordValid = false
                  "Пароль должен быть не менее 8 символов"
                }
                else -> null
              }

            if (emailValid && passwordValid) {
              // The result is not returned here. It arrives later through currentUser on success
              // or errorMessage on failure.
              authViewModel.signIn(email, password)
            }
          },
          modifier = Modifier.fillMaxWidth(),
          isLoading = isLoading,
          enabled = !isLoading && email.isNotBlank() && password.isNotBlank(),
          loadingText = "Входим…",
        )

        Spacer(modifier = Modifier.height(32.dp))

        Text(
          text = "Нет аккаунта?",
          style = PlayHealthTextStyles.Body,
          color = PlayHealthColors.TextSecondary,
          textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(12.dp))

        PlayHealthSecondaryButton(
          text = "Создать аккаунт",
          onClick = {
            authViewModel.clearMessages()
            onNavigateToSignUp()
          },
          modifier = Modifier.fillMaxWidth(),
          enabled = !isLoading,
        )

        Spacer(modifier = Modifier.height(48.dp))
      }

      // The host is placed after the Column inside the Box, so it draws above the scrolling
      // content and stays pinned to the bottom.
      SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
        snackbar = { data ->
          Snackbar(
            snackbarData = data,
            containerColor = AuthSnackbarColor,
            contentColor = Color.White,
          )
        },
      )
    }
  }
}
