/*
 * Holds the arguments of one of three composables and, when invoked with a composer, calls that
 * composable again with the same arguments. Each constructor fixes classId and spreads its
 * arguments over the shared fields. The same field can therefore mean different things per branch:
 * second is a TimeInputSpec for DurationSecondsInput but a click or update callback for the other
 * two. invoke casts the fields back according to classId, so a constructor and its branch must
 * agree on field use or the cast fails. The flags argument of invoke is ignored, and the stored
 * changed mask is reused instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import coil.decode.DecodeUtils
import com.tordabex.name.activity.ActivitySpec
import com.tordabex.name.navigation.BottomNavigationLambda7
import com.tordabex.name.screens.activity.PlayHealthActivityScreenKt
import com.tordabex.name.screens.activity.TimeInputSpec
import com.tordabex.name.update.UpdatePrompt

/** Recomposition restart lambda; [classId] selects which composable is invoked again. */
class HomeComponentsLambda10 : Function2<Any?, Any?, Any?> {
    val classId: Int
    val subject: Any?
    val second: Any?
    val value: Int
    /**
     * Read as a BottomNavigationLambda7 in branch 0, a Function1 in branch 1 and a Function0 in
     * branch 2, so it is typed only as Function<*>.
     */
    val callback: Function<*>?
    val extra: Any?
    val modifier: Modifier
    /**
     * Changed mask captured from the original call. Each branch sets its lowest bit before passing
     * it through updateChangedFlags, so a stored 6 goes in as 7 and a stored 7 stays 7.
     */
    val changed: Int

    constructor(
        spec: ActivitySpec,
        timeInput: TimeInputSpec,
        value: Int,
        onValueChange: Function1<*, *>,
        onUnitChange: Function1<*, *>,
        modifier: Modifier,
        changed: Int
    ) {
        this.classId = 1
        this.subject = spec
        this.second = timeInput
        this.value = value
        this.callback = onValueChange
        this.extra = onUnitChange
        this.modifier = modifier
        this.changed = changed
    }

    constructor(
        ui: NextQuestUi,
        value: Int,
        onClick: Function0<*>,
        onNavigate: BottomNavigationLambda7,
        modifier: Modifier,
        label: String,
        changed: Int
    ) {
        // classId 0 restarts NextQuestCard. This constructor puts the click callback into second
        // and the label into extra, unlike the other constructors.
        this.classId = 0
        this.subject = ui
        this.value = value
        this.second = onClick
        this.callback = onNavigate
        this.modifier = modifier
        this.extra = label
        this.changed = changed
    }

    constructor(
        prompt: UpdatePrompt,
        value: Int,
        onUpdate: Function0<*>,
        onLater: Function0<*>,
        onDismiss: Function0<*>,
        modifier: Modifier,
        changed: Int
    ) {
        this.classId = 2
        this.subject = prompt
        this.value = value
        this.second = onUpdate
        this.callback = onLater
        this.extra = onDismiss
        this.modifier = modifier
        this.changed = changed
    }

    override fun invoke(composer: Any?, flags: Any?): Any? {
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val lambda = callback as BottomNavigationLambda7
                val label = extra as String
                HomeComponentsKt.NextQuestCard(subject as NextQuestUi, value, second as Function0<*>, lambda, modifier, label, impl, updateChangedFlags)
                return Unit
            }
            1 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val spec = subject as ActivitySpec
                val timeInput = second as TimeInputSpec
                val onUnitChange = extra as Function1<*, *>
                PlayHealthActivityScreenKt.DurationSecondsInput(spec, timeInput, value, callback as Function1<*, *>, onUnitChange, modifier, impl, updateChangedFlags)
                return Unit
            }
            else -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = updateChangedFlags(changed or 1)
                val onDismiss = extra as Function0<*>
                DecodeUtils.UpdateRequiredScreen(subject as UpdatePrompt, value, second as Function0<*>, callback as Function0<*>, onDismiss, modifier, impl, updateChangedFlags)
                return Unit
            }
        }
    }
}
