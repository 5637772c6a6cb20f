package com.tordabex.name.screens

import androidx.compose.ui.graphics.Color
import com.tordabex.name.ui.theme.PlayHealthColors

/** Оценка пароля для индикатора: уровень 1–3, подпись и цвет полосы. */
data class PasswordStrength(val level: Int, val label: String, val color: Color)

/**
 * Очки за длину от 8 и от 12 символов, за буквы вместе с цифрами, за разный регистр и за знаки
 * помимо букв и цифр: до 1 — слабый, до 3 — средний, выше — надёжный.
 */
fun passwordStrength(password: String): PasswordStrength {
    var score = 0
    if (password.length >= 8) score++
    if (password.length >= 12) score++
    if (password.any { it.isLetter() } && password.any { it.isDigit() }) score++
    if (password.any { it.isUpperCase() } && password.any { it.isLowerCase() }) score++
    if (password.any { !it.isLetterOrDigit() }) score++
    return when {
        score <= 1 -> PasswordStrength(1, "Слабый пароль", PlayHealthColors.Error)
        score <= 3 -> PasswordStrength(2, "Средний пароль", PlayHealthColors.Warning)
        else -> PasswordStrength(3, "Надёжный пароль", PlayHealthColors.NeonGreen)
    }
}
