package com.tordabex.name.screens.update

// Reports that the update prompt was shown as a banner.
suspend fun promptShown(viewModel: UpdateGateViewModel, mode: String) {

    // The fixed "banner" value names this surface; mode passes through unchanged.
    viewModel.onPromptShown(mode, "banner")
}
