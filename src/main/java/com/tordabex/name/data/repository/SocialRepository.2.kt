package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.data.mapper.v2.AchievementV2Mapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.api.FeedPageDto
import com.tordabex.name.data.remote.api.FriendCodeDto
import com.tordabex.name.data.remote.api.FriendsMeDto
import com.tordabex.name.data.remote.dto.AchievementDto
import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.repository.ISocialRepository
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.rewards.RewardEventBus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException
import javax.inject.Inject

class SocialRepository @Inject constructor(
    private val friendDao: FriendDao,
    private val snapshots: SnapshotStore,
    private val remote: CnsRemoteDataSource,
    private val rewardEventBus: RewardEventBus,
) : ISocialRepository, RefreshTarget {

    private val mutex = Mutex()
    private var fetchedAt: Long = 0L

    /**
     * Removes the friendship and pending requests between [userId] and [otherUserId],
     * and drops [otherUserId]'s entries from the cached first feed page.
     */
    private suspend fun dropUser(userId: String, otherUserId: String) = mutex.withLock {
        if (sameUser(userId)) {
            friendDao.delete(FriendEntity.friendRowId(otherUserId))
            for (kind in listOf(
                "INCOMING",
                "OUTGOING",
            )) {
                for (entity in friendDao.get(userId, kind)
                    .filter { it.otherUserId == otherUserId }
                ) {
                    friendDao.delete(entity.id)
                }
            }

            val feed = snapshots.get(userId, "feed:0", FeedPageDto::class.java)
            if (feed != null) {
                val items = feed.value.items.orEmpty()
                // Entries by the current user are always kept.
                val kept = items.filterNot { item ->
                    item.actor?.isMe != true && item.actor?.userId == otherUserId
                }
                if (kept.size != items.size) {
                    // Keeps the old fetch time so that removing entries does not make the cached
                    // page look newer. The page is written back only when something was removed.
                    snapshots.put(userId, "feed:0", feed.value.copy(items = kept), feed.fetchedAt)
                }
            }
        }
        // Runs even when the user check fails, and still inside the lock, so the reset is never
        // skipped.
        fetchedAt = 0L
    }

    override suspend fun regenerateCode(): ApiResult<FriendCodeDto> {
        val r = remote.regenerateFriendCode()
        if (r is ApiResult.Ok) {
            val updated = patchMe(snapshots.activeUserId()) {
                it.copy(friendCode = r.value.friendCode, friendCodeDisplay = r.value.friendCodeDisplay, inviteUrl = r.value.inviteUrl)
            }
            updated?.let { fresh ->
                runCatching { friendDao.upsertFriends(snapshotToEntities(fresh).friends) }
                    .onFailure { e ->
                        if (e is CancellationException) throw e
                        Log.w("SocialRepository", "Failed to persist regenerated friend code", e)
                    }
            }
        }
        return r
    }

    private fun <T> malformed(): ApiResult<T> =
        ApiResult.Err(ApiError(ApiError.Kind.SERVER, 200, null, null))

    private fun offerAchievements(unlocked: List<AchievementDto>?) {
        val newFacts = unlocked.orEmpty()
            .filter { it.id.isNotBlank() }
        if (newFacts.isEmpty()) return
        try {
            rewardEventBus.offerAchievements(newFacts.map { AchievementV2Mapper.fromUnlocked(it) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("SocialRepository", "Failed to show new achievements", e)
        }
    }

    private suspend fun patchMe(
        userId: String,
        transform: (FriendsMeDto) -> FriendsMeDto,
    ): FriendsMeDto? {
        val existing = snapshots.get(userId, "friends_me", FriendsMeDto::class.java)
            ?: return null
        val patched = transform(existing.value)
        // Keeps the existing fetch time, as for the feed page. Returns null and writes nothing
        // when there is no cached "friends_me" snapshot.
        snapshots.put(userId, "friends_me", patched, existing.fetchedAt)
        return patched
    }

    companion object {
        fun leaderboardKey(period: LeaderboardWindow): String = "lb:${period.api}"
    }

}
