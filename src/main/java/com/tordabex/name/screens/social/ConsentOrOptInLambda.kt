/*
 * Re-invokes one of two consent composables with the arguments captured at construction, letting
 * the composer restart that single call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.social

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda: classId 0 recomposes FriendsConsentCard, any other id GlobalOptInRow. */
class ConsentOrOptInLambda(
    private val checked: Boolean,
    private val content: Function<*>,
    private val changed: Int,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, unused: Int) {
        // The composer's Int argument is ignored; the flags come from the captured changed value.
        when (classId) {
            0 -> {
                // Setting bit 0 forces the restarted call to compose instead of skipping. For
                // example, changed 4 becomes 5 before updateChangedFlags adjusts it.
                val changed0 = updateChangedFlags(changed or 1)
                FriendsConsentCard(checked, content as () -> Unit, composer, changed0)
            }
            else -> {
                val changed0 = updateChangedFlags(changed or 1)
                // content is stored untyped: this branch needs a one-argument function, while the
                // card branch needs a zero-argument one.
                GlobalOptInRow(checked, content as (Any?) -> Unit, composer, changed0)
            }
        }
    }
}
