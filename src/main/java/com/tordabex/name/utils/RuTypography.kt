package com.tordabex.name.utils

/**
 * Склейка «цифра + слово/знак» неразрывным пробелом (U+00A0), чтобы при переносе
 * число не отрывалось от того, к чему относится:
 *  - «12 ч.»     → «12\u00A0ч.»
 *  - «50 %»      → «50\u00A0%»
 *  - «№ 12,9-Д»  → «№\u00A012,9-Д»
 */
object RuTypography {
    private val NUMBER_WORD  = Regex("""(\d)[ \t]+(?=[\p{L}№])""")
    private val NUMERO       = Regex("""№[ \t]*(?=\d)""")
    private val PERCENT      = Regex("""(\d)[ \t\u00A0]?%(?![\p{L}\d-])""")   // %-10, %123 (имя) не трогаем

    fun glue(text: String): String {
        // Every pattern needs a digit, so text without one is returned unchanged.
        if (text.isEmpty() || !text.any { it.isDigit() }) return text
        var result = text
        // Zero or more spaces collapse into one NBSP, so «№12» also gains it.
        result = NUMERO.replace(result, "№\u00A0")
        result = PERCENT.replace(result, "$1\u00A0%")
        result = NUMBER_WORD.replace(result, "$1\u00A0")
        return result
    }
}
