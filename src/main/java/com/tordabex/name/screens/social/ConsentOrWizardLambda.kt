/*
 * Re-invokes either a consent checkbox or the profile setup wizard with the same captured flag,
 * callbacks and change flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.social

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.tordabex.name.screens.profilesetup.ProfileSetupWizard

/** Restart lambda: classId 0 recomposes ConsentCheckbox, any other id ProfileSetupWizard. */
class ConsentOrWizardLambda(
    private val enabled: Boolean,
    private val onAction: Function1<*, *>,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, unused: Int) {
        // Every classId other than 0 restarts the wizard.
        when (classId) {
            0 -> {
                val changed0 = updateChangedFlags(changed or 1)
                // Setting bit 0 forces the restarted call to compose. onAction must be a
                // one-argument function, typed here as taking a Boolean.
                ConsentCheckbox(enabled, onAction as (Boolean) -> Unit, onDismiss, composer, changed0)
            }
            else -> {
                val changed0 = updateChangedFlags(changed or 1)
                // The same onAction is cast to accept any argument, so the id chosen at
                // construction decides which type it must really take.
                ProfileSetupWizard(enabled, onAction as (Any?) -> Unit, onDismiss, composer, changed0)
            }
        }
    }
}
