/*
 * Defines one Room row of the user_profile table, which holds a user's personal, body, fitness,
 * health, social, progress and display data keyed to a userId. Collection-like fields are plain
 * strings defaulting to the text [] or {}, so Room stores them as single text columns.
 */
package com.tordabex.name.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Constructing without an id draws a fresh random UUID string as primary key, while copy() keeps
 * the existing one. The three timestamps default to epoch milliseconds at construction. Weight
 * alone starts at 70.0, where the other body measures start at 0.0.
 */
@Entity(tableName = "user_profile")
data class UserProfileEntity(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val userId: String,

    // Basic Info
    val firstName: String = "",
    val lastName: String = "",
    val dateOfBirth: String = "",
    val gender: String = "NOT_SPECIFIED",
    val bio: String = "",
    val location: String = "",

    // Physical Characteristics
    val height: Double = 0.0,
    val weight: Double = 70.0,
    val targetWeight: Double = 0.0,
    val bodyFatPercentage: Double = 0.0,
    val muscleMassPercentage: Double = 0.0,

    // Fitness-related
    val fitnessGoals: String = "[]",
    val activityLevel: String = "MODERATE",
    val preferredActivities: String = "[]",
    val trainingDays: String = "[]",

    // Health Information
    val allergies: String = "",
    val medicalConditions: String = "",
    val medications: String = "",
    val injuryHistory: String = "",
    val doctorRecommendations: String = "",

    // Social & Personal
    val instagramHandle: String = "",
    val twitterHandle: String = "",
    val websiteUrl: String = "",
    val linkedinProfile: String = "",
    val favoriteAchievements: String = "[]",
    val personalRecords: String = "{}",

    // Achievement & Progress
    val badges: String = "[]",
    val streaks: String = "{}",

    // Profile Display
    val profileImageUrl: String = "",
    val coverImageUrl: String = "",
    val isProfileComplete: Boolean = false,
    val profileCompletionPercentage: Int = 0,

    // System
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val lastProfileUpdate: Long = System.currentTimeMillis()
)
