/*
 * Replays NotificationsBell or HomeHeaderSkeleton, which take the same modifier,
 * NotificationsBellUi and click callback. The two constructors share parameter types and differ
 * only in order, and that order alone decides classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Recomposition restart lambda; [classId] selects which composable is invoked again. */
class HomeComponentsLambda2 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val modifier: Modifier
    val ui: NotificationsBellUi
    val onClick: Function0<*>
    val changed: Int

    /**
     * The order (modifier, ui, onClick) yields classId 1 and restarts HomeHeaderSkeleton. Passing
     * (ui, onClick, modifier) at the call site selects NotificationsBell instead.
     */
    constructor(modifier: Modifier, ui: NotificationsBellUi, onClick: Function0<*>, changed: Int) {
        this.classId = 1
        this.modifier = modifier
        this.ui = ui
        this.onClick = onClick
        this.changed = changed
    }

    constructor(ui: NotificationsBellUi, onClick: Function0<*>, modifier: Modifier, changed: Int) {
        this.classId = 0
        this.ui = ui
        this.onClick = onClick
        this.modifier = modifier
        this.changed = changed
    }

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val impl = composer as ComposerImpl
        when (classId) {
            0 -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                // Both targets take the adjusted flags first and the composer second, ahead of
                // their regular arguments.
                HomeComponentsKt.NotificationsBell(updateChangedFlags, impl, modifier, ui, onClick)
                return Unit
            }
            else -> {
                val updateChangedFlags = updateChangedFlags(changed or 1)
                HomeComponentsKt.HomeHeaderSkeleton(updateChangedFlags, impl, modifier, ui, onClick)
                return Unit
            }
        }
    }
}
