/*
 * Shows and edits the friends privacy settings held in the view model's state. The body first
 * picks between a spinner, the granted-consent card and the enable-consent card. It then adds the
 * error line, the visibility toggles (only while consent is granted) and the blocked-list link.
 * Revoking consent goes through a confirmation dialog, and the consent document opens in a dialog;
 * both are driven by remembered flags. Two effects run alongside: one collects one-shot events,
 * and the other runs on each change of consentGranted with the scroll state, the remembered last
 * consent and the live state.
 */
package com.tordabex.name.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.tordabex.name.screens.profile.ToggleRow
import com.tordabex.name.ui.components.LegalDocumentDialog
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

/**
 * Friends privacy (route friends_privacy): consent to the friends feature, what friends see, who
 * may send requests, and the blocked list through [onOpenBlocked]. Revoking consent asks first.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FriendsPrivacyScreen(viewModel: FriendsPrivacyViewModel, onBack: () -> Unit, onOpenBlocked: () -> Unit) {
    // The State object is kept as well as the delegated value so it can be passed to
    // syncConsentState as a live State rather than a single value.
    val uiState = viewModel.state.collectAsState()
    val state by uiState
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Starts as null and outlives recompositions and restarts of the effect below, which receives
    // it.
    val lastConsent = remember { mutableStateOf<Boolean?>(null) }
    val showDocument = remember { mutableStateOf(false) }
    val confirmRevoke = remember { mutableStateOf(false) }
    LaunchedEffect(viewModel) { collectPrivacyEvents(viewModel, context) }
    // Keyed on consentGranted, this effect is cancelled and relaunched each time consent changes,
    // for example from null to true once it is loaded.
    LaunchedEffect(state.consentGranted) { syncConsentState(scrollState, lastConsent, uiState) }

    Column(Modifier.fillMaxSize().background(SocialBackground)) {
        SocialHeader("Приватность друзей", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(scrollState)) {
            // The spinner only shows while nothing is known yet; once privacy is known, a later
            // load keeps the current content on screen. The else branch covers a false consent and
            // also a null one after loading: with loading false and consent null, the enable card
            // appears, and enabling calls setConsent(true) without asking first.
            when {
                state.loading && !state.privacyKnown -> CenterSpinner()
                state.consentGranted == true -> SocialCard {
                    // Children of the column are 6 dp apart and aligned to the start.
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
                        Text("Согласие на показ профиля друзьям дано", color = PlayHealthColors.TextPrimary, style = PlayHealthTextStyles.BodyBold)
                        Text("Друзья видят ник, класс, уровень, опыт, характеристики, косметику, достижения и события в ленте. Тренировки, параметры тела, почту и энергию не видит никто.", color = PlayHealthColors.TextSecondary, style = PlayHealthTextStyles.BodySmall)
                        // Buttons sit 12 dp apart and wrap onto the next line when they don't fit.
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            // The first link is always enabled.
                            TextButton(onClick = { showDocument.value = true }, contentPadding = InlineLinkPadding) {
                                Text("Прочитать документ", color = PlayHealthColors.NeonGreen, style = PlayHealthTextStyles.BodySmall)
                            }
                            // The second link is disabled while the privacy state is busy, which
                            // blocks repeated taps during a pending request.
                            TextButton(onClick = { confirmRevoke.value = true }, enabled = !state.busy, contentPadding = InlineLinkPadding) {
                                Text("Отозвать согласие", color = PlayHealthColors.Error, style = PlayHealthTextStyles.BodySmall)
                            }
                        }
                    }
                }
                else -> FriendsConsentCard(state.busy, onEnable = { viewModel.setConsent(true) })
            }
            // The error line sits below whichever branch was chosen above, so it can appear under
            // the spinner too.
            state.error?.let { InfoLine(it) }
            if (state.consentGranted == true) {
                SectionTitle("Что видят друзья")
                // There is one ToggleRow per PrivacyToggle value, in declaration order. The when
                // is exhaustive, so a new toggle will not compile until it is mapped to a state
                // field here.
                PrivacyToggle.values().forEach { toggle ->
                    val checked = when (toggle) {
                        PrivacyToggle.ACHIEVEMENTS -> state.privacy.showAchievements
                        PrivacyToggle.QUEST_PROGRESS -> state.privacy.showQuestProgress
                        PrivacyToggle.LAST_SEEN -> state.privacy.showLastSeen
                        PrivacyToggle.CODE_ONLY -> state.privacy.requestsCodeOnly
                    }
                    Column(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
                        // The switch shows the state field; a tap hands the toggle and its new
                        // value to setToggle instead of changing anything locally.
                        ToggleRow(toggle.title, toggle.subtitle, checked, onCheckedChange = { viewModel.setToggle(toggle, it) })
                    }
                }
            }
            // The blocked link is outside the when, so it shows in every state, even under the
            // spinner.
            LinkRow("Заблокированные", onOpenBlocked)
        }
    }

    if (showDocument.value) LegalDocumentDialog("friends_consent", onDismiss = { showDocument.value = false })
    // The flag is cleared before setConsent(false), so the dialog closes at once whatever the
    // request does; dismissing only clears the flag.
    if (confirmRevoke.value) {
        ConfirmDialog(
            "Отозвать согласие?",
            "Друзья, заявки и твои события в ленте будут удалены. Включить друзей можно снова в любой момент.",
            "Отозвать",
            onConfirm = {
                confirmRevoke.value = false
                viewModel.setConsent(false)
            },
            onDismiss = { confirmRevoke.value = false },
        )
    }
}
