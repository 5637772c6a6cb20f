package com.tordabex.name.data.remote.api

/**
 * Logout answer. The client reads only the HTTP status, so no field is mapped.
 */
class LogoutResponse
