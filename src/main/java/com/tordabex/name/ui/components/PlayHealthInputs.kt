/*
 * Wraps Material's OutlinedTextField into the kit's field. Icons, keyboard, masking, the helper
 * row and the colours are all re-derived from the input type, status and current value on every
 * recomposition. The only local state is whether a password is shown. ClearIcon is shared drawing
 * for the clear button.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles

// Trailing icon that clears the input
private val ClearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Clear,
        contentDescription = "Очистить",
        modifier = Modifier.size(20.dp),
        tint = PlayHealthColors.TextSecondary,
    )
}

/**
 * The kit's outlined text field. [inputType] picks the keyboard (a password is masked, with a
 * show/hide toggle; a search gets a search icon and the search key), [status] the border and
 * helper colour. [helperText] shows under the field, with a "length/max" counter when [maxLength]
 * is set; input past [maxLength] is refused. [onClear], when given, adds a clear icon while the
 * field holds text.
 */
@Composable
fun PlayHealthTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    inputType: InputType = InputType.Text,
    status: InputStatus = InputStatus.Default,
    placeholder: String? = null,
    maxLength: Int? = null,
    helperText: String? = null,
    leadingIcon: ImageVector? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    required: Boolean = false,
    keyboardOptions: KeyboardOptions? = null,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onClear: (() -> Unit)? = null,
) {
    // Held with remember, so it starts hidden for each new field and resets to hidden if the field
    // leaves composition.
    var passwordVisible by remember { mutableStateOf(false) }
    val isPassword = inputType == InputType.Password
    // The accent colours the focused border, the focused label and non-default helper text. When
    // unfocused, only Success keeps it on the border; Error and Default fall back to the default
    // border colour.
    val accent = when (status) {
        InputStatus.Error -> PlayHealthColors.Error
        InputStatus.Success -> PlayHealthColors.Success
        InputStatus.Default -> PlayHealthColors.ElectricBlue
    }
    // An explicit leadingIcon wins. Otherwise only Search gets the magnifier and the other types
    // get none.
    val leading = leadingIcon ?: if (inputType == InputType.Search) Icons.Filled.Search else null
    // An edit that would exceed maxLength is dropped whole, not truncated. With maxLength 10 and 9
    // characters typed, pasting 5 more gives 14, which is ignored, so the field keeps its 9.
    OutlinedTextField(
        value = value,
        onValueChange = { if (maxLength == null || it.length <= maxLength) onValueChange(it) },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = PlayHealthTextStyles.Body,
        label = { Text(if (required) "$label *" else label) },
        placeholder = placeholder?.let { { Text(it, color = PlayHealthColors.TextMuted) } },
        leadingIcon = leading?.let { { Icon(it, contentDescription = null, tint = PlayHealthColors.TextSecondary) } },
        trailingIcon = when {
            // The password toggle takes priority, so a password field never shows the clear icon,
            // even when onClear is given.
            isPassword -> {
                {
                    // Flipping this switches the visual transformation below between masked and
                    // plain text.
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        Icon(
                            imageVector = if (passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = if (passwordVisible) "Скрыть пароль" else "Показать пароль",
                            tint = PlayHealthColors.TextSecondary,
                        )
                    }
                }
            }
            // The clear icon appears only while there is text. Emptying the value is left to the
            // caller's onClear.
            onClear != null && value.isNotEmpty() -> {
                { IconButton(onClick = onClear) { ClearIcon() } }
            }
            else -> null
        },
        supportingText = if (helperText != null || maxLength != null) {
            {
                // The helper text takes the leftover width through weight, which pushes the
                // counter to the right edge. With maxLength and no helper text, an empty Text
                // still fills that space.
                Row {
                    Text(helperText.orEmpty(), modifier = Modifier.weight(1f))
                    if (maxLength != null) {
                        Spacer(Modifier.size(8.dp))
                        // Counts the current value, e.g. "7/20" for seven characters with a limit
                        // of 20.
                        Text("${value.length}/$maxLength")
                    }
                }
            }
        } else {
            // Null drops the supporting slot entirely, so no space is reserved under the field.
            null
        },
        isError = status == InputStatus.Error,
        visualTransformation = if (isPassword && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions ?: KeyboardOptions(
            keyboardType = when (inputType) {
                // Caller-supplied keyboardOptions replace this whole derived block, including the
                // Search IME action.
                InputType.Email -> KeyboardType.Email
                InputType.Number -> KeyboardType.Number
                InputType.Password -> KeyboardType.Password
                // Search and Text share the plain keyboard. Search differs only in its IME action
                // and default icon.
                InputType.Search, InputType.Text -> KeyboardType.Text
            },
            imeAction = if (inputType == InputType.Search) ImeAction.Search else ImeAction.Default,
        ),
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = PlayHealthColors.TextPrimary,
            unfocusedTextColor = PlayHealthColors.TextPrimary,
            focusedBorderColor = accent,
            unfocusedBorderColor = if (status == InputStatus.Success) accent else PlayHealthColors.BorderDefault,
            focusedLabelColor = accent,
            unfocusedLabelColor = PlayHealthColors.TextSecondary,
            cursorColor = PlayHealthColors.NeonGreen,
            focusedSupportingTextColor = if (status == InputStatus.Default) PlayHealthColors.TextSecondary else accent,
            unfocusedSupportingTextColor = if (status == InputStatus.Default) PlayHealthColors.TextSecondary else accent,
        ),
    )
}
