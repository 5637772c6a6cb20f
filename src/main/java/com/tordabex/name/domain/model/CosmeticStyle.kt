package com.tordabex.name.domain.model

/**
 * Поля стиля косметики.
 *
 * - [colors] — палитра/градиент бэйджа.
 * - [pattern] — опциональная текстура.
 * - [textColor] — контрастный цвет текста.
 * - [voice] — `"zero"` включает особый голос ([isZeroVoice]).
 */
data class CosmeticStyle(
    val colors: List<String> = emptyList(),
    val pattern: String? = null,
    val textColor: String? = null,
    /** `"zero"` ⇒ особый голос. `null`, если не задан. */
    val voice: String? = null,
) {
    /**
     * Exact, case-sensitive match: "Zero" or a null voice gives false.
     */
    val isZeroVoice: Boolean get() = voice == VOICE_ZERO

    companion object {
        /**
         * The only voice value with special handling here.
         */
        const val VOICE_ZERO = "zero"

        /** Стиль по умолчанию: пустая палитра, остальные поля не заданы. */
        val EMPTY = CosmeticStyle()
    }
}
