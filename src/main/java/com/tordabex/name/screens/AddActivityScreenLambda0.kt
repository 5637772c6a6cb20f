/*
 * Routes a single-argument UI callback to one of many state updates, chosen by the fixed classId
 * given at construction. Each branch casts the incoming value to the type it expects, may filter
 * or validate it, and writes the result into the one shared MutableState. A value of the wrong
 * type throws ClassCastException. Text branches either rewrite the input, by stripping characters
 * or capping a number, or reject it whole and leave the state unchanged. Every branch returns Unit
 * except the touch branch, which returns false.
 */
package com.tordabex.name.screens

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.tordabex.name.data.ActivityType
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import java.time.LocalDate
import java.time.YearMonth
import java.util.regex.Pattern

/**
 * Shared single-argument callback for the add-activity screen; [classId] selects
 * which input handler runs against [state].
 */
class AddActivityScreenLambda0(state: MutableState<*>, private val classId: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke(p0: Any?): Any? {
        when (classId) {
            0 -> {
                p0 as Boolean
                // This toggles the current value rather than copying the argument; the Boolean
                // cast above only checks the argument's type.
                state.value = !(state.value as Boolean)
                return Unit
            }
            1 -> {
                val newValue = p0 as String
                // Non-digits are removed first and the number is then clamped: "1a50" becomes
                // "150", then 120, and is stored as "120". "007" is stored as "7", and an empty
                // result stays empty because toIntOrNull returns null.
                val digits = newValue.filter { it.isDigit() }
                // Numeric input is capped at 120
                state.value = digits.toIntOrNull()?.let { it.coerceAtMost(120).toString() } ?: digits
                return Unit
            }
            2 -> {
                state.value = p0 as String
                return Unit
            }
            3 -> {
                p0 as Boolean
                state.value = !(state.value as Boolean)
                return Unit
            }
            4 -> {
                state.value = if (p0 as Boolean) AvatarGender.MALE else AvatarGender.FEMALE
                return Unit
            }
            5 -> {
                val months = p0 as Int
                // A negative argument moves backwards, and YearMonth carries the change across
                // year boundaries.
                state.value = (state.value as YearMonth).plusMonths(months.toLong())
                return Unit
            }
            6 -> {
                state.value = p0 as LocalDate
                return Unit
            }
            7 -> {
                val text = p0 as String
                // Length is checked before filtering, so any input longer than three characters is
                // ignored entirely. Input such as "12a" is stored as "12".
                if (text.length <= 3) {
                    state.value = text.filter { it.isDigit() }
                }
                return Unit
            }
            8 -> {
                val newValue = p0 as String
                // Separators are kept but not counted, so "1.2,3" passes through unchanged.
                state.value = newValue.filter { it.isDigit() || it == '.' || it == ',' }
                return Unit
            }
            9 -> {
                val newValue = p0 as String
                state.value = newValue.filter { it.isDigit() || it == '.' || it == ',' }
                return Unit
            }
            10 -> {
                state.value = p0 as Boolean
                return Unit
            }
            11 -> {
                state.value = p0 as Boolean
                return Unit
            }
            12 -> {
                state.value = p0 as ActivityType
                return Unit
            }
            13 -> {
                state.value = p0 as String
                return Unit
            }
            14 -> {
                state.value = p0 as Boolean
                return Unit
            }
            15 -> {
                state.value = p0 as Boolean
                return Unit
            }
            16 -> {
                state.value = p0 as String
                return Unit
            }
            17 -> {
                state.value = p0 as AvatarGender
                return Unit
            }
            18 -> {
                state.value = p0 as AvatarStyle
                return Unit
            }
            19 -> {
                state.value = p0 as AvatarClass
                return Unit
            }
            20 -> {
                val text = p0 as String
                // This accepts or rejects the whole text: "123" is stored, while "1234" and "12a"
                // leave the previous value.
                if (text.all { it.isDigit() } && text.length <= 3) {
                    state.value = text
                }
                return Unit
            }
            21 -> {
                val text = p0 as String
                // The pattern allows at most one dot or comma, with optional digits on either
                // side: "12.5", "." and "" match, but "1.2.3" does not. The six-character cap
                // accepts "1234.5" and rejects "12345.6".
                val pattern = Pattern.compile("^\\d*[.,]?\\d*$")
                if (pattern.matcher(text).matches() && text.length <= 6) {
                    state.value = text
                }
                return Unit
            }
            22 -> {
                val text = p0 as String
                val pattern = Pattern.compile("^\\d*[.,]?\\d*$")
                if (pattern.matcher(text).matches() && text.length <= 6) {
                    state.value = text
                }
                return Unit
            }
            23 -> {
                state.value = p0 as String
                return Unit
            }
            24 -> {
                val focusState = p0 as FocusState
                state.value = focusState.isFocused
                return Unit
            }
            else -> {
                val event = p0 as MotionEvent
                // Pressed while the touch is down; released on up or cancel
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> state.value = true
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> state.value = false
                }
                // Other actions, such as moves, leave the state as it is. This branch returns
                // false instead of Unit.
                return false
            }
        }
    }
}
