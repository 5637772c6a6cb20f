package com.tordabex.name.navigation

import androidx.lifecycle.ViewModel

import com.tordabex.name.config.AppPreferences
import com.tordabex.name.repository.AuthRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/**
 * Hilt supplies all three constructor dependencies; the class declares no members of its own.
 */
@HiltViewModel
class NavigationViewModel @Inject constructor(
    val authRepository: AuthRepository,
    val appPreferences: AppPreferences,
    private val policyNoticeStore: PolicyNoticeStore,
) : ViewModel()
