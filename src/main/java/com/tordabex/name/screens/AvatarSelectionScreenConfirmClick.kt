/*
 * Handles the confirm action on avatar selection: when the class changed it only raises the
 * save-confirmation flag and saves nothing, otherwise it clears that flag and passes the previewed
 * avatar straight to onAvatarSelected.
 */
package com.tordabex.name.screens

import androidx.compose.runtime.MutableState
import com.tordabex.name.data.Avatar

class AvatarSelectionScreenConfirmClick(
    val isClassChanged: Boolean,
    val onAvatarSelected: Function1<Avatar, Unit>,
    val previewAvatar: Avatar,
    val showSaveConfirmation: MutableState<Boolean>
) : Function0<Any?> {
    override fun invoke(): Any? {
        if (isClassChanged) {
            // Класс изменился — сначала показываем подтверждение
            showSaveConfirmation.value = true
        } else {
            // Класс не менялся — сразу сохраняем
            showSaveConfirmation.value = false
            onAvatarSelected.invoke(previewAvatar)
        }
        return Unit
    }
}
