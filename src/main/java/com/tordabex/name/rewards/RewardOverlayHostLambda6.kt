/*
 * Holds one deferred UI action as two untyped values plus a variant number; invoking it casts
 * first and second to the types that variant expects and runs the action. A wrong pairing of
 * variant and values throws only when invoked, not at construction. Branches forward a field of
 * second to a callback in first, write a state holder, update a view model's state, or call a
 * navigator or nav controller. Every branch returns Unit except variant 5, which returns true.
 */
package com.tordabex.name.rewards

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.navigation.NavHostController
import com.tordabex.name.analytics.Analytics
import com.tordabex.name.analytics.TrackScreenViewsAction
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarStyle
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.domain.model.HistoryGroup
import com.tordabex.name.domain.model.HistoryItem
import com.tordabex.name.domain.model.HistoryPeriod
import com.tordabex.name.domain.model.HistoryRules
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.navigation.MainNavActions
import com.tordabex.name.navigation.MainShellViewModel
import com.tordabex.name.navigation.NavigationViewModel
import com.tordabex.name.navigation.TabRoutes
import com.tordabex.name.refresh.AppTab
import com.tordabex.name.screens.achievements.AchievementCardUi
import com.tordabex.name.screens.activity.RecordTypeUi
import com.tordabex.name.screens.classes.ClassOption
import com.tordabex.name.screens.classes.ClassSelectViewModel
import com.tordabex.name.screens.history.HistoryListUiState
import com.tordabex.name.screens.history.HistoryListViewModel
import com.tordabex.name.screens.history.HistoryUiState
import com.tordabex.name.screens.history.HistoryViewModel
import com.tordabex.name.screens.home.HomeNavigator
import com.tordabex.name.screens.home.NextQuestUi
import com.tordabex.name.screens.inventory.BadgeSlotChoice
import com.tordabex.name.screens.inventory.EquipSlotUi
import com.tordabex.name.screens.inventory.InventoryTabUi
import com.tordabex.name.screens.onboarding.OnboardingFlowPagerEffect
import com.tordabex.name.screens.onboarding.OnboardingViewModel
import com.tordabex.name.screens.profile.ProfileEditViewModel
import com.tordabex.name.screens.profile.ProfileNavigator
import com.tordabex.name.screens.quests.QuestNavigator
import com.google.crypto.tink.shaded.protobuf.Utf8
import dagger.hilt.EntryPoints
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Click and selection callbacks; [variant] picks the action run on [first] and [second]. */
@Suppress("UNCHECKED_CAST")
public class RewardOverlayHostAction(
    public val first: Any?,
    public val variant: Int,
    public val second: Any?,
) : () -> Any {

    override fun invoke(): Any {
        return when (variant) {
            0 -> {
                // Variant 0: first is a one-argument callback that receives the dropped item
                // carried by the reward event.
                val item = (second as RewardEvent.ItemDropped).item
                (first as Function1<Any?, Any?>).invoke(item)
                Unit
            }
            // Variant 1 sets the flag in second before the view model acknowledges the policy
            // notice.
            1 -> {
                (second as MutableState<Boolean>).value = true
                (first as MainShellViewModel).acknowledgePolicyNotice()
                Unit
            }
            2 -> {
                val state = second as MutableState<AppTab>
                val value = state.value
                val tab = first as AppTab
                // Writing only on a real change avoids a needless state write, so selecting the
                // current tab does nothing.
                if (value != tab) {
                    state.value = tab
                }
                Unit
            }
            // Variant 3 logs the button open with its source route, then opens the activity screen
            // with null types and questId query values.
            3 -> {
                val actions = first as MainNavActions
                val route = second as String?
                val params = buildMap<String, Any?> {
                    // Only the part before '?' is logged, so a route of "home?tab=1" is sent as
                    // from=home; with a null route the map stays empty.
                    if (route != null) {
                        TabRoutes.TABS
                        put("from", route.substringBefore('?'))
                    }
                }
                // Logging is skipped when no analytics delegate is set, but the navigation below
                // runs either way.
                Analytics.delegate?.logEvent(params, "ph_fab_open")
                actions.navigate(
                    Utf8.SafeProcessor.`_access$withQuery`(
                        "playhealth_activity",
                        Pair("types", null),
                        Pair("questId", null),
                    )
                )
                Unit
            }
            // Variant 4 stores the ack_on_next_fetch flag through the editor's apply() before
            // navigating to the profile setup screen.
            4 -> {
                (first as NavigationViewModel).policyNoticeStore.prefs.edit().putBoolean("ack_on_next_fetch", true)
                    .apply()
                val controller = second as NavHostController
                controller.navigate("profile_setup_screen", TrackScreenViewsAction(controller, 4))
                Unit
            }
            5 -> {
                Utf8.SafeProcessor.openSupportEmail(first as Context, second as ClipboardManager)
                // Variant 5 is the only branch that returns true rather than Unit.
                true
            }
            6 -> {
                (second as MutableState<ProfileSex>).value = first as ProfileSex
                Unit
            }
            7 -> {
                val id = (second as AchievementCardUi).id
                (first as Function1<Any?, Any?>).invoke(id)
                Unit
            }
            8 -> {
                val api = (second as RecordTypeUi).api
                (first as Function1<Any?, Any?>).invoke(api)
                Unit
            }
            9 -> {
                val avatarClass = (second as ClassOption).avatarClass
                val model = first as ClassSelectViewModel
                // NOT_SELECTED is ignored, and nothing changes while a save is in progress, so a
                // tap during saving is dropped rather than queued.
                if (avatarClass != AvatarClass.NOT_SELECTED) {
                    val choice = model.choice
                    if (!choice.value.saving) {
                        choice.update { it.copy(avatarClass) }
                    }
                }
                Unit
            }
            10 -> {
                (first as Function1<Any?, Any?>).invoke(second as AvatarStyle)
                Unit
            }
            11 -> {
                (first as QuestNavigator).openQuest((second as QuestV2).id)
                Unit
            }
            12 -> {
                (first as Function1<Any?, Any?>).invoke(second as QuestV2)
                Unit
            }
            13 -> {
                // The toggle target comes from the rendered UI state: if it shows rewardedOnly
                // false, the target is true. The pages flow is updated and reloaded only when its
                // own flag differs, so if it already holds true, nothing happens.
                val rewardedOnly = !((second as MutableState<*>).value as HistoryListUiState).rewardedOnly
                val model = first as HistoryListViewModel
                val pages = model.pages
                if (pages.value.rewardedOnly != rewardedOnly) {
                    pages.update { it.copy(rewardedOnly = rewardedOnly) }
                    model.reload()
                }
                Unit
            }
            14 -> {
                (first as Function1<Any?, Any?>).invoke(second as LocalDate)
                Unit
            }
            15 -> {
                val model = first as HistoryViewModel
                val period = second as HistoryPeriod
                val selection = model.selection
                val value = selection.value
                // Choosing the current period skips everything. Otherwise the group is recomputed
                // by HistoryRules.effectiveGroup from the new period and the old group before
                // loading.
                if (value.period != period) {
                    val group = HistoryRules.effectiveGroup(period, value.group)
                    selection.value = HistoryViewModel.Selection(period, group)
                    model.load()
                }
                Unit
            }
            16 -> {
                val listRange = ((second as MutableState<*>).value as HistoryUiState).listRange
                (first as Function2<Any?, Any?, Any?>).invoke(null, listRange)
                Unit
            }
            17 -> {
                val model = first as HistoryViewModel
                val group = second as HistoryGroup
                val selection = model.selection
                val value = selection.value
                // Grouping by day is only allowed for periods that support it.
                if ((group != HistoryGroup.DAY || HistoryRules.canGroupByDay(value.period)) &&
                    value.group != group
                ) {
                    // The period is kept and only the group is replaced; reselecting the current
                    // group skips load().
                    val period = value.period
                    selection.value = HistoryViewModel.Selection(period, group)
                    model.load()
                }
                Unit
            }
            18 -> {
                // With no next quest, tapping does nothing.
                val ui = first as NextQuestUi?
                if (ui != null) {
                    (second as HomeNavigator).openQuest(ui.id)
                }
                Unit
            }
            19 -> {
                val slot = (second as EquipSlotUi).slot
                (first as Function1<Any?, Any?>).invoke(slot)
                Unit
            }
            20 -> {
                val tab = (second as InventoryTabUi).tab
                (first as Function1<Any?, Any?>).invoke(tab)
                Unit
            }
            21 -> {
                val slot = (second as BadgeSlotChoice).slot
                (first as Function1<Any?, Any?>).invoke(slot)
                Unit
            }
            22 -> {
                // Onboarding is marked complete on the view model before the callback in first
                // runs.
                EntryPoints.`_access$OnboardingFlow$completeOnboarding`(second as OnboardingViewModel)
                (first as () -> Any?).invoke()
                Unit
            }
            23 -> {
                val pager = second as PagerState
                (first as CoroutineScope).launch(block = OnboardingFlowPagerEffect(pager, null))
                Unit
            }
            24 -> {
                val model = first as ProfileEditViewModel
                val sex = second as ProfileSex
                // One update call both sets the sex and removes the "sex" key from errors,
                // clearing that field's error once a value is chosen.
                model._state.update { state ->
                    state.copy(sex = sex, errors = state.errors - "sex")
                }
                Unit
            }
            25 -> {
                (first as ProfileNavigator).openQuest((second as QuestV2).id)
                Unit
            }
            26 -> {
                (first as ProfileNavigator).openItem((second as InventoryItem).itemId)
                Unit
            }
            27 -> {
                (first as ProfileNavigator).openActivity((second as HistoryItem).id)
                Unit
            }
            28 -> {
                // The int is read at invoke time, so the callback gets the state's current value,
                // not the value it had when this action was built.
                val value = (second as MutableIntState).intValue
                (first as Function1<Any?, Any?>).invoke(value)
                Unit
            }
            else -> {
                // Selecting the already selected class clears the selection.
                val state = second as MutableState<AvatarClass?>
                // This else branch runs for any variant not matched above, so an unlisted number
                // lands here and needs an AvatarClass state in second.
                val value = state.value
                val avatarClass = first as AvatarClass
                state.value = if (value != avatarClass) avatarClass else null
                Unit
            }
        }
    }
}
