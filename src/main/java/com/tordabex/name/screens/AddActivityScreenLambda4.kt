/*
 * Acts as a no-argument callback with two behaviours, selected by whichever constructor built it.
 * The add-activity constructor (classId 0) clears the form state and pops the navigation back
 * stack. The auth constructor (classId 1) validates email and password, writes error text into the
 * matching states, and calls signIn only when both checks pass. The four state fields are shared
 * slots whose meaning depends on the constructor, so each branch must read them in the roles its
 * constructor assigned.
 */
package com.tordabex.name.screens

import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.navigation.NavHostController
import com.tordabex.name.auth.AuthViewModel

@Suppress("UNCHECKED_CAST")
class AddActivityScreenLambda4 : () -> Any? {
    private val classId: Int
    private val target: Any
    private val firstState: MutableState<Any?>
    private val secondState: MutableState<Any?>
    /**
     * This field is typed MutableState<*> because it holds a float state for classId 0 and the
     * password-error state for classId 1. Each branch casts it accordingly.
     */
    private val thirdState: MutableState<*>
    private val fourthState: MutableState<Any?>

    constructor(
        controller: NavHostController,
        selectedType: MutableState<*>,
        amountText: MutableState<*>,
        intensity: ParcelableSnapshotMutableFloatState,
        notes: MutableState<*>,
    ) {
        classId = 0
        target = controller
        firstState = selectedType as MutableState<Any?>
        secondState = amountText as MutableState<Any?>
        thirdState = intensity
        fourthState = notes as MutableState<Any?>
    }

    constructor(
        viewModel: AuthViewModel,
        email: MutableState<*>,
        emailError: MutableState<*>,
        password: MutableState<*>,
        passwordError: MutableState<*>,
    ) {
        classId = 1
        target = viewModel
        firstState = email as MutableState<Any?>
        secondState = emailError as MutableState<Any?>
        // The password goes into fourthState and its error into thirdState, which is the reverse
        // of the argument order.
        fourthState = password as MutableState<Any?>
        thirdState = passwordError
    }

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // Reset the form and leave the screen
                firstState.value = null
                // These are the same defaults that AddActivityScreenLambda5 restores after a save,
                // including an intensity of 5.0.
                secondState.value = ""
                (thirdState as ParcelableSnapshotMutableFloatState).floatValue = 5.0f
                fourthState.value = ""
                (target as NavHostController).popBackStack()
                return Unit
            }
            else -> {
                val email = firstState
                val emailError = secondState
                val emailValid: Boolean
                if ((email.value as String).isBlank()) {
                    emailError.value = "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 email"
                    emailValid = false
                } else if (Patterns.EMAIL_ADDRESS.matcher(email.value as String).matches()) {
                    emailError.value = null
                    emailValid = true
                } else {
                    emailError.value = "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u0444\u043e\u0440\u043c\u0430\u0442 email"
                    emailValid = false
                }
                val password = fourthState
                val passwordError = thirdState as MutableState<Any?>
                val passwordValid: Boolean
                if ((password.value as String).isBlank()) {
                    passwordError.value = "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043f\u0430\u0440\u043e\u043b\u044c"
                    passwordValid = false
                } else if ((password.value as String).length >= 8) {
                    passwordError.value = null
                    passwordValid = true
                } else {
                    passwordError.value = "\u041f\u0430\u0440\u043e\u043b\u044c \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043d\u0435 \u043c\u0435\u043d\u0435\u0435 8 \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432"
                    passwordValid = false
                }
                // Both checks run before this test, so both error messages update on a single
                // press even when the email has already failed.
                if (emailValid && passwordValid) {
                    (target as AuthViewModel).signIn(email.value as String, password.value as String)
                }
                return Unit
            }
        }
    }
}
