/*
 * Lets one class stand in for several no-argument callbacks: the selector fixed at construction
 * decides which constant onResult receives each time invoke runs, and invoke does nothing else.
 */
package com.tordabex.name.screens

import com.tordabex.name.data.ProfileSex

// Invokes the callback with a fixed argument chosen by value.
class CallbackLambda(
    val value: Int,
    val onResult: (Any?) -> Unit
) : Function0<Unit> {
    public override fun invoke(): Unit {
        // Selector 0 sends -1, 1 sends 1, 2 and 3 the two ProfileSex values, and 4 sends true; any
        // other selector, including a negative one, sends false.
        when (value) {
            0 -> {
                val callback = onResult;
                callback.invoke(-1);
                return Unit
            }
            1 -> {
                val callback = onResult;
                callback.invoke(1);
                return Unit
            }
            2 -> { val callback = onResult; callback.invoke(ProfileSex.MALE); return Unit }
            3 -> { val callback = onResult; callback.invoke(ProfileSex.FEMALE); return Unit }
            4 -> { val callback = onResult; callback.invoke(true); return Unit }
            else -> { val callback = onResult; callback.invoke(false); return Unit }
        }
    }
}
