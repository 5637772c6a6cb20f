package com.tordabex.name.data.remote.api

// Legal Responses
data class LegalDocumentResponse(
    val slug: String,
    val title: String,
    val body: String,
    val version: Int
)
