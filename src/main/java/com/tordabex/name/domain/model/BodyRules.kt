package com.tordabex.name.domain.model

import java.time.LocalDate

/**
 * Rules for editing the body data fields.
 *
 *  - `sexChangesLeft` / `birthYearChangesLeft` are the remaining changes for
 *    those fields, or `null` when not reported.
 *  - `pending` lists the changes that are not applied yet; [pendingFor]
 *    returns the latest one for a field.
 *  - [UNKNOWN] has no limits set and no pending changes.
 */
data class BodyRules(
    val sexChangesLeft: Int? = null,
    val birthYearChangesLeft: Int? = null,
    /** Date from which the next height change is available. Null when not set. */
    val heightNextCreditFrom: LocalDate? = null,
    /** Every not‑yet‑applied field change. */
    val pending: List<PendingBodyChange> = emptyList(),
) {
    /** The latest pending change for [field], or null. */
    fun pendingFor(field: String): PendingBodyChange? = pending.findLast { it.field == field }
    /**
     * pendingFor matches these keys by exact, case-sensitive equality with each change's field, so
     * the spelling must match those values.
     */
    companion object {
        /** Body field keys. */
        const val FIELD_SEX = "sex"
        const val FIELD_BIRTH_YEAR = "birth_year"
        const val FIELD_HEIGHT = "height_cm"
        const val FIELD_WEIGHT = "weight"

        /**
         * Data-class equality makes any default-built BodyRules() equal to this, so == UNKNOWN
         * cannot tell them apart.
         */
        val UNKNOWN = BodyRules()
    }
}
