package com.tordabex.name.auth

/**
 * User session lifecycle interface
 */
interface UserSessionLifecycle {
    /** The policy acknowledgement store that a sign-in seeds from the account; null when none. */
    val policyNoticeStore: com.tordabex.name.navigation.PolicyNoticeStore?

    /** Cancels the account-scoped background work. */
    fun cancelUserWork()

    /** Clears account-scoped preferences, caches and the database. */
    suspend fun clearUserData()

    /** Restores the account's settings and starts its background work after a sign-in. */
    suspend fun onSignedIn(user: Map<String, Any?>)

    /** Unregisters the device from push and cancels shown notifications. */
    fun resetDeviceRegistration()
}
