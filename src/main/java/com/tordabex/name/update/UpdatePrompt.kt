/*
 * Turns an UpdateState into the text and links a prompt shows, or null when nothing should be
 * shown. Both modes pass the backend title and message through UpdateCopy.informal and fall back
 * to built-in text when the result is blank. The store link always goes through SafeUrls.resolve.
 * A direct APK link is offered only when SafeUrls allows it and recognises it as an APK.
 */
package com.tordabex.name.update

import com.tordabex.name.config.SafeUrls

data class UpdatePrompt(
    val mode: Mode,
    val title: String,
    val message: String,
    val latestName: String,
    val storeUrl: String,
    val apkUrl: String?,
    val blocksSync: Boolean
) {
    enum class Mode { SOFT, REQUIRED }

    companion object {
        @JvmStatic
        fun of(state: UpdateState): UpdatePrompt? = when (state) {
            // No gate means no prompt, and a dismissed soft prompt is hidden.
            UpdateState.None -> null
            is UpdateState.Soft -> if (state.dismissed) {
                null
            } else {
                // The URL is trimmed before the APK check, so surrounding whitespace does not
                // affect the result.
                val apkUrl = if (SafeUrls.isAllowed(state.apkUrl)) state.apkUrl!!.trim() else null
                UpdatePrompt(
                    UpdatePrompt.Mode.SOFT,
                    UpdateCopy.informal(state.title).ifBlank { "Обнови приложение" },
                    UpdateCopy.informal(state.message).ifBlank { "Вышла новая версия приложения." },
                    state.latestName,
                    SafeUrls.resolve(state.storeUrl),
                    if (apkUrl != null && SafeUrls.isApk(apkUrl)) apkUrl else null,
                    false,
                )
            }
            is UpdateState.Required -> {
                // Required prompts ignore dismissal and set blocksSync to true, unlike soft
                // prompts, which leave sync running.
                val apkUrl = if (SafeUrls.isAllowed(state.apkUrl)) state.apkUrl!!.trim() else null
                UpdatePrompt(
                    UpdatePrompt.Mode.REQUIRED,
                    UpdateCopy.informal(state.title).ifBlank { "Нужно обновить приложение" },
                    UpdateCopy.informal(state.message).ifBlank {
                        "Эта версия приложения устарела. Обнови приложение, чтобы продолжить. " +
                            "Тренировки сохранены на телефоне и отправятся после обновления."
                    },
                    state.latestName,
                    SafeUrls.resolve(state.storeUrl),
                    if (apkUrl != null && SafeUrls.isApk(apkUrl)) apkUrl else null,
                    true,
                )
            }
        }
    }
}
