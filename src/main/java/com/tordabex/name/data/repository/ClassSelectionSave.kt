package com.tordabex.name.data.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.api.UpdateProfileResponse

/** Stores the server's class selection locally; a missing value counts as selected. */
internal suspend fun ProfileRepositoryImpl.saveClassSelection(
    userId: String,
    result: ApiResult.Ok<UpdateProfileResponse>,
) {
    // A null classSelected is stored as true; only an explicit false from the server clears the
    // local flag.
    userDao.updateUserClassSelection(userId, result.value.classSelected ?: true)
}
