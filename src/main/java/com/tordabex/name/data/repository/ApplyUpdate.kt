package com.tordabex.name.data.repository

import com.tordabex.name.domain.model.HomeAppUpdate

/** Applies the app update reported with the Home snapshot. */
fun HomeRepository.applyUpdate(update: HomeAppUpdate) {
    // Passes the update straight to applyAppUpdate without adding any checks.
    applyAppUpdate(update)
}
