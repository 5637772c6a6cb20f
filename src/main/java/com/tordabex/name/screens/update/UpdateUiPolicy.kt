/*
 * Turns an `UpdateState` into a `Decision` that holds a full-screen prompt, a banner or nothing. A
 * required update goes full-screen unless `requiredAsBanner` is set, in which case it becomes a
 * non-dismissible REQUIRED banner. That banner's store URL comes from the prompt, or is resolved
 * from the state when the prompt is absent. A soft update becomes a dismissible banner. Its
 * subtitle joins the informal message with an optional deadline line formatted in the given zone.
 */
package com.tordabex.name.screens.update

import com.tordabex.name.config.SafeUrls
import com.tordabex.name.update.UpdateCopy
import com.tordabex.name.update.UpdatePrompt
import com.tordabex.name.update.UpdateState
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object UpdateUiPolicy {

    data class Decision(
        /** Обязательное обновление — полноэкранный гейт. */
        val fullScreen: UpdatePrompt? = null,
        /** Баннер: мягкое обновление или обязательное, показанное баннером. */
        val banner: UpdateBannerUi? = null,
    )

    fun decide(
        state: UpdateState,
        requiredAsBanner: Boolean,
        zone: ZoneId = ZoneId.systemDefault(),
    ): Decision { return when (state) {
        UpdateState.None -> Decision()

        is UpdateState.Required ->
            if (!requiredAsBanner) {
                // If `state.prompt` is null, this decision carries neither a gate nor a banner,
                // the same as `None`.
                Decision(fullScreen = state.prompt)
            } else {
                // Обязательное обновление показывается баннером вместо полноэкранного гейта.
                Decision(
                    banner = UpdateBannerUi(
                        kind = UpdateBannerUi.Kind.REQUIRED,
                        title = "Тренировки не отправляются — обнови приложение",
                        subtitle = null,
                        dismissible = false,
                        latestCode = state.latestCode,
                        storeUrl = state.prompt?.storeUrl ?: SafeUrls.resolve(state.storeUrl),
                    ),
                )
            }

        is UpdateState.Soft -> {
            // A soft update the user dismissed yields an empty decision, so no banner reappears.
            if (state.dismissed) return Decision()
            // A blank name falls back to the generic title; for example, "2.3" gives "Вышла версия
            // 2.3".
            val name = state.latestName.takeIf { it.isNotBlank() }
            val title = if (name != null) "Вышла версия $name" else "Вышла новая версия приложения"

            val lines = ArrayList<String>()
            // Тело сообщения — в неформальном регистре (см. [UpdateCopy]); пропускаем, если оно пустое
            // или совпадает с заголовком. Срок отключения версии добавляем отдельно, только если
            // `minScheduled` больше 7 и известна дата.
            val body = UpdateCopy.informal(state.message.trim())
            if (body.isNotEmpty() && body != title) lines.add(body)
            state.deadlineLine(zone)?.let { lines.add(it) }

            // The lines are joined with a space, and the subtitle becomes null when both lines
            // were skipped.
            Decision(
                banner = UpdateBannerUi(
                    kind = UpdateBannerUi.Kind.SOFT,
                    title = title,
                    subtitle = lines.joinToString(" ").takeIf { it.isNotEmpty() },
                    dismissible = true,
                    latestCode = state.latestCode,
                    storeUrl = SafeUrls.resolve(state.storeUrl),
                ),
            )
        }
    } }

    /**
     * Returns null unless `minScheduled` exceeds 7 and `enforcedFrom` is set. For example, 7 gives
     * null, while 8 with a date gives a line starting with the day and full Russian month name in
     * `zone`.
     */
    private fun UpdateState.Soft.deadlineLine(zone: ZoneId): String? {
        val deadline = this.minScheduled ?: return null
        if (deadline <= 7) return null
        val from = this.enforcedFrom ?: return null
        return "С ${from.atZone(zone).format(DATE_FORMAT)} " +
            "эта версия перестанет отправлять тренировки."
    }

    /**
     * One shared formatter is enough, since `DateTimeFormatter` is immutable; pattern "d MMMM"
     * prints the day without a leading zero.
     */
    private val DATE_FORMAT: DateTimeFormatter =
        DateTimeFormatter.ofPattern("d MMMM", Locale("ru"))
}
