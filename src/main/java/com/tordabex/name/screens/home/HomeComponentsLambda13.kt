/*
 * Captures arguments for one of six composables and replays the call when invoked with a composer:
 * the header card, login screen, achievements list, history screen, item body or incoming request
 * row. Four untyped fields plus action carry the arguments. Two constructors take classId from the
 * caller and leave field meaning to that choice, while the other two fix classId 4 and 1 and map
 * named parameters onto the fields. invoke branches on classId, casts each field back to the type
 * its target expects and ignores its flags argument. A field filled with the wrong type for its
 * classId fails with ClassCastException at recomposition, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import coil.util._FileSystems
import com.tordabex.name.auth.AuthViewModel
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.navigation.BottomNavigationLambda7
import com.tordabex.name.screens.LoginScreenPlayHealthKt
import com.tordabex.name.screens.achievements.AchievementsScreenKt
import com.tordabex.name.screens.achievements.AchievementsUiState
import com.tordabex.name.screens.history.HistoryViewModel
import com.tordabex.name.screens.inventory.ItemDetailScreenKt
import com.tordabex.name.screens.inventory.ItemDetailUiState
import com.tordabex.name.screens.social.RequestRowUi
import kotlin.ResultKt

/** Recomposition restart lambda; [classId] selects which composable is invoked again. */
class HomeComponentsLambda13 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val state: Any?
    val first: Any?
    val third: Any?
    val action: Function0<*>?
    val second: Any?
    val changed: Int

    constructor(
        item: InventoryItem,
        uiState: ItemDetailUiState,
        snackbarHostState: SnackbarHostState,
        onClearError: Function0<*>,
        modifier: Modifier,
        changed: Int
    ) {
        this.classId = 4
        this.state = item
        this.first = uiState
        this.third = snackbarHostState
        this.action = onClearError
        this.second = modifier
        this.changed = changed
    }

    /**
     * Callers choose classId here. A value outside 0..4 falls to the IncomingRequestRow branch,
     * which expects state to be a RequestRowUi and first, second and third to be Function0.
     */
    constructor(
        state: Any?,
        first: Function<*>?,
        second: Any?,
        third: Any?,
        action: Function0<*>?,
        changed: Int,
        classId: Int
    ) {
        this.classId = classId
        this.state = state
        this.first = first
        this.second = second
        this.third = third
        this.action = action
        this.changed = changed
    }

    /**
     * Differs from the previous constructor only in parameter order and in typing second and third
     * as functions. Both fill the same fields, so callers must pass arguments in the order of the
     * overload they mean.
     */
    constructor(
        state: Any?,
        action: Function0<*>?,
        first: Function<*>?,
        second: Function<*>?,
        third: Function0<*>?,
        changed: Int,
        classId: Int
    ) {
        this.classId = classId
        this.state = state
        this.action = action
        this.first = first
        this.second = second
        this.third = third
        this.changed = changed
    }

    /**
     * Fixes classId 1. invoke passes action, state, first, second and third in that order, which
     * restores onLogin, onRegister, onForgotPassword, onBack and viewModel to their original
     * positions.
     */
    constructor(
        onLogin: Function0<*>,
        onRegister: Function0<*>,
        onForgotPassword: Function0<*>,
        onBack: Function0<*>,
        viewModel: AuthViewModel,
        changed: Int
    ) {
        this.classId = 1
        this.action = onLogin
        this.state = onRegister
        this.first = onForgotPassword
        this.second = onBack
        this.third = viewModel
        this.changed = changed
    }

    override fun invoke(composer: Any?, flags: Any?): Any? {
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val lambda = first as BottomNavigationLambda7
                val ui = third as NotificationsBellUi
                // action is passed without a cast and may be null when the instance was built
                // through a generic constructor.
                val function = action
                HomeComponentsKt.HomeHeaderCard(state as HomeHeaderUi, lambda, second as Modifier, ui, function, impl, updateChangedFlags)
                return Unit
            }
            1 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val function = second as Function0<*>
                val model = third as AuthViewModel
                LoginScreenPlayHealthKt.LoginScreenPlayHealth(action, state as Function0<*>, first as Function0<*>, function, model, impl, updateChangedFlags)
                return Unit
            }
            2 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                AchievementsScreenKt.AchievementsList(state as AchievementsUiState, first as Function1<*, *>, second as Function1<*, *>, third as Function1<*, *>, action, impl, updateChangedFlags)
                return Unit
            }
            3 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                _FileSystems.HistoryScreen(state as HistoryViewModel, action, first as Function2<*, *, *>, second as Function1<*, *>, third as Function0<*>, impl, updateChangedFlags)
                return Unit
            }
            4 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val function = action
                // For the item body the modifier lives in second, and only the classId 4
                // constructor sets it there.
                val modifier = second as Modifier
                ItemDetailScreenKt.ItemBody(state as InventoryItem, first as ItemDetailUiState, third as SnackbarHostState, function, modifier, impl, updateChangedFlags)
                return Unit
            }
            else -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                ResultKt.IncomingRequestRow(state as RequestRowUi, action, first as Function0<*>, second as Function0<*>, third as Function0<*>, impl, updateChangedFlags)
                return Unit
            }
        }
    }
}
