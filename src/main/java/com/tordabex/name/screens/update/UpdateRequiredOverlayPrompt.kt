/*
 * Logs the required-update prompt as shown on the screen surface, once per session.
 */
package com.tordabex.name.screens.update

fun showRequiredPrompt(viewModel: UpdateGateViewModel) = viewModel.onPromptShown("required", "screen")
