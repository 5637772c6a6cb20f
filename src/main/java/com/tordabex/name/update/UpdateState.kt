/*
 * Models the outcome of an update check as one of three states: None, an optional Soft update the
 * user can dismiss, or a Required update with a minimum code. Required rebuilds its prompt through
 * UpdatePrompt.of each time it is read.
 */
package com.tordabex.name.update

import java.time.Instant

sealed interface UpdateState {
    data object None : UpdateState

    /** Мягкое обновление — необязательное. */
    data class Soft(
        val latestCode: Int,
        val latestName: String,
        val storeUrl: String?,
        val apkUrl: String?,
        val title: String,
        val message: String,
        val minScheduled: Int?,
        val enforcedFrom: Instant?,
        val dismissed: Boolean
    ) : UpdateState {
        /**
         * The short form leaves title and message empty and sets both scheduling fields to null.
         */
        constructor(
            latestCode: Int,
            latestName: String,
            storeUrl: String?,
            apkUrl: String?,
            dismissed: Boolean
        ) : this(latestCode, latestName, storeUrl, apkUrl, "", "", null, null, dismissed)
    }

    /** Жёсткое обновление — обязательное. */
    data class Required(
        val minCode: Int,
        val latestCode: Int,
        val latestName: String,
        val storeUrl: String?,
        val apkUrl: String?,
        val title: String,
        val message: String
    ) : UpdateState {
        /** The prompt the required-update screen and sheet show; null when it has none. */
        val prompt: UpdatePrompt? get() = UpdatePrompt.of(this)
    }
}
