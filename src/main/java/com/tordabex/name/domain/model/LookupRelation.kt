/*
 * Relation to a looked-up user; fromApi matches trimmed, uppercased enum names and falls back to
 * NONE for null or unknown input.
 */
package com.tordabex.name.domain.model

enum class LookupRelation {
    NONE, FRIEND, OUTGOING, INCOMING, SELF;

    companion object {
        fun fromApi(value: String?): LookupRelation {
            val key = value?.trim()?.uppercase()
            return entries.firstOrNull { it.name == key } ?: NONE
        }
    }
}
