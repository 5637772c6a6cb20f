package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.data.mapper.v2.InboxMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.InboxPageDto
import com.tordabex.name.data.remote.api.NotificationsApi
import com.tordabex.name.domain.model.InboxPage
import com.tordabex.name.domain.repository.IInboxRepository
import com.tordabex.name.rewards.AckKind
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import java.util.concurrent.CancellationException

/**
 * The inbox ("latest news"): pages come from the server, the first one is kept in
 * [SnapshotStore] for the next open, and each page's unread count feeds the [InboxBadgeStore].
 * Shown entries are acknowledged through the pending-ack queue ([AckKind.INBOX_READ]).
 */
class InboxRepository(
    private val api: NotificationsApi,
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val updateGate: AppUpdateGate,
    private val acks: PendingAckRepository,
    private val badge: InboxBadgeStore,
) : IInboxRepository {

    internal var clock: () -> Long = System::currentTimeMillis

    override suspend fun cachedFirstPage(): InboxPage? {
        val userId = currentUser.resolveUserId() ?: return null
        val stored = snapshots.get<InboxPageDto>(userId, FIRST_PAGE_KEY, InboxPageDto::class.java) ?: return null
        return InboxMapper.page(stored.value, stored.fetchedAt)
    }

    override suspend fun page(cursor: String?): ApiResult<InboxPage> {
        val userId = currentUser.resolveUserId()
            ?: return ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))
        // Taken before the request, so a count read later by another writer wins over this one.
        val stamp = badge.stamp()
        return when (val result = apiCall(gson, updateGate) { api.getInbox(PAGE_SIZE, cursor) }) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> {
                val now = clock()
                val page = InboxMapper.page(result.value, now)
                // Written only for the user who asked; the first page is the one cached.
                if (currentUser.resolveUserId() == userId) {
                    if (cursor == null) snapshots.put(userId, FIRST_PAGE_KEY, result.value, now)
                    badge.set(userId, page.unreadCount, stamp)
                }
                ApiResult.Ok(page)
            }
        }
    }

    override suspend fun markShown(ids: List<Long>) {
        val userId = currentUser.resolveUserId() ?: return
        ids.forEach { acks.enqueueFor(userId, AckKind.INBOX_READ, it.toString()) }
        try {
            acks.flush(userId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The rows stay queued for the next flush.
            Log.w(TAG, "Inbox read flush failed, the queue will retry", e)
        }
    }

    companion object {
        private const val TAG = "InboxRepository"
        const val FIRST_PAGE_KEY = "inbox:0"
        const val PAGE_SIZE = 20
    }
}
