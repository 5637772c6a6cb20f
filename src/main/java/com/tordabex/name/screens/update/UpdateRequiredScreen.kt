/*
 * Shows the required-update gate. UpdateRequiredOverlay reads decision.fullScreen and the pending
 * workout count from UpdateGateViewModel and turns them into callbacks. UpdateRequiredScreen is
 * stateless: it receives those values and callbacks and lays out the illustration, title, message,
 * an optional pending note and the buttons. PendingWorkoutsNote and UpdateIllustration are the
 * pieces it composes.
 */
package com.tordabex.name.screens.update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tordabex.name.config.AppLinks
import com.tordabex.name.ui.components.PlayHealthGhostButton
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.update.UpdatePrompt

/**
 * The full-screen gate of a required update, over the main screen while [UpdateGateViewModel]
 * decides so: "Обновить" opens the store, "Продолжить без синхронизации" lets the user in for this
 * session (workouts stay on the phone until the update).
 */
@Composable
fun UpdateRequiredOverlay(model: UpdateGateViewModel) {
    val decision by model.decision.collectAsState()
    // A null fullScreen composes nothing, so the gate disappears as soon as the decision drops it.
    val prompt = decision.fullScreen ?: return
    // The count is collected on its own, so the note follows changes in the number of waiting
    // workouts while the gate is up.
    val pending by model.pendingCount.collectAsState()
    val context = LocalContext.current
    // Keyed on Unit, showRequiredPrompt runs once per entry into composition, not on
    // recompositions.
    LaunchedEffect(Unit) { showRequiredPrompt(model) }
    // The store button calls onOpenStore with the "screen" source before opening the URL, and
    // onLater is bound as a function reference. A prompt without apkUrl yields a null
    // onDownloadApk, which hides the site download button.
    UpdateRequiredScreen(
        prompt,
        pending,
        onUpdate = {
            model.onOpenStore("screen", "store")
            AppLinks.openUrl(context, prompt.storeUrl)
        },
        onLater = model::continueWithoutSync,
        onDownloadApk = prompt.apkUrl?.let { UpdateRequiredScreenLambda3(model, context, it) },
    )
}

/** The required-update screen; the direct download shows only when the prompt has an APK link. */
@Composable
fun UpdateRequiredScreen(
    prompt: UpdatePrompt,
    pendingCount: Int,
    onUpdate: () -> Unit,
    onLater: () -> Unit,
    onDownloadApk: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // This context is used only by the privacy policy button at the bottom.
    val context = LocalContext.current
    // A Surface takes the touches, so nothing of the app beneath can be pressed.
    Surface(modifier.fillMaxSize(), color = PlayHealthColors.DarkBackground) {
        // verticalScroll lets the column scroll when the content is taller than the screen, and
        // the 24 dp padding is applied inside the scrolled area.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            UpdateIllustration()
            Spacer(Modifier.height(24.dp))
            Text(prompt.title, style = PlayHealthTextStyles.H2, color = PlayHealthColors.TextPrimary, textAlign = TextAlign.Center)
            Spacer(Modifier.height(12.dp))
            Text(prompt.message, style = PlayHealthTextStyles.Body, color = PlayHealthColors.TextSecondary, textAlign = TextAlign.Center)
            // The note appears only for a count above zero; with zero the spacer before it is left
            // out too.
            if (pendingCount > 0) {
                Spacer(Modifier.height(16.dp))
                PendingWorkoutsNote(pendingCount)
            }
            Spacer(Modifier.height(24.dp))
            PlayHealthPrimaryButton("Обновить", onUpdate, Modifier.fillMaxWidth())
            // Shown only when a download callback was given.
            if (onDownloadApk != null) {
                TextButton(onClick = onDownloadApk) { Text("Скачать с сайта", color = PlayHealthColors.ElectricBlue) }
            }
            Spacer(Modifier.height(8.dp))
            PlayHealthGhostButton("Продолжить без синхронизации", onLater, Modifier.fillMaxWidth())
            // Unlike the other buttons, this callback is built here from the local context rather
            // than passed in.
            TextButton(onClick = UpdateRequiredScreenLambda3(context, "privacy_policy")) {
                Text("Политика конфиденциальности", style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary)
            }
        }
    }
}

/** How many workouts wait on the phone for the update. */
@Composable
fun PendingWorkoutsNote(count: Int, modifier: Modifier = Modifier) {
    // The count is put into the text as a plain number, without plural handling.
    Text(
        "Тренировок ждут отправки: $count. Они сохранены на телефоне.",
        modifier.fillMaxWidth().background(PlayHealthColors.CardBackground, RoundedCornerShape(12.dp)).padding(12.dp),
        style = PlayHealthTextStyles.BodySmall,
        color = PlayHealthColors.Warning,
    )
}

/**
 * Draws a 96 dp circle of ElectricBlue at 15% alpha with the 48 dp update icon centered in it.
 */
@Composable
fun UpdateIllustration() {
    Box(
        Modifier.size(96.dp).background(PlayHealthColors.ElectricBlue.copy(alpha = 0.15f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(Icons.Filled.SystemUpdate, contentDescription = null, tint = PlayHealthColors.ElectricBlue, modifier = Modifier.size(48.dp))
    }
}
