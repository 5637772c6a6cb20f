package com.tordabex.name.update

/**
 * Rewrites known formal-address phrases in backend update copy into the informal form
 * ("Обновите" → "Обнови", "Откройте" → "Открой", "скачайте" → "скачай").
 */
internal object UpdateCopy {
    /**
     * Case-sensitive substring replacements run in list order on the already rewritten text. Text
     * with no known phrase is returned unchanged.
     */
    fun informal(text: String): String {
        var result = text
        PHRASES.forEach { (from, to) ->
            result = result.replace(from, to)
        }
        return result
    }

    private val PHRASES = listOf(
        "Обновите приложение" to "Обнови приложение",
        "обновите приложение" to "обнови приложение",
        "Откройте RuStore и обновите" to "Открой RuStore и обнови",
        "откройте RuStore и обновите" to "открой RuStore и обнови",
        "Обновите «Играй-Здоровей»" to "Обнови «Играй-Здоровей»",
        "обновите «Играй-Здоровей»" to "обнови «Играй-Здоровей»",
        "или скачайте" to "или скачай",
    )
}
