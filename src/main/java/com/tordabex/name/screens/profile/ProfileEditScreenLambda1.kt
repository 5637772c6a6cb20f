package com.tordabex.name.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction

// Calls NumberField again with the captured arguments.
internal fun numberFieldContent(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    imeAction: ImeAction,
    hint: String,
    placeholder: String,
    error: String,
    supporting: String,
    focusRequester: FocusRequester,
): @Composable () -> Unit = {
    NumberField(value, label, onValueChange, imeAction, hint, placeholder, error, supporting, focusRequester)
}
