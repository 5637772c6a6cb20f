package com.tordabex.name.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.tordabex.name.screens.update.UpdateBannerHost
import com.tordabex.name.screens.update.UpdateGateViewModel
import com.tordabex.name.ui.components.LegalDocumentDialog
import com.tordabex.name.ui.navigation.PolicyUpdateCard

/**
 * The notices above the tab content: the update banner, and the privacy-policy notice on the tabs'
 * start screens while a newer policy version waits for the user's acknowledgement. Reading the
 * policy acknowledges it too.
 */
@Composable
fun ShellNotices(
    currentRoute: String,
    updateGateViewModel: UpdateGateViewModel,
    shellViewModel: MainShellViewModel,
) {
    val updateDecision by updateGateViewModel.decision.collectAsState()
    updateDecision.banner?.let { UpdateBannerHost(updateGateViewModel, it.kind.name.lowercase()) }
    val policyNoticeVersion by shellViewModel.policyNoticeVersion.collectAsState()
    // Outside the notice, so the document stays open once the acknowledged notice is gone.
    val policyOpen = rememberSaveable { mutableStateOf(false) }
    if (policyNoticeVersion != null && TabRoutes.key(currentRoute) in TabRoutes.rootKeys) {
        PolicyUpdateCard(
            onRead = {
                policyOpen.value = true
                shellViewModel.acknowledgePolicyNotice()
            },
            onDismiss = shellViewModel::acknowledgePolicyNotice,
        )
    }
    if (policyOpen.value) {
        LegalDocumentDialog("privacy_policy", onDismiss = { policyOpen.value = false })
    }
}
