/*
 * Calls refresh(false) once on entering composition; the constant Unit key stops recompositions
 * from relaunching it.
 */
package com.tordabex.name.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun ProfileRefreshEffect(viewModel: ProfileTabViewModel) {
    LaunchedEffect(Unit) {
        viewModel.refresh(false)
    }
}
