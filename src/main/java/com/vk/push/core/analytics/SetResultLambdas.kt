/*
 * Defines two internal callbacks with a string-map receiver that ignore their argument, one taking
 * any result, one a throwable.
 */
package com.vk.push.core.analytics

// ---------------------------------------------------------------------------
// No-op result callbacks
// ---------------------------------------------------------------------------

internal val setResultNoOp: Map<String, String>.(Any?) -> Unit = { }
internal val setResultErrorNoOp: Map<String, String>.(Throwable) -> Unit = { }
