/*
 * Fetches the current user from the repository, stamps the local last-sync time when a DAO exists,
 * and then publishes the user to the view model.
 */
package com.tordabex.name.screens

import com.tordabex.name.auth.AuthenticatedUser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserSync(private val model: MainViewModel, private val currentUser: AuthenticatedUser) :
    suspend () -> Unit {

    override suspend fun invoke() {
        val repo = model.userRepository
        val uid = currentUser.uid
        val user = repo.getUser(uid)
        repo.userDao?.updateLastSyncTime(uid, System.currentTimeMillis())
        // The state write always runs on the main dispatcher, whichever dispatcher called this.
        withContext(Dispatchers.Main) {
            model._user.value = user
        }
    }

}
