/*
 * Draws the update prompts of the main screen from UpdateGateViewModel state: a bordered banner
 * row driven by decision.banner, and a modal bottom sheet that needs both a RequiredPrompt sheet
 * request and an UpdateState.Required gate state with a prompt. Both store buttons call
 * onOpenStore with their source ("banner" or "sheet") before AppLinks opens the store URL. The
 * sheet closes by writing null to model._sheet. The banner's close icon hides a soft update
 * through gate.dismissSoft.
 */
package com.tordabex.name.screens.update

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.tordabex.name.config.AppLinks
import com.tordabex.name.ui.components.PlayHealthSheetDragHandle
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.update.UpdateState

/**
 * The update banner of the main screen: a soft update (which the user may hide for that version)
 * or a required one after "continue without sync". [mode] is logged with the prompt's first show.
 */
@Composable
fun UpdateBannerHost(viewModel: UpdateGateViewModel, mode: String, modifier: Modifier = Modifier) {
    val decision by viewModel.decision.collectAsState()
    // With no banner the function returns before composing anything, so the LaunchedEffect below
    // is not started and any running one leaves composition.
    val banner = decision.banner ?: return
    val context = LocalContext.current
    // Keyed on banner.kind, so the effect starts again when the kind changes (soft to required,
    // for example), not on each recomposition.
    LaunchedEffect(banner.kind) { promptShown(viewModel, mode) }
    // The REQUIRED kind gets the Warning accent for the border and store button; every other kind
    // gets ElectricBlue.
    val accent = if (banner.kind == UpdateBannerUi.Kind.REQUIRED) PlayHealthColors.Warning else PlayHealthColors.ElectricBlue
    val shape = RoundedCornerShape(12.dp)
    // The outer padding comes before background and border, so the 16 and 8 dp stay outside the
    // card; the trailing start padding of 12 dp sits inside the border.
    Row(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            .background(PlayHealthColors.CardBackground, shape).border(1.dp, accent, shape).padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column the width left over, so the store button and close icon
        // keep their own size.
        Column(Modifier.weight(1f).padding(vertical = 8.dp)) {
            Text(banner.title, style = PlayHealthTextStyles.BodyBold, color = PlayHealthColors.TextPrimary)
            // A null subtitle leaves out the second line.
            banner.subtitle?.let { Text(it, style = PlayHealthTextStyles.Caption, color = PlayHealthColors.TextSecondary) }
        }
        TextButton(
            onClick = {
                viewModel.onOpenStore("banner", "store")
                AppLinks.openUrl(context, banner.storeUrl)
            },
            content = updateBannerTextButton(accent),
        )
        // Only dismissible banners get the close icon.
        if (banner.dismissible) {
            IconButton(onClick = { viewModel.gate.dismissSoft() }) {
                Icon(Icons.Filled.Close, contentDescription = "Скрыть", tint = PlayHealthColors.TextSecondary)
            }
        }
    }
}

/** The required-update sheet that a screen asks for (for example after a sync refused for the version). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateRequiredSheetHost(model: UpdateGateViewModel) {
    val sheet by model.sheet.collectAsState()
    val state by model.gate.state.collectAsState()
    // The safe cast yields null for every state other than Required.
    val prompt = (state as? UpdateState.Required)?.prompt
    // Both checks must pass. A RequiredPrompt request that arrives while the gate is not Required
    // draws nothing, but _sheet keeps the request, so the sheet appears if the state later becomes
    // Required.
    if (sheet != UpdateSheetRequest.RequiredPrompt || prompt == null) return
    val pending by model.pendingCount.collectAsState()
    val context = LocalContext.current
    // The Unit key runs the effect once each time the sheet enters composition; the early return
    // above removes it, so a later showing runs it again.
    LaunchedEffect(Unit) { UpdateRequiredSheetPromptShown(model)(this) }
    // Each close path writes null to _sheet, so the next recomposition returns at the check above
    // and the sheet leaves composition.
    ModalBottomSheet(
        onDismissRequest = { model._sheet.value = null },
        containerColor = PlayHealthColors.SurfaceModal,
        dragHandle = { PlayHealthSheetDragHandle() },
        content = updateRequiredSheetContent(
            prompt,
            pending,
            onUpdate = {
                model.onOpenStore("sheet", "store")
                // The sheet is cleared before the link opens.
                model._sheet.value = null
                AppLinks.openUrl(context, prompt.storeUrl)
            },
            onDismiss = { model._sheet.value = null },
        ),
    )
}
