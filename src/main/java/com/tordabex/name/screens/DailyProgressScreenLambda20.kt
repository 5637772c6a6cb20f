/*
 * Implements parameterless callbacks, mostly click handlers, that each act on two captured values
 * chosen by classId. Most branches do one of three things: pass a captured value to a captured
 * Function1, write into a MutableState, or launch a coroutine in a view-model or supplied scope. A
 * few branches call view-model methods or open external targets. The three-argument constructor
 * lets the caller pick the id. The two-function constructor always gives id 17, with the Function0
 * in second and the Function1 in first. Every captured value is typed Any?, so a call site that
 * pairs an id with the wrong values fails on the cast when the callback runs.
 */
package com.tordabex.name.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.pager.PagerStateImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.lifecycle.ViewModelKt
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`

import com.tordabex.name.auth.AuthViewModel
import com.tordabex.name.config.AppLinks
import com.tordabex.name.data.ActivityType
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import com.tordabex.name.data.LeaderboardPeriod
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.Quest
import com.tordabex.name.data.models.VisibilityLevel
import com.tordabex.name.navigation.SettingsWrapperViewModel
import com.tordabex.name.navigation.`SettingsWrapperViewModel$logout$1`
import com.tordabex.name.screens.onboarding.`OnboardingFlowKt$OnboardingFlow$1$1$1$2$1$1$1$1`
import com.tordabex.name.screens.onboarding.OnboardingViewModel
import com.tordabex.name.viewmodels.SettingsViewModel
import com.tordabex.name.viewmodels.quest.QuestViewModel
import com.tordabex.name.viewmodels.quest.`QuestViewModel$completeQuest$1`

import java.time.LocalDate

import kotlin.text.CharsKt

import kotlinx.coroutines.JobKt
import kotlinx.coroutines.flow.StateFlowImpl
import kotlinx.coroutines.internal.ContextScope

import okhttp3.`Protocol$Companion`

/** Shared body of several no-argument lambdas; [classId] selects which one runs. */
class DailyProgressScreenLambda20 : Function0<Any?> {
    /**
     * Ids 0 to 16 have distinct branches, and every other value reaches the fallback used by the
     * two-function constructor.
     */
    @JvmField
    val classId: Int
    /**
     * The meaning of first and second depends on classId, and each branch casts them to the types
     * it needs.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(obj: Any?, i: Int, obj2: Any?) {
        this.classId = i
        this.first = obj
        this.second = obj2
    }

    /**
     * Puts the optional Function0 in second, so the fallback can prefer it over the Function1 in
     * first.
     */
    constructor(function: Function0<*>?, function1: Function1<*, *>?) {
        this.classId = 17
        this.second = function
        this.first = function1
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (this.classId) {
            // Passes the captured date to the captured callback, discards the callback's result
            // and returns Unit.
            0 -> {
                (this.first as Function1<Any?, Any?>).invoke(this.second as LocalDate)
                Unit
            }
            1 -> {
                val id = (this.second as Quest).id
                val questViewModel = this.first as QuestViewModel
                // Reads the quest id when clicked and completes the quest in the view model's
                // scope, so this returns before that work finishes.
                JobKt.`launch$default`(ViewModelKt.getViewModelScope(questViewModel), null, null, `QuestViewModel$completeQuest$1`(questViewModel, id, null), 3)
                Unit
            }
            2 -> {
                val settingsWrapperViewModel = this.first as SettingsWrapperViewModel
                val function0 = this.second as Function0<*>
                val stateFlowImpl: StateFlowImpl<*> = settingsWrapperViewModel._isLoggingOut
                // Prevents a double logout. Only while the logging-out flag is false does this set
                // it to true and start the logout coroutine with the callback, so repeat clicks
                // while the flag is true do nothing.
                if (!(stateFlowImpl.value as Boolean)) {
                    stateFlowImpl.updateState(null, true)
                    JobKt.`launch$default`(ViewModelKt.getViewModelScope(settingsWrapperViewModel), null, null, `SettingsWrapperViewModel$logout$1`(settingsWrapperViewModel, function0, null), 3)
                }
                Unit
            }
            3 -> {
                // Shows a long toast with a fixed message, then runs the captured callback.
                Toast.makeText(this.first as Context, "Аккаунт и все данные удалены", 1).show()
                (this.second as Function0<*>).invoke()
                Unit
            }
            // Clears the auth view model's messages before running the callback.
            4 -> {
                (this.first as AuthViewModel).clearMessages()
                (this.second as Function0<*>).invoke()
                Unit
            }
            5 -> {
                CharsKt.openSupportEmail(this.first as Context, this.second as ClipboardManager)
                // Unlike the other branches, this one returns true rather than Unit.
                true
            }
            // Stores the captured sex as the state's current value.
            6 -> {
                (this.second as MutableState<Any?>).value = this.first as ProfileSex
                Unit
            }
            7 -> {
                (this.first as Function1<Any?, Any?>).invoke(this.second as ActivityType)
                Unit
            }
            8 -> {
                val onboardingViewModel = this.second as OnboardingViewModel
                // Completes onboarding on the view model first, then runs the callback.
                `Protocol$Companion`.`_access$OnboardingFlow$completeOnboarding`(onboardingViewModel)
                (this.first as Function0<*>).invoke()
                Unit
            }
            9 -> {
                // Starts a coroutine on the pager state in the given scope without waiting for it.
                val block = `OnboardingFlowKt$OnboardingFlow$1$1$1$2$1$1$1$1`(this.second as PagerStateImpl, null)
                JobKt.`launch$default`(this.first as ContextScope, null, null, block, 3)
                Unit
            }
            10 -> {
                (this.first as Function1<Any?, Any?>).invoke(this.second as AvatarClass)
                Unit
            }
            11 -> {
                (this.first as Function1<Any?, Any?>).invoke(this.second as AvatarStyle)
                Unit
            }
            12 -> {
                (this.first as Function1<Any?, Any?>).invoke(this.second as AvatarGender)
                Unit
            }
            13 -> {
                // Reads the text from the state when called rather than at construction, so the
                // callback gets the latest value.
                val str = (this.second as MutableState<*>).value as String
                (this.first as Function1<Any?, Any?>).invoke(str)
                Unit
            }
            // Sets the flag state to false, then sets activity-stats visibility to public.
            14 -> {
                (this.second as MutableState<Any?>).value = false
                (this.first as SettingsViewModel).updateActivityStatsVisibility(VisibilityLevel.PUBLIC)
                Unit
            }
            15 -> {
                (this.first as Function1<Any?, Any?>).invoke(this.second as LeaderboardPeriod)
                Unit
            }
            16 -> {
                // Passes a fixed legal base address, the second value and a slash to m, then opens
                // the result with the context.
                AppLinks.openUrl(this.first as Context, `NetworkType$EnumUnboxingLocalUtility`.m("https://api.app.example/legal/", this.second as String, "/"))
                Unit
            }
            else -> {
                // Runs the Function0 when present and otherwise calls the Function1 with an empty
                // string. If both are null, the cast of first throws.
                val function02 = this.second as Function0<*>?
                if (function02 != null) {
                    function02.invoke()
                } else {
                    (this.first as Function1<Any?, Any?>).invoke("")
                }
                Unit
            }
        }
    }
}
