/*
 * Wraps one of three composables so it can be invoked again with a composer, replaying the
 * modifier, callback and flags captured at construction. classId picks the target: 0 calls
 * PlayHealthBaseCard, 1 calls PlayHealthCentralFAB, and any other value calls CentralFabContent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.tordabex.name.screens.onboarding.`ComposableSingletons$OnboardingPageSocialKt` as OnboardingPageSocialKt
import com.tordabex.name.ui.navigation.CentralFabContent
import com.tordabex.name.ui.navigation.PlayHealthCentralFAB

class PlayHealthCardsLambda0(private val function: () -> Unit, private val modifier: Modifier, private val i: Int, private val classId: Int) : (Any?, Any?) -> Any? {

    /**
     * Takes the modifier before the function and always sets classId to 0, the PlayHealthBaseCard
     * branch.
     */
    constructor(modifier:Modifier, function: () -> Unit, i: Int) : this(function, modifier, i, 0) {
        OnboardingPageSocialKt.lambda_1
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        // Every branch derives its flags from the captured i rather than from this argument.
        val changed = p2 as Int
        when (classId) {
            0 -> {
                // OR-ing in 1 sets the lowest bit before updateChangedFlags adjusts the value
                // passed on; for example, i = 6 becomes 7.
                val changed1 = updateChangedFlags(i or 1)
                val singletonLambda = OnboardingPageSocialKt.lambda_1
                PlayHealthBaseCard(changed1, composer, modifier, function)
                return Unit
            }
            1 -> {
                val changed3 = updateChangedFlags(i or 1)
                PlayHealthCentralFAB(changed3, composer, modifier, function)
                return Unit
            }
            else -> {
                val changed2 = updateChangedFlags(i or 1)
                CentralFabContent(changed2, composer, modifier, function)
                return Unit
            }
        }
    }
}
