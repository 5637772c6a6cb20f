/*
 * Keeps the current user's inventory, item read marks, equipped slots and cosmetic loadout in step
 * between the server and local storage. Observers read Room and the snapshot store for whichever
 * user `currentUser` reports, switching with it through flatMapLatest. Inventory refresh, summary
 * refresh and equip run under one mutex, while loadItem and markRead do not take it. After each
 * network reply the user is resolved again, and nothing is written if it changed meanwhile. Read
 * acks are queued during writes and flushed afterwards, outside the mutex.
 */
package com.tordabex.name.data.repository

import android.util.Log

import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import com.tordabex.name.data.mapper.v2.CosmeticsMapper
import com.tordabex.name.data.mapper.v2.InventoryMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.EquipRequest
import com.tordabex.name.data.remote.api.EquipResponseDto
import com.tordabex.name.data.remote.api.InventoryApi
import com.tordabex.name.data.remote.api.InventoryDto
import com.tordabex.name.data.remote.api.InventoryItemDto
import com.tordabex.name.data.remote.api.InventoryMetaDto
import com.tordabex.name.data.remote.api.InventorySummaryDto
import com.tordabex.name.data.remote.dto.ApiResponse
import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.tordabex.name.database.dao.InventoryDao
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.database.entities.InventoryItemEntity
import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.domain.model.CosmeticSlots
import com.tordabex.name.domain.model.EquipResult
import com.tordabex.name.domain.model.HeroProfile
import com.tordabex.name.domain.model.InventoryItem
import com.tordabex.name.domain.model.InventoryMeta
import com.tordabex.name.domain.model.InventorySummary
import com.tordabex.name.domain.model.Loadout
import com.tordabex.name.domain.repository.IInventoryRepository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

import java.util.concurrent.CancellationException

/**
 * Репозиторий инвентаря: наблюдатели читают Room, обновление и экипировка идут через API.
 * Сетевые операции сериализованы одним [Mutex].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class InventoryRepository @Inject constructor(
    private val api: InventoryApi,
    private val inventoryDao: InventoryDao,
    private val userDao: UserDao,
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val readAcks: ItemReadAckQueue,
    private val refreshCoordinator: RefreshCoordinator,
    private val rewardWatcher: InventoryRewardWatcher,
) : IInventoryRepository, RefreshTarget {

    /**
     * Set only in `store`, together with `lastSuccessUser`, and read by `refreshLocked` to skip a
     * fetch inside the freshness window; both are touched only while the mutex is held.
     */
    private var lastSuccessAt = 0L
    private var lastSuccessUser: String? = null
    /**
     * Time source for the freshness window, entity fetch times and local read timestamps; code in
     * the same module can replace it.
     */
    internal var clock: () -> Long = System::currentTimeMillis
    /**
     * Kotlin's Mutex is not reentrant, so code already holding it must call `refreshLocked`
     * directly rather than `refreshInventory`, or it would suspend forever.
     */
    private val mutex = Mutex()

    override val refreshKey: RefreshKey = RefreshKey.INVENTORY

    init {
        // The reward callback is registered once, when the repository is constructed. The granted
        // codes go unused; every grant triggers the same refresh.
        rewardWatcher.start { _ -> refreshAfterReward() }
    }

    /** Maps the user row to a [HeroProfile], or null when there is no user row. */
    override fun observeHero(): Flow<HeroProfile?> =
        // A null user row emits null without calling hero. Every upstream value yields exactly
        // one emission.
        observeUserRow().map { value -> value?.let { hero(it) } }

    /** The cosmetic loadout decoded from the user row. */
    fun observeLoadout(): Flow<Loadout> =
        observeUserRow().map { value -> CosmeticsMapper.fromJson(value?.cosmeticsJson, gson) }.distinctUntilChanged()

    /** Whole inventory of the user, ordered by item type, then sort order; empty without a user. */
    override fun observeItems(): Flow<List<InventoryItem>> = currentUser.userId.flatMapLatest { userId ->
            if (userId == null) flowOf(emptyList())
            else inventoryDao.observeItems(userId)
                .map { rows -> rows.map(InventoryMapper::toItem) }
        }.catch { e ->
            /** Logs a failed inventory read and emits an empty inventory instead. */
            Log.w(TAG, "Failed to read inventory", e)
            // After `catch` emits, the flow completes, so a collector gets no further updates
            // until it collects again.
            emit(emptyList())
        }

    /**
     * Filters the full list, so the result is null when the id is absent; distinctUntilChanged
     * suppresses emissions when only other items change.
     */
    override fun observeItem(itemId: String): Flow<InventoryItem?> =
        observeItems().map { items -> items.firstOrNull { it.itemId == itemId } }.distinctUntilChanged()

    /**
     * Подписка на снимок inventory_meta пользователя.
     *
     * Если uid нет — flowOf(null).
     */
    override fun observeMeta(): Flow<InventoryMeta?> = currentUser.userId.flatMapLatest { uid ->
        if (uid == null) flowOf(null)
        else snapshots.observe<InventoryMetaDto>(uid, META_KEY, InventoryMetaDto::class.java)
    }.map { value ->
        value?.let { v -> InventoryMapper.toMeta(v.value, v.fetchedAt) }
    }.catch { e ->
        Log.w(TAG, "Failed to read inventory meta", e)
        // As with the items flow, the meta flow completes after this fallback emission.
        emit(null)
    }

    /**
     * Fetches one item from the API, keeps any local read mark and inserts the row, then re-queues
     * a read ack the server lacks; it runs without the mutex.
     */
    override suspend fun loadItem(itemId: String): ApiResult<InventoryItem> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        return when (val dto = apiCall(gson, gate) { fetchItem(itemId) }) {
            is ApiResult.Err -> dto
            is ApiResult.Ok -> {
                // A failed local read gives null, which is handled like having no local row.
                val local = safelyGet("local item") { inventoryDao.getItem(userId, itemId) }
                // The read timestamp comes from `localReadState` keyed by this item's id; with no
                // local row `readAt` stays null.
                val readAt = local?.let { InventoryMapper.localReadState(listOf(dto.value), listOf(it))[it.itemId] }
                // The HTTP call succeeded, so a row that cannot be mapped is reported as a SERVER
                // error carrying code 200.
                val entity = InventoryMapper.toEntity(userId, dto.value, clock(), readAt)
                    ?: return ApiResult.Err(
                        ApiError(ApiError.Kind.SERVER, 200, null, null)
                    )
                // If the user changed during the call, nothing is written or queued, but the item
                // is still returned.
                if (currentUser.resolveUserId() == userId) {
                    safely("item") { inventoryDao.insert(listOf(entity)) }
                    // Предмет, прочитанный только локально, ставится в очередь подтверждений.
                    val requeue = InventoryMapper.readOnlyLocally(listOf(dto.value), readAt?.let { mapOf(entity.itemId to it) }.orEmpty())
                    if (requeue.isNotEmpty()) {
                        // All ids go back in one enqueue call.
                        safely("read ack") { readAcks.enqueue(userId, requeue) }
                        // The flush sits outside `safely`, so any exception it throws reaches the
                        // caller.
                        readAcks.flush(userId)
                    }
                }
                // Built from the entity rather than the DTO, so the returned item carries the
                // preserved local read mark.
                ApiResult.Ok(InventoryMapper.toItem(entity))
            }
        }
    }

    /**
     * The enqueue and the local mark run under NonCancellable, so cancelling the caller cannot
     * leave one done and the other not; the flush after them stays cancellable.
     */
    override suspend fun markRead(itemId: String) {
        val userId = currentUser.resolveUserId() ?: return
        withContext(NonCancellable) { markReadBlock(userId, itemId) }
        readAcks.flush(userId)
    }

    private suspend fun markReadBlock(uid: String, itemId: String) {
        // The ack is attempted first, then the local read mark, each through safely.
        // The single id is wrapped in a list for the batch enqueue call.
        safely("read ack") { readAcks.enqueue(uid, listOf(itemId)) }
        // The timestamp is read from clock when this runs, not at construction.
        safely("read locally") { inventoryDao.markReadIfUnread(uid, listOf(itemId), clock()) }
    }

    /**
     * Fire-and-forget variant: failures are only logged with their kind and code.
     */
    override suspend fun refresh(force: Boolean) {
        when (val result = refreshInventory(force)) {
            is ApiResult.Err -> Log.w(TAG, "Inventory refresh failed: ${result.error.kind} ${result.error.code}")
            is ApiResult.Ok -> Unit
        }
    }

    /**
     * Обновляет инвентарь и возвращает результат; [refresh] только логирует ошибку.
     */
    override suspend fun refreshInventory(force: Boolean): ApiResult<Unit> {
        // Returns a pair out of the lock; with no user the pair is (null, unauthorized), so the
        // flush below is skipped.
        val flushUser = mutex.withLock {
            val userId = currentUser.resolveUserId() ?: return@withLock null to unauthorized()
            userId to refreshLocked(userId, force)
        }
        // `result.value` is the number of acks `store` queued; zero means there is nothing to
        // flush.
        val (userId, result) = flushUser
        return when (result) {
            is ApiResult.Err -> result
            is ApiResult.Ok -> {
                // Подтверждения, поставленные в очередь этим обновлением, отправляются после снятия mutex.
                if (userId != null && result.value > 0) readAcks.flush(userId)
                ApiResult.Ok(Unit)
            }
        }
    }

    /** После награды обновление принудительное, в обход окна свежести. */
    internal suspend fun refreshAfterReward() {
        // Passing force makes `refreshLocked` skip the freshness check and always fetch.
        refresh(force = true)
    }

    /**
     * Holds the mutex for the whole call, so it cannot overlap an inventory refresh or an equip.
     */
    suspend fun refreshSummary(): ApiResult<InventorySummary> = mutex.withLock {
        val userId = currentUser.resolveUserId() ?: return@withLock unauthorized()
        when (val dto = apiCall(gson, gate) { fetchSummary() }) {
            is ApiResult.Err -> dto
            is ApiResult.Ok -> {
                // Null or negative counts become 0: a total of -3 yields 0, and a missing
                // unreadCount yields 0.
                val summary = InventorySummary(
                    total = (dto.value.total ?: 0).coerceAtLeast(0),
                    unreadCount = (dto.value.unreadCount ?: 0).coerceAtLeast(0),
                    collections = InventoryMapper.toCollections(dto.value.collections),
                    loadout = CosmeticsMapper.toLoadout(dto.value.cosmetics),
                )
                // Local writes happen only if the same user is still signed in; the summary is
                // returned either way.
                if (currentUser.resolveUserId() == userId) {
                    dto.value.cosmetics?.let { cosmetics ->
                        safely("loadout") { saveLoadout(userId, cosmetics) }
                    }
                    // The meta snapshot keeps the previously cached equipped slots, because
                    // `summaryMeta` copies them over.
                    safely("meta") { snapshots.put(userId, META_KEY, summaryMeta(userId, dto.value)) }
                }
                ApiResult.Ok(summary)
            }
        }
    }

    /**
     * При конфликте — одно обновление и одна повторная попытка; повторный конфликт возвращается как есть.
     */
    override suspend fun setEquipped(slots: Map<String, String?>): ApiResult<EquipResult> {
        // Keys are trimmed and upper-cased, and blank codes become null: {" hat ": "  "} becomes
        // {"HAT": null}. Keys that collide after normalising, such as "hat" and "HAT", keep only
        // the later value.
        val normalized = slots.mapKeys { (slot, _) -> slot.trim().uppercase() }
            .mapValues { (_, code) -> code?.trim()?.takeIf(String::isNotEmpty) }
        // Rejected before any network call: an empty map, more entries than `CosmeticSlots.ALL`,
        // or any slot name `CosmeticSlots.isValid` refuses.
        if (normalized.isEmpty() ||
            normalized.size > CosmeticSlots.ALL.size ||
            !normalized.keys.all(CosmeticSlots::isValid)
        ) {
            return ApiResult.Err(
                ApiError(ApiError.Kind.VALIDATION, null, "VALIDATION_ERROR", INVALID_SLOTS_MESSAGE)
            )
        }
        return mutex.withLock {
            val userId = currentUser.resolveUserId() ?: return@withLock unauthorized()
            // `put` goes through apiCall directly, so the request is sent while the mutex is
            // already held.
            var result = put(normalized)
            // Only a CONFLICT error triggers the retry. The refresh result is ignored, so the
            // second put is sent even if that refresh failed, and a second conflict is returned
            // unchanged.
            if (result is ApiResult.Err && result.error.kind == ApiError.Kind.CONFLICT) {
                Log.i(TAG, "Equip conflict (${result.error.code}), refreshing and retrying once")
                refreshLocked(userId, true) // инлайн: mutex уже взят
                result = put(normalized)
            }
            when (result) {
                is ApiResult.Err -> result
                is ApiResult.Ok -> {
                    // Slots with a null item are dropped, so the result and the local slot table
                    // list only filled slots.
                    val equipped = InventoryMapper.normalizeEquipped(result.value.equipped)
                        .mapNotNull { (slot, item) -> item?.let { slot to it } }.toMap()
                    // Local slots, loadout and the coordinator notice are applied only for the
                    // same user; the result is returned regardless.
                    if (currentUser.resolveUserId() == userId) {
                        applyEquipped(userId, result.value, equipped)
                        refreshCoordinator.afterOwnWrite(OwnWrite.EQUIP)
                    }
                    ApiResult.Ok(EquipResult(equipped, CosmeticsMapper.toLoadout(result.value.cosmetics)))
                }
            }
        }
    }

    /**
     * Caller must hold the mutex. Returns how many read acks were queued, and 0 when the fetch was
     * skipped or the user changed.
     */
    private suspend fun refreshLocked(userId: String, force: Boolean): ApiResult<Int> {
        // Метку успеха ставит только `store`; метка другого пользователя не подходит.
        val alreadyStored = lastSuccessUser == userId
        // Example with lastSuccessAt 100_000: at clock 120_000 the gap is 20_000 < 30_000, so the
        // fetch is skipped when a meta snapshot exists; at 130_000 the gap equals FRESHNESS_MS and
        // the fetch runs.
        if (!force && alreadyStored && clock() - lastSuccessAt < FRESHNESS_MS) {
            // В окне свежести сохранённые метаданные означают, что кэш актуален.
            val local = snapshots.get(userId, META_KEY, InventoryMetaDto::class.java)
            // A missing snapshot forces a fetch even inside the window.
            if (local != null) return ApiResult.Ok(0)
        }
        return when (val dto = apiCall(gson, gate) { fetchInventoryList() }) {
            is ApiResult.Err -> dto
            is ApiResult.Ok -> {
                // If the user changed during the fetch, the reply is dropped and the freshness
                // marks stay untouched.
                if (currentUser.resolveUserId() != userId) ApiResult.Ok(0)
                else ApiResult.Ok(store(userId, dto.value))
            }
        }
    }

    /**
     * Сохраняет полученный инвентарь; возвращает число предметов, поставленных
     * в очередь подтверждений прочтения.
     */
    private suspend fun store(userId: String, dto: InventoryDto): Int {
        // One timestamp is shared by every entity, the meta snapshot and the freshness mark.
        val now = clock()
        val items = dto.items.orEmpty()
        // If this read fails, `readState` is empty, so local read marks are not carried into the
        // new rows and no acks are queued.
        val readState = safelyGet("local read state") {
            InventoryMapper.localReadState(items, inventoryDao.getItems(userId))
        }.orEmpty()
        // Lookups use the trimmed id; items `toEntity` cannot map are dropped from the stored
        // list.
        val entities = items.mapNotNull { item ->
            InventoryMapper.toEntity(userId, item, now, readState[item.itemId?.trim()])
        }
        // `replaceAll` swaps the user's whole item set, so items missing from the reply disappear
        // locally.
        safely("items") { inventoryDao.replaceAll(userId, entities) }
        // Предметы, прочитанные только локально, ставятся в очередь подтверждений.
        val acks = InventoryMapper.readOnlyLocally(items, readState.mapNotNull { (id, at) -> at?.let { id to it } }.toMap())
        // Acks are only enqueued here; `refreshInventory` flushes them once the mutex is released.
        if (acks.isNotEmpty()) safely("read acks") { readAcks.enqueue(userId, acks) }
        safely("meta") {
            snapshots.put(userId, META_KEY, InventoryMetaDto(dto.collections, dto.equipped, dto.unreadCount, items.size), now)
        }
        safely("loadout") { saveLoadout(userId, InventoryMapper.cosmeticsFromItems(items)) }
        // The freshness marks are set after every guarded write has been attempted, because
        // `safely` never throws except on cancellation.
        lastSuccessAt = now
        lastSuccessUser = userId
        // The count tells `refreshInventory` whether a flush is needed.
        return acks.size
    }

    /**
     * A reply without `equipped` leaves the local slot table untouched, and one without
     * `cosmetics` leaves the loadout as it was.
     */
    private suspend fun applyEquipped(userId: String, dto: EquipResponseDto, equipped: Map<String, String>) {
        if (dto.equipped != null) safely("slots") { inventoryDao.replaceEquipped(userId, equipped) }
        dto.cosmetics?.let { cosmetics ->
            safely("loadout") { saveLoadout(userId, cosmetics) }
        }
    }

    /** Writes the equipped cosmetic loadout for [uid]. */
    internal suspend fun saveLoadout(uid: String, cosmetics: CosmeticsDto) {
        // Stored as JSON from the injected Gson, which `CosmeticsMapper.fromJson` reads back in
        // `observeLoadout` and `hero`.
        userDao.updateLoadout(uid, gson.toJson(cosmetics))
    }

    /** The meta snapshot after a summary call: the summary's counts, the cached equipped slots. */
    private suspend fun summaryMeta(userId: String, dto: InventorySummaryDto): InventoryMetaDto {
        // Null when no snapshot exists yet, in which case the new snapshot has no equipped slots.
        val cached = snapshots.get<InventoryMetaDto>(userId, META_KEY, InventoryMetaDto::class.java)?.value
        return InventoryMetaDto(dto.collections, cached?.equipped, dto.unreadCount, dto.total)
    }

    /**
     * Unknown style or gender strings fall back to PIXEL and MALE, a level of 0 becomes 1, and a
     * blank time zone becomes null.
     */
    private fun hero(entity: UserEntity): HeroProfile {
        val avatar = Avatar(
            AvatarClass.fromServerString(entity.avatarClass),
            runCatching { AvatarStyle.valueOf(entity.avatarStyle) }.getOrDefault(AvatarStyle.PIXEL),
            runCatching { AvatarGender.valueOf(entity.avatarGender) }.getOrDefault(AvatarGender.MALE),
            entity.avatarLevel,
        )
        return HeroProfile(
            avatar,
            entity.username,
            entity.level.coerceAtLeast(1),
            CosmeticsMapper.fromJson(entity.cosmeticsJson, gson),
            entity.timeZone?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * Ошибки локальной записи логируются и не прерывают операцию;
     * CancellationException пробрасывается всегда.
     */
    private suspend fun safely(op: String, block: suspend () -> Unit) = try {
        // Other exceptions are logged and swallowed, so a failed local write never aborts the
        // surrounding network operation.
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w(TAG, "Failed to apply inventory $op", e)
    }

    private suspend fun <T> safelyGet(op: String, block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Returns null on failure, so callers cannot tell a failed read from a missing value.
        Log.w(TAG, "Failed to read inventory $op", e); null
    }

    private suspend fun put(slots: Map<String, String?>): ApiResult<EquipResponseDto> =
        apiCall(gson, gate) { putEquipped(slots) }

    private suspend fun fetchInventoryList(): Response<ApiResponse<InventoryDto>> =
        api.list()

    private suspend fun fetchSummary(): Response<ApiResponse<InventorySummaryDto>> = api.summary()

    private suspend fun fetchItem(itemId: String): Response<ApiResponse<InventoryItemDto>> = api.item(itemId)

    /**
     * The body comes from `equipBody`, so null slot values are sent explicitly.
     */
    private suspend fun putEquipped(slots: Map<String, String?>): Response<ApiResponse<EquipResponseDto>> =
        api.setEquipped(equipBody(slots))

    /**
     * An UNAUTHORIZED error with no code or message, used when no user id resolves.
     */
    private fun unauthorized() = ApiResult.Err(ApiError(ApiError.Kind.UNAUTHORIZED, null, null, null))

    /**
     * Подписка на строку пользователя в Room.
     *
     * Если uid нет — flowOf(null).
     */
    private fun observeUserRow(): Flow<UserEntity?> =
        currentUser.userId.flatMapLatest { uid ->
            if (uid == null) flowOf(null) else userDao.getUserFlow(uid)
        }.catch { e ->
            Log.w(TAG, "Failed to read user", e)
            // Emits null and completes, as the other observers do.
            emit(null)
        }

    /**
     * FRESHNESS_MS and META_KEY are shared by the refresh, summary and meta observer paths.
     */
    companion object {
        private const val TAG = "InventoryRepository"
        const val FRESHNESS_MS = 30_000L
        const val META_KEY = "inventory_meta"
        const val INVALID_SLOTS_MESSAGE = "Укажи от 1 до 6 слотов."

        private val JSON = "application/json; charset=utf-8".toMediaType()
        /**
         * Kept apart from the injected Gson so only the equip body serialises nulls; the
         * LinkedHashMap copy keeps the slot order of the normalised map.
         */
        internal val equipGson: Gson = GsonBuilder().serializeNulls().create()

        // serializeNulls: null-значения слотов должны попасть в тело запроса.
        fun equipBody(slots: Map<String, String?>): RequestBody =
            equipGson.toJson(EquipRequest(LinkedHashMap(slots))).toRequestBody(JSON)
    }
}
