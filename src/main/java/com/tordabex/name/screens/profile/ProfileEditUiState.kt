/*
 * Holds the profile edit form's raw text fields beside the stored body values and derives what to
 * save and whether saving is allowed. The form text is parsed into edited body values, while the
 * unparsed trimmed text is compared with the formatted originals to detect changes.
 */
package com.tordabex.name.screens.profile

import com.tordabex.name.data.ProfileSex
import com.tordabex.name.domain.model.BodyRules
import com.tordabex.name.domain.model.BodyValues
import com.tordabex.name.utils.FormatUtils
import java.time.LocalDate

/** Экран редактирования профиля: поля формы и производные значения. */
data class ProfileEditUiState(
    val loaded: Boolean,
    val username: String,
    val email: String,
    val className: String,
    val sex: ProfileSex,
    val birthYear: String,
    val weight: String,
    val height: String,
    val original: BodyValues,
    val rules: BodyRules,
    val errors: Map<String, String>,
    val saving: Boolean,
    val confirm: BodyConfirm?,
    val focusBody: Boolean,
    val today: LocalDate,
) {
    /**
     * Rebuilt on each read from the current text. Only the first element of each parse pair is
     * kept, and each range comes with its message.
     */
    val edited: BodyValues
        get() = BodyValues(
            sex = sex,
            // Пустое поле года оставляет прежнее значение, неверное — сбрасывает его
            birthYear = parseBirthYear(birthYear, today).first
                ?: if (birthYear.isBlank()) original.birthYear else null,
            heightCm = parseNumber(height, 120.0, 230.0, "Рост — от 120 до 230 см").first,
            weightKg = parseNumber(weight, 30.0, 300.0, "Вес — от 30 до 300 кг").first,
        )

    val canSave: Boolean
        get() {
            // A missing original counts as an empty field. Stored height and weight are formatted
            // with one decimal digit before comparing.
            val unchanged = sex == original.sex &&
                birthYear.trim() == (original.birthYear?.toString().orEmpty()) &&
                weight.trim() == (original.weightKg?.let { FormatUtils.decimal(it, 1) }.orEmpty()) &&
                height.trim() == (original.heightCm?.let { FormatUtils.decimal(it, 1) }.orEmpty())
            // The errors map is not consulted here.
            return loaded && !unchanged && !saving
        }
}
