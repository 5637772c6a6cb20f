package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.data.mapper.v2.AchievementV2Mapper
import com.tordabex.name.data.mapper.v2.FeedMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.FeedPageDto
import com.tordabex.name.data.remote.api.SocialApi
import com.tordabex.name.domain.model.FeedPage
import com.tordabex.name.domain.model.RespectOutcome
import com.tordabex.name.domain.repository.IFeedRepository
import com.tordabex.name.rewards.RewardEventBus
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Лента активности — реализация [IFeedRepository].
 *
 * Первая страница хранится в [SnapshotStore] как сырой [FeedPageDto] под ключом
 * [FIRST_PAGE_KEY]. [observeFirstPage] отдаёт этот кэш, а [refresh] подтягивает
 * свежую ленту и пишет её в кэш, только если за время запроса пользователь
 * не сменился. [loadMore] кэш не трогает; [respect] обновляет счётчик у item
 * в закэшированной первой странице под тем же [mutex], что и [refresh].
 */
class FeedRepository(
    private val api: SocialApi,
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val rewardEventBus: RewardEventBus,
) : IFeedRepository {

    /** Сериализует [refresh] и записи [respect] в [snapshots]. */
    private val mutex = Mutex()

    private fun <T> unauthorized(): ApiResult<T> =
        ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))

    /**
     * transformLatest drops the previous user's snapshot stream as soon as the user id changes.
     */
    override fun observeFirstPage(): Flow<FeedPage?> =
        currentUser.userId
            .transformLatest { id ->
                if (id == null) emit(null) else emitAll(snapshots.observe(id, FIRST_PAGE_KEY, FeedPageDto::class.java))
            }
            .map { stored -> stored?.value?.let(FeedMapper::page) }
            .catch { e ->
                Log.w(TAG, "Failed to read the feed snapshot", e)
                // After a read error the flow emits null once and then completes.
                emit(null)
            }

    override suspend fun refresh(): ApiResult<FeedPage> = mutex.withLock {
        // The whole request runs under the mutex, so concurrent refreshes and respect cache writes
        // run one at a time.
        val requestUserId = currentUser.resolveUserId() ?: return@withLock unauthorized()

        val result = apiCall(gson, gate) { api.feed(null, PAGE_SIZE) }
        when (result) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> {
                // Single‑writer guard: за время вызова сессия могла смениться —
                // чужой ответ в кэш текущего юзера не пишем.
                if (currentUser.resolveUserId() == requestUserId) {
                    snapshots.put(requestUserId, FIRST_PAGE_KEY, result.value)
                }
                ApiResult.Ok(FeedMapper.page(result.value))
            }
        }
    }

    override suspend fun loadMore(beforeId: Long): ApiResult<FeedPage> {
        // Only requires a signed-in user; nothing is cached, so no user check follows the call.
        currentUser.resolveUserId() ?: return unauthorized()
        return when (val result = apiCall(gson, gate) { api.feed(beforeId, PAGE_SIZE) }) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> ApiResult.Ok(FeedMapper.page(result.value))
        }
    }

    override suspend fun respect(eventId: Long): ApiResult<RespectOutcome> {
        val requestUserId = currentUser.resolveUserId() ?: return unauthorized()

        val result = apiCall(gson, gate, true) { api.respect(eventId) }
        if (result is ApiResult.Err) return result
        val dto = (result as ApiResult.Ok).value

        // Null or negative counts become 0, a missing respectedByMe counts as true, and created is
        // true only when the server sent true.
        val outcome = RespectOutcome(
            created = dto.created == true,
            respectCount = dto.respectCount?.coerceAtLeast(0) ?: 0,
            respectedByMe = dto.respectedByMe ?: true,
        )

        // Ответ — авторитетное значение счётчика: пишем его в закэшированную
        // первую страницу (тот же mutex, тот же user‑id guard).
        mutex.withLock {
            // The network call ran outside the lock, so the user is checked again here, and a
            // response for a user who has since left is not written into the new user's cache.
            if (currentUser.resolveUserId() == requestUserId) {
                val stored = snapshots.get(requestUserId, FIRST_PAGE_KEY, FeedPageDto::class.java)
                val items = stored?.value?.items
                // The cache changes only when the event is in the cached first page; respects on
                // items from later pages leave it untouched.
                if (stored != null && items != null && items.any { it.id == eventId }) {
                    val patched = items.map { item ->
                        if (item.id == eventId) {
                            item.copy(respectCount = outcome.respectCount, respectedByMe = outcome.respectedByMe)
                        } else {
                            item
                        }
                    }
                    // Passing the stored fetchedAt keeps the snapshot's original fetch time, so a
                    // respect patch never makes the cached page look freshly loaded.
                    snapshots.put(
                        requestUserId,
                        FIRST_PAGE_KEY,
                        stored.value.copy(items = patched),
                        stored.fetchedAt,
                    )
                }
            }
        }

        // Ачивки с пустым `id` не показываем.
        dto.newAchievements.orEmpty().filter { it.id.isNotBlank() }.takeIf { it.isNotEmpty() }?.let { unlocked ->
            try {
                rewardEventBus.offerAchievements(unlocked.map(AchievementV2Mapper::fromUnlocked))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Failed to show new achievements", e)
            }
        }

        return ApiResult.Ok(outcome)
    }

    companion object {
        private const val TAG = "FeedRepository"

        /** Ключ кэша первой страницы ленты. */
        const val FIRST_PAGE_KEY = "feed:0"

        /** Размер страницы ленты. */
        const val PAGE_SIZE = 30
    }
}
