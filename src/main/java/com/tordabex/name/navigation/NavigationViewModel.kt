package com.tordabex.name.navigation

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel

import com.tordabex.name.config.AppPreferences
import com.tordabex.name.repository.AuthRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Hilt supplies all three constructor dependencies; the root graph reads the launch state, its
 * start destination and the routes it must go to from here.
 */
@HiltViewModel
class NavigationViewModel @Inject constructor(
    val authRepository: AuthRepository,
    val appPreferences: AppPreferences,
    private val policyNoticeStore: PolicyNoticeStore,
) : ViewModel() {

    /** Restores the session and reads the onboarding and profile-setup flags, off the main thread. */
    suspend fun loadLaunchState(): LaunchState =
        withContext(Dispatchers.IO) { com.tordabex.name.navigation.loadLaunchState(this@NavigationViewModel) }

    /** The launch screen routes onward from the launch state, so the graph always starts there. */
    fun startDestination(launchState: LaunchState): String = "launch_screen"

    /** Back to the launch screen whenever the session ends; an expiry is told to the user. */
    fun navigationRequests(context: Context): Flow<String> = authRepository.sessionEnded.map { reason ->
        if (reason == AuthRepository.SessionEndReason.EXPIRED) {
            Toast.makeText(context, "Сессия истекла, войдите снова", Toast.LENGTH_LONG).show()
        }
        "launch_screen"
    }
}
