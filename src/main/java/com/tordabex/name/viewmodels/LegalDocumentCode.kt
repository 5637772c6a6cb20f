package com.tordabex.name.viewmodels

/** A legal document of the public API, named by its slug (for example "privacy_policy"). */
@JvmInline
value class LegalDocumentCode(val slug: String)
