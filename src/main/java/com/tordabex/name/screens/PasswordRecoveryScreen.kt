/*
 * Shows a password-recovery screen that offers no reset flow, only a message that sends the user
 * to support by email. PasswordRecoveryScreen lays out a back arrow, a heading,
 * SupportContactMessage and a button back to login, all inside a forced dark theme.
 * SupportContactMessage underlines the address inside the message and tags it with a string
 * annotation. A tap on that span, or an accessibility click on the whole text, calls
 * openSupportEmail. openSupportEmail tries a mail app through a mailto intent, and when no app
 * accepts it, copies the address to the clipboard and shows a toast.
 */
package com.tordabex.name.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.tordabex.name.config.AppLinks
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.ui.theme.PlayHealthTheme

@Composable
fun PasswordRecoveryScreen(onNavigateBack: () -> Unit, onNavigateToLogin: () -> Unit) {
    // The positional true is the dark-theme flag, the same one SignUpScreenPlayHealth passes by
    // name. It matches the DarkBackground fill below whatever the system setting is.
    PlayHealthTheme(true) {
        Column(
            modifier = Modifier.fillMaxSize().background(PlayHealthColors.DarkBackground).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifier.align(Alignment.Start) pins only the back button to the leading edge. The
            // column still centres every other child.
            IconButton(onClick = onNavigateBack, modifier = Modifier.align(Alignment.Start)) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Назад",
                    tint = PlayHealthColors.TextPrimary
                )
            }
            Spacer(Modifier.height(24.dp))
            Text(
                text = "Восстановление пароля",
                color = PlayHealthColors.TextPrimary,
                textAlign = TextAlign.Center,
                style = PlayHealthTextStyles.H2
            )
            Spacer(Modifier.height(16.dp))
            SupportContactMessage()
            Spacer(Modifier.height(32.dp))
            // Both navigation actions are plain callbacks from the caller. The screen itself holds
            // no navigation state.
            TextButton(onClick = onNavigateToLogin) {
                Text(
                    text = "Вернуться ко входу",
                    color = PlayHealthColors.ElectricBlue
                )
            }
        }
    }
}

@Composable
fun SupportContactMessage() {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val email = "support@mail.example"
    val message = "Восстановление пароля пока недоступно. Напишите в поддержку: $email"
    // indexOf gives -1 when the email is absent; the guard below then skips the style and
    // annotation.
    val idx = message.indexOf(email)
    // end is exclusive, as addStyle and addStringAnnotation expect. When idx is -1, end is never
    // used because the guard skips both calls.
    val end = idx + email.length
    // remember has no keys because the message never changes.
    val annotatedString = remember {
        buildAnnotatedString {
            append(message)
            if (idx >= 0) {
                addStyle(SpanStyle(color = PlayHealthColors.ElectricBlue, textDecoration = TextDecoration.Underline), idx, end)
                // This tag must equal the one queried in onClick below. If only one side is
                // renamed, taps on the address silently do nothing.
                addStringAnnotation(tag = "support_email", annotation = email, start = idx, end = end)
            }
        }
    }
    ClickableText(
        text = annotatedString,
        modifier = Modifier.semantics {
            // A semantics click carries no character offset to test against the annotation, so the
            // accessibility action opens mail for the whole text.
            onClick {
                openSupportEmail(context, clipboardManager)
                true
            }
        },
        style = PlayHealthTextStyles.Body.copy(color = PlayHealthColors.TextSecondary, textAlign = TextAlign.Center),
        onClick = { offset ->
            annotatedString.getStringAnnotations("support_email", offset, offset).firstOrNull()?.let {
                // Only a tap whose offset falls inside the annotated range finds an annotation.
                // Taps on the rest of the message do nothing.
                openSupportEmail(context, clipboardManager)
            }
        }
    )
}

/**
 * This is not a composable. It takes the context and clipboard captured during composition, so the
 * click handlers above can call it later.
 */
fun openSupportEmail(context: Context, clipboardManager: ClipboardManager) {
    // The subject is set both in the URI and as EXTRA_SUBJECT.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(AppLinks.mailtoUri(subject = "Восстановление пароля «Играй-Здоровей»")))
    intent.putExtra(Intent.EXTRA_SUBJECT, "Восстановление пароля «Играй-Здоровей»")
    try {
        // startActivity throws ActivityNotFoundException when no activity accepts ACTION_SENDTO
        // with a mailto URI. The catch below turns that into the fallback.
        context.startActivity(intent)
    }
    catch (e: ActivityNotFoundException) {
        // Without a mail app, the address is copied to the clipboard and shown in a long toast.
        clipboardManager.setText(AnnotatedString("support@mail.example"))
        Toast.makeText(context, "Почтовое приложение не найдено. Адрес скопирован: support@mail.example", Toast.LENGTH_LONG).show()
    }
}
