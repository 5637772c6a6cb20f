package com.tordabex.name.data.repository

/** A cached value plus when it was fetched. */
data class Stored<T>(val value: T, val fetchedAt: Long)
