/*
 * Contract for notifications: a nullable cached first page, marking notification ids as shown, and
 * paging by String cursor.
 */
package com.tordabex.name.domain.repository

import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.domain.model.InboxPage

/** Уведомления. */
interface IInboxRepository {
    suspend fun cachedFirstPage(): InboxPage?

    suspend fun markShown(notifications: List<Long>)

    suspend fun page(cursor: String?): ApiResult<InboxPage>
}
