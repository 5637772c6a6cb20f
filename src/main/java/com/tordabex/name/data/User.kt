/*
 * Holds one user's profile, progress counters, friend list and optional body measurements as an
 * immutable value; every field has a default, so User() builds a blank profile.
 */
package com.tordabex.name.data

/**
 * Both timestamps default to the clock at construction, so default instances made at different
 * moments are unequal.
 */
data class User(
    val uid: String = "",
    val email: String = "",
    val username: String = "",
    val avatar: Avatar = Avatar(),
    val stats: Stats = Stats(),
    val totalXp: Int = 0,
    val level: Int = 1,
    val xpForNextLevel: Int = 100,
    val consecutiveDays: Int = 0,
    val honestyScore: Double = 1.0,
    val friends: List<String> = emptyList(),
    val age: Int? = null,
    val sex: ProfileSex = ProfileSex.UNSPECIFIED,
    val weightKg: Double? = null,
    val heightCm: Double? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val lastActiveAt: Long = System.currentTimeMillis()
)
