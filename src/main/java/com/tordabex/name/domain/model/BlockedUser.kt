/*
 * Identifies a blocked user by id and username; the blocking date may be null.
 */
package com.tordabex.name.domain.model

import java.time.LocalDate

data class BlockedUser(
    val userId: String,
    val username: String,
    val blockedDate: LocalDate?
)
