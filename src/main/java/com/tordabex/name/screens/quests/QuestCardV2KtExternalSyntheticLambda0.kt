/*
 * Runs one of seven screen actions when invoked, picking the branch from classId and casting the
 * three captured values to the types that branch expects. Branches 0 and 1 build a quest
 * call-to-action target and pass it on only when one is found. The other branches report a feed
 * card, copy a friend code, open a store link or show a time picker. If a classId is paired with
 * values of other types, the cast fails when invoke runs, not when the object is built.
 */
package com.tordabex.name.screens.quests

import android.app.TimePickerDialog
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.tordabex.name.config.AppLinks
import com.tordabex.name.data.models.SimpleTime
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.screens.social.FeedCardUi
import com.tordabex.name.screens.social.FeedViewModel
import com.tordabex.name.screens.social.FriendsUiState
import com.tordabex.name.screens.update.UpdateBannerUi
import com.tordabex.name.screens.update.UpdateGateViewModel
import com.tordabex.name.ui.settings.NotificationSettingsScreenKtExternalSyntheticLambda0
import com.tordabex.name.update.UpdatePrompt
import kotlin.io.target

/** No-argument callbacks from several screens; [classId] selects the action that runs. */
class QuestCardV2KtExternalSyntheticLambda0(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> {
                // target can return null, so the callback in third runs only when a target exists.
                // second is the optional URL string and is passed straight through.
                val ctaTarget = target(first as QuestV2, second as String?)
                if (ctaTarget != null) {
                    (third as (QuestCtaTarget) -> Unit).invoke(ctaTarget)
                }
            }
            1 -> {
                // Works like branch 0, except the URL comes from the detail screen state's
                // gateStoreUrl rather than from a captured string.
                val gateStoreUrl = (second as QuestDetailUiState).gateStoreUrl
                val ctaTarget = target(first as QuestV2, gateStoreUrl)
                if (ctaTarget != null) {
                    (third as (QuestCtaTarget) -> Unit).invoke(ctaTarget)
                }
            }
            2 -> {
                (third as MutableState<Any?>).value = null
                val model = first as FeedViewModel
                val ui = second as FeedCardUi
                // A card marked isMe is never reported.
                if (!ui.isMe) {
                    model.report(ui)
                }
            }
            3 -> {
                val codeDisplay = (first as FriendsUiState).codeDisplay
                // The toast is shown whether or not a code was copied, so a null codeDisplay still
                // shows it.
                if (codeDisplay != null) {
                    (third as ClipboardManager).setText(AnnotatedString(codeDisplay))
                }
                Toast.makeText(second as Context, "Код скопирован", Toast.LENGTH_SHORT).show()
            }
            4 -> {
                // Calls onOpenStore with the banner labels before opening the banner's storeUrl in
                // the captured context.
                UpdateGateViewModel.onOpenStore("banner", "store")
                val storeUrl = (third as UpdateBannerUi).storeUrl
                AppLinks.openUrl(second as Context, storeUrl)
            }
            5 -> {
                val model = first as UpdateGateViewModel
                UpdateGateViewModel.onOpenStore("sheet", "store")
                // The model's sheet state is set to null before the URL is opened.
                model._sheet.value = null
                val prompt = third as UpdatePrompt
                AppLinks.openUrl(second as Context, prompt.storeUrl)
            }
            else -> {
                // Every classId above 5, and any negative one, lands here. The captured callback
                // is wrapped as the dialog's listener, and a 24-hour picker opens preset to the
                // stored time, so SimpleTime with hour 7 and minute 30 opens at 07:30.
                val listener = NotificationSettingsScreenKtExternalSyntheticLambda0(third as (SimpleTime) -> Unit)
                val time = second as SimpleTime
                TimePickerDialog(first as Context, listener, time.hour, time.minute, true).show()
            }
        }
    }
}
