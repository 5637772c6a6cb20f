/*
 * Runs one of twenty-one small UI actions, chosen by classId, over two captured values cast to the
 * types each branch expects. Most branches pass the second value, or one of its fields, to a
 * callback held in first. Others reset a MutableState flag before calling a view model, or feed
 * clipboard text to a view model. The two secondary constructors fix classId at 17 and 18 and
 * place their arguments into first and second to match those branches' casts.
 */
package com.tordabex.name.screens.quests

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import com.tordabex.name.config.AppLinks
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.LeaderboardEntry
import com.tordabex.name.data.LeaderboardPeriod
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.domain.model.JourneyMilestone
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.navigation.SettingsWrapperViewModel
import com.tordabex.name.refresh.AppTab
import com.tordabex.name.screens.profilesetup.WizardTexts
import com.tordabex.name.screens.social.AddFriendViewModel
import com.tordabex.name.screens.social.FriendsPrivacyViewModel
import com.tordabex.name.screens.social.ShowcaseEntryUi
import com.tordabex.name.screens.update.UpdateGateViewModel
import com.tordabex.name.ui.components.TabItem
import com.tordabex.name.ui.navigation.BottomNavItem
import com.tordabex.name.update.UpdatePrompt
import com.tordabex.name.viewmodels.SettingsViewModel

/** No-argument callbacks holding two captured values; [classId] selects the action that runs. */
class QuestCardV2KtExternalSyntheticLambda3(
    val first: Any?,
    val classId: Int,
    val second: Any?,
) : () -> Unit {

    /**
     * The view model argument is dropped. Only the context and the prompt are kept, as first and
     * second for branch 17, which calls onOpenStore through the class rather than the instance.
     */
    constructor(model: UpdateGateViewModel, context: Context, prompt: UpdatePrompt) : this(context, 17, prompt)

    /**
     * Stores the string callback as first and the optional action as second, matching the casts in
     * branch 18.
     */
    constructor(action: (() -> Unit)?, onValue: (String) -> Unit) : this(onValue, 18, action)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            0 -> (first as (QuestCtaTarget) -> Unit).invoke(second as QuestCtaTarget)
            1 -> (first as (AvatarClass) -> Unit).invoke(second as AvatarClass)
            // Passes the option's sex value rather than the option itself.
            2 -> {
                val sex = (second as WizardTexts.GenderOption).sex
                (first as (ProfileSex) -> Unit).invoke(sex)
            }
            // Here the state holder is second and the value written is first, the reverse of the
            // callback branches.
            3 -> (second as MutableState<JourneyMilestone?>).value = first as JourneyMilestone
            // Passes the chapter header's chapterId to the navigator's openJournal function.
            4 -> (first as QuestNavigator).openJournal.invoke((second as ChapterHeaderUi).chapterId)
            5 -> (first as QuestNavigator).openEvent.invoke(second as String)
            // The flag is set to false before the captured lambda runs, so the state changes even
            // if the lambda throws.
            6 -> {
                (second as MutableState<Boolean>).value = false
                (first as QuestNavigatorFactoryKtExternalSyntheticLambda5).invoke()
            }
            7 -> {
                // Reads the state's value when invoke runs, not when this object was built.
                val value = (second as MutableState<String>).value
                (first as (String) -> Unit).invoke(value)
            }
            // Clears the flag, then sets activity stats visibility to PUBLIC.
            8 -> {
                (second as MutableState<Boolean>).value = false
                (first as SettingsViewModel).updateActivityStatsVisibility(VisibilityLevel.PUBLIC)
            }
            9 -> {
                val model = first as SettingsWrapperViewModel
                // The captured lambda is passed to logout as its argument rather than being called
                // here.
                model.logout(second as () -> Unit)
            }
            10 -> {
                // The toast is shown before the captured callback runs.
                Toast.makeText(first as Context, "Аккаунт и все данные удалены", Toast.LENGTH_LONG).show()
                (second as () -> Unit).invoke()
            }
            11 -> {
                // An empty clipboard gives null and nothing happens. Otherwise setCode runs before
                // lookupCode.
                val text = (first as ClipboardManager).getText()?.text
                if (text != null) {
                    val model = second as AddFriendViewModel
                    model.setCode(text)
                    model.lookupCode()
                }
            }
            12 -> (first as (ShowcaseEntryUi) -> Unit).invoke(second as ShowcaseEntryUi)
            // Clears the flag, then calls setConsent with false.
            13 -> {
                (second as MutableState<Boolean>).value = false
                (first as FriendsPrivacyViewModel).setConsent(false)
            }
            14 -> (first as (LeaderboardWindow) -> Unit).invoke(second as LeaderboardWindow)
            15 -> (first as (LeaderboardPeriod) -> Unit).invoke(second as LeaderboardPeriod)
            16 -> (first as (LeaderboardEntry) -> Unit).invoke(second as LeaderboardEntry)
            // Calls onOpenStore with the screen labels, then opens the prompt's storeUrl in the
            // captured context.
            17 -> {
                UpdateGateViewModel.onOpenStore("screen", "store")
                val storeUrl = (second as UpdatePrompt).storeUrl
                AppLinks.openUrl(first as Context, storeUrl)
            }
            18 -> {
                // If an action is present, only that action runs. If it is null, the string
                // callback in first is called instead.
                val action = second as (() -> Unit)?
                if (action != null) {
                    action.invoke()
                } else {
                    (first as (String) -> Unit).invoke("")
                }
            }
            // Passes the tab item's id. Any classId above 19 falls to the final branch, which
            // passes the bottom navigation item's tab to an AppTab callback.
            19 -> (first as (String) -> Unit).invoke((second as TabItem).id)
            else -> (first as (AppTab) -> Unit).invoke((second as BottomNavItem).tab)
        }
    }
}
