package com.tordabex.name.domain.model

import java.time.LocalDate

/**
 * Отложенное изменение физ-параметра.
 *
 * Если у записи [effectiveFrom] == null — значит, изменение ещё ждёт
 * подтверждения поддержки.
 */
data class PendingBodyChange(
    val field: String,
    val value: String,
    val effectiveFrom: LocalDate?,
) {
    /**
     * Only a null effectiveFrom means waiting; any date, even past, clears it.
     */
    val waitsForSupport: Boolean get() = effectiveFrom == null
}
