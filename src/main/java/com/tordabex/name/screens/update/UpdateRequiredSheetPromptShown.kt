/*
 * Suspend callback that reports to the view model that the required-update prompt was shown as a
 * sheet.
 */
package com.tordabex.name.screens.update

import kotlinx.coroutines.CoroutineScope

internal class UpdateRequiredSheetPromptShown(
    private val viewModel: UpdateGateViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onPromptShown("required", "sheet")
    }
}
