package com.tordabex.name.data.repository

import com.tordabex.name.database.entities.UserEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LocalUserFlatMapLatest(
    private val repository: HomeRepository,
) : suspend (FlowCollector<UserEntity?>, String?) -> Unit {
    /**
     * emitAll keeps forwarding the DAO flow until it completes or this call is cancelled.
     */
    override suspend operator fun invoke(collector: FlowCollector<UserEntity?>, address: String?) {
        // Without a user, a single null is emitted instead of querying the database.
        collector.emitAll(if (address == null) flowOf(null) else repository.userDao.getUserFlow(address))
    }
}
