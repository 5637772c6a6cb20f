/*
 * Gson-serialized body for account registration, mapping camelCase properties to snake_case JSON
 * keys such as character_class.
 */
package com.tordabex.name.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * The three consent flags default to false, so callers that omit them still send an explicit false
 * for each key.
 */
data class RegisterRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("character_class")
    val characterClass: String,
    
    // Consents
    @SerializedName("pdn_consent")
    val pdnConsent: Boolean = false,
    @SerializedName("analytics_consent")
    val analyticsConsent: Boolean = false,
    @SerializedName("leaderboard_consent")
    val leaderboardConsent: Boolean = false
)
