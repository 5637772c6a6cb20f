/*
 * Gathers the main shell's state for the UI: tab badge counts, the pending invite and its
 * receipts, the pending push target, and any policy notice still to show. On creation it asks the
 * repository for a pending notice version, publishes it and logs an analytics event if there is
 * one. Acknowledging clears that version and records it in two steps.
 */
package com.tordabex.name.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordabex.name.analytics.Analytics
import com.tordabex.name.deeplink.PendingInviteStore
import com.tordabex.name.deeplink.PendingNavigationStore
import com.tordabex.name.refresh.RefreshCoordinator

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MainShellViewModel @Inject constructor(
    val refreshCoordinator: RefreshCoordinator,
    internal val pendingInviteStore: PendingInviteStore,
    internal val pendingNavigationStore: PendingNavigationStore,
    private val policyNoticeRepository: PolicyNoticeRepository,
    badgeRepository: TabBadgeRepository,
) : ViewModel() {
    /**
     * Badges are collected only while observed and kept for 5 seconds after the last observer
     * leaves; until the first value arrives, every count is zero.
     */
    val badges = badgeRepository.badges.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        TabBadges(0, 0, 0, 0)
    )

    val pendingInvite = pendingInviteStore.pending
    val inviteReceipts = pendingInviteStore.receipts
    val pendingPushTarget = pendingNavigationStore.target

    private val _policyNoticeVersion = MutableStateFlow<Int?>(null)
    val policyNoticeVersion = _policyNoticeVersion.asStateFlow()

    init {
        viewModelScope.launch {
            val pending = policyNoticeRepository.pendingNoticeVersion()
            _policyNoticeVersion.value = pending
            if (pending != null) {
                Analytics.delegate?.logEvent(
                    mapOf("version" to pending),
                    "ph_policy_notice_shown",
                )
            }
        }
    }

    fun acknowledgePolicyNotice() {
        // Returns without doing anything when no notice is pending, as with a second tap.
        val current = _policyNoticeVersion.value ?: return
        // The local store is written and the flow cleared before the suspending save, so the
        // notice hides at once even while that save is still running.
        policyNoticeRepository.store.acknowledge(current)
        _policyNoticeVersion.value = null
        viewModelScope.launch {
            policyNoticeRepository.saveAcknowledged(current)
        }
    }
}
