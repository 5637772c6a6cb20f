/*
 * Keeps the signed-in user's profile in step between the local user store, a cached per-user
 * server snapshot and the server. Observers follow the current user id through flatMapLatest into
 * the user store or the snapshot store. refreshProfile pulls the server profile, first pushing
 * pending class and body changes, then stores the snapshot and copies server values into the local
 * row. Writes save locally, mark the change dirty in profileSyncState with a version, push a
 * patch, and on success clear the flag, merge the patch into the snapshot and notify the refresh
 * coordinator. One non-reentrant Mutex serializes pulls, pushes and retries, and each method
 * ending in Locked expects its caller to already hold it.
 */
package com.tordabex.name.data.repository

import android.util.Log
import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.Stats
import com.tordabex.name.data.User
import com.tordabex.name.data.mapper.v2.EnergyMapper
import com.tordabex.name.data.mapper.v2.ProfileMapper
import com.tordabex.name.data.remote.ApiError
import com.tordabex.name.data.remote.ApiResult
import com.tordabex.name.data.remote.apiCall
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.data.remote.api.UpdateProfileRequest
import com.tordabex.name.data.remote.api.UpdateProfileResponse
import com.tordabex.name.data.remote.api.UserApi
import com.tordabex.name.database.dao.UserDao
import com.tordabex.name.domain.model.BirthYears
import com.tordabex.name.domain.model.BodyChange
import com.tordabex.name.domain.model.ProfilePatchResult
import com.tordabex.name.domain.model.ServerProfile
import com.tordabex.name.domain.repository.IProfileRepository
import com.tordabex.name.domain.repository.IProfileV2Repository
import com.tordabex.name.refresh.OwnWrite
import com.tordabex.name.refresh.RefreshCoordinator
import com.tordabex.name.refresh.RefreshKey
import com.tordabex.name.refresh.RefreshTarget
import com.tordabex.name.repository.UserRepository
import com.tordabex.name.update.AppUpdateGate
import com.google.gson.Gson
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Profile repository: local user data plus the server profile snapshot.
 * Local body and class changes are saved first, marked dirty and pushed to
 * the server; pending changes are retried before the next profile pull.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProfileRepositoryImpl(
    private val userRepository: UserRepository,
    private val userApi: UserApi,
    private val profileSyncState: ProfileSyncState,
    private val userDao: UserDao,
    private val snapshots: SnapshotStore,
    private val currentUser: QuestsUserSource,
    private val gson: Gson,
    private val gate: AppUpdateGate,
    private val refreshCoordinator: RefreshCoordinator,
) : IProfileRepository, IProfileV2Repository, RefreshTarget {

    companion object {
        /**
         * Snapshot key under which each user's ProfileDto is cached; observers, refreshProfile,
         * mergeSnapshot and knownBirthYear all read or write this one entry.
         */
        const val PROFILE_KEY = "user_profile"

        private const val TAG = "ProfileRepositoryImpl"

        /**
         * Read freshness window. Within it (and without a forced refresh)
         * the cached snapshot is served without a network round-trip.
         */
        const val FRESHNESS_MS = 30_000L

        /** The body patch; null values are left out of the blob. */
        fun bodyBlob(sex: ProfileSex, birthYear: Int?, weightKg: Double?, heightCm: Double?): Map<String, Any> {
            // A LinkedHashMap keeps insertion order, so sex always comes first. For example,
            // bodyBlob(sex, null, 72.5, null) holds exactly two keys, sex and weight.
            val blob = LinkedHashMap<String, Any>()
            blob["sex"] = sex.name
            if (birthYear != null) blob["birth_year"] = birthYear
            if (weightKg != null) blob["weight"] = weightKg
            if (heightCm != null) blob["height_cm"] = heightCm
            return blob
        }

        /**
         * The class patch. `client_avatar_class` is sent to the server but
         * never merged into the cached profile blob.
         */
        fun classBlob(avatar: Avatar): Map<String, Any?> =
            linkedMapOf<String, Any?>(
                "character_class" to avatar.`class`.name,
                "avatar_style" to avatar.style.name,
                "avatar_gender" to avatar.gender.name,
                "avatar_level" to avatar.level,
                "client_avatar_class" to avatar.`class`.name,
            )

        /**
         * Both ranges are inclusive and are checked after rounding, so 229.96 rounds to 230.0 and
         * is kept, while 230.06 rounds to 230.1 and is dropped.
         */
        val HEIGHT_RANGE_CM: ClosedFloatingPointRange<Double> = 120.0..230.0
        val WEIGHT_RANGE_KG: ClosedFloatingPointRange<Double> = 30.0..300.0

        /** Rounds to one decimal place. */
        fun round1(value: Double?): Double? = value?.let { Math.rint(it * 10.0) / 10.0 }

        /**
         * The retry blob with invalid or out-of-range values left out.
         */
        fun validBodyBlob(
            sex: ProfileSex,
            birthYear: Int?,
            weightKg: Double?,
            heightCm: Double?,
            today: LocalDate,
        ): Map<String, Any> {
            // A year failing the check is dropped.
            val validBirthYear = birthYear?.takeIf { BirthYears.isValid(it, today) }
            // round1 uses Math.rint, which rounds a half to the even neighbour. So 72.25 becomes
            // 722.5, then 722, giving 72.2 rather than 72.3.
            val weight = round1(weightKg)?.takeIf { it in WEIGHT_RANGE_KG }
            val height = round1(heightCm)?.takeIf { it in HEIGHT_RANGE_CM }
            // Dropped values are null here, so bodyBlob leaves out their keys; sex is always sent.
            return bodyBlob(sex, validBirthYear, weight, height)
        }

        /** Answer for calls made while no user is signed in. */
        private fun unauthorized() = ApiResult.Err(
            ApiError(ApiError.Kind.UNAUTHORIZED, null, null, "Необходима авторизация"),
        )
    }

    /**
     * Time and user of the last successful network pull. Both are read and written only inside
     * refreshProfile under the mutex. Because the user is checked too, a new session always
     * triggers a real fetch.
     */
    private var lastSuccessAt = 0L
    private var lastSuccessUser: String? = null

    /**
     * Every time reading in this class goes through clock: freshness, fetchedAt, energy timestamps
     * and today(). Replacing it shifts all of them together.
     */
    internal var clock: () -> Instant = { Instant.now() }

    /**
     * kotlinx Mutex is not reentrant, so a Locked method that took it again would suspend forever.
     */
    private val mutex = Mutex()

    /** Bumped whenever locally-known body data changes. */
    private val birthYearTick = MutableStateFlow(0)

    override val refreshKey: RefreshKey = RefreshKey.PROFILE

    // ── IProfileRepository: local outputs ──────────────────────────────────

    override suspend fun getUser(userId: String): User? = userRepository.getUser(userId)

    override fun getUserFlow(userId: String): Flow<User?> = userRepository.getUserFlow(userId)

    /**
     * flatMapLatest cancels the previous user's flow whenever the id changes; a null id yields a
     * single null.
     */
    override fun observeUser(): Flow<User?> = currentUser.userId
        .flatMapLatest { userId ->
            if (userId == null) flowOf<User?>(null)
            else userRepository.getUserFlow(userId)
        }
        .catch { e ->
            Log.w(TAG, "User flow failed", e)
            // After catch emits this null, the upstream is finished, so the flow completes instead
            // of continuing.
            emit(null)
        }

    /**
     * Each stored DTO is mapped together with its own fetchedAt, so consumers can tell how old the
     * server copy is.
     */
    override fun observeServerProfile(): Flow<ServerProfile?> = currentUser.userId
        .flatMapLatest { userId ->
            if (userId == null) flowOf<Stored<ProfileDto>?>(null)
            else snapshots.observe(userId, PROFILE_KEY, ProfileDto::class.java)
        }
        .map { stored -> stored?.let { ProfileMapper.toServerProfile(it.value, it.fetchedAt) } }
        .catch { e ->
            Log.w(TAG, "Server profile flow failed", e)
            emit(null)
        }

    /**
     * distinctUntilChanged hides snapshot rewrites that leave classSelected unchanged, such as a
     * body patch merge.
     */
    override fun observeClassSelected(): Flow<Boolean?> = currentUser.userId
        .flatMapLatest { userId ->
            if (userId == null) flowOf<Boolean?>(null)
            else snapshots.observe(userId, PROFILE_KEY, ProfileDto::class.java)
                .map { it?.value?.classSelected }
        }
        .distinctUntilChanged()
        .catch { e ->
            Log.w(TAG, "Class flow failed", e)
            emit(null)
        }

    /**
     * combine recomputes whenever the server profile, the user row or birthYearTick changes. The
     * tick covers the pending birth year held in profileSyncState, which no flow reports. Nothing
     * is emitted until all three sources have produced a value.
     */
    override fun observeBirthYear(): Flow<Int?> =
        combine(observeServerProfile(), observeUser(), birthYearTick) { _, user, _ ->
            val userId = currentUser.resolveUserId() ?: return@combine null
            // With no known year, the year is derived from the stored age with a null second
            // argument, unlike updateBodyMetrics, which passes knownBirthYear.
            knownBirthYear(userId) ?: user?.age?.let { BirthYears.fromAge(it, null, today(userId)) }
        }.distinctUntilChanged()

    // ── IProfileRepository: server pull ────────────────────────────────────

    override suspend fun refresh(force: Boolean) {
        // Failures are only logged with their kind and code; callers of refresh never see them.
        when (val result = refreshProfile(force)) {
            is ApiResult.Err -> Log.w(TAG, "Profile refresh failed: ${result.error.kind} ${result.error.code}")
            is ApiResult.Ok -> Unit
        }
    }

    /**
     * The whole pull holds the mutex, so it cannot interleave with a body or class push for the
     * same process.
     */
    override suspend fun refreshProfile(force: Boolean): ApiResult<ServerProfile> = mutex.withLock {
        val userId = currentUser.resolveUserId() ?: return@withLock unauthorized()

        // Fresh window and no forced refresh: serve the cached snapshot.
        if (!force && userId == lastSuccessUser && clock().toEpochMilli() - lastSuccessAt < FRESHNESS_MS) {
            // The cache is used only when a snapshot exists; otherwise the call falls through to
            // the network. With lastSuccessAt at 1_000_000, a call at 1_029_999 is within 29_999
            // ms and is served from cache, while a call at 1_030_000 fetches.
            snapshots.get(userId, PROFILE_KEY, ProfileDto::class.java)
                ?.let { return@withLock ApiResult.Ok(ProfileMapper.toServerProfile(it.value, it.fetchedAt)) }
        }

        // Pending local changes go out before the server state is read.
        retryPendingLocked(userId)

        // The retry result above is ignored. If the push failed, its dirty flags stay set, and
        // storeServerFields and storeBody then keep the local class and body instead of the values
        // fetched here.
        val result = apiCall(gson, gate) { userApi.getProfile() }
        val dto = when (result) {
            is ApiResult.Err -> return@withLock result
            is ApiResult.Ok -> result.value
        }
        // fetchedAt is taken after the response arrives, and the same value is used for the
        // snapshot, the energy row and lastSuccessAt.
        val fetchedAt = clock().toEpochMilli()
        // Stored only if the session still belongs to the user the call started for.
        if (currentUser.resolveUserId() == userId) {
            // When the session changed mid-call, nothing is stored and the freshness marks stay as
            // they were, but the caller still gets the fetched profile below.
            storeProfile(userId, dto, fetchedAt)
            lastSuccessAt = fetchedAt
            lastSuccessUser = userId
        }
        ApiResult.Ok(ProfileMapper.toServerProfile(dto, fetchedAt))
    }

    // ── IProfileRepository: intents ────────────────────────────────────────

    override suspend fun updateBody(change: BodyChange): ApiResult<ProfilePatchResult> {
        // Only the DAO read in today() runs before the lock; the save and push run while holding
        // it.
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        return try {
            val today = today(userId)
            // A failed push arrives as an ApiResult.Err from inside. The catch below only handles
            // exceptions thrown by local steps, mapping them to a SERVER error with no code or
            // message.
            mutex.withLock { saveAndPushBodyLocked(userId, change, today) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error updating body", e)
            ApiResult.Err(ApiError(ApiError.Kind.SERVER, null, null, null))
        }
    }

    /**
     * The mutex is not taken here because saveAndPushClass takes it itself, after marking the
     * class dirty.
     */
    override suspend fun selectClass(avatar: Avatar): ApiResult<ProfilePatchResult> {
        val userId = currentUser.resolveUserId() ?: return unauthorized()
        return try {
            saveAndPushClass(userId, avatar)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error selecting class", e)
            ApiResult.Err(ApiError(ApiError.Kind.SERVER, null, null, null))
        }
    }

    /**
     * An age becomes a birth year before saving. The push result is discarded, so a failed push
     * still returns success; the change stays dirty and is resent by retryPendingLocked.
     */
    override suspend fun updateBodyMetrics(
        userId: String,
        age: Int?,
        sex: ProfileSex,
        weightKg: Double?,
        heightCm: Double?,
    ): Result<Unit> = try {
        val today = today(userId)
        // knownBirthYear is passed so BirthYears.fromAge can use the year already known for this
        // user.
        val birthYear = age?.let { BirthYears.fromAge(it, knownBirthYear(userId), today) }
        mutex.withLock {
            saveAndPushBodyLocked(userId, BodyChange(sex, birthYear, weightKg, heightCm), today)
        }
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "Error updating body metrics", e)
        Result.failure(e)
    }

    override suspend fun updateUser(user: User): Result<Unit> = try {
        userRepository.updateUser(user)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun updateUserAvatar(userId: String, avatar: Avatar): Result<Unit> = try {
        // As with body metrics, a push that returns Err still counts as success here;
        // profileSyncState keeps the class pending.
        saveAndPushClass(userId, avatar)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "Error updating avatar", e)
        Result.failure(e)
    }

    override suspend fun updateUserStats(userId: String, stats: Stats): Result<Unit> = try {
        userRepository.updateUserStats(userId, stats)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * The username is saved locally first and stays saved even if the server call fails. It is not
     * tracked in profileSyncState, so retryPendingLocked does not resend it.
     */
    suspend fun updateUsername(userId: String, username: String): Result<Unit> = try {
        userRepository.updateUsername(userId, username)
        Log.d(TAG, "Username saved locally: $username")
        // getOrThrow turns a failed sync into an exception, which the catch below returns as a
        // failure.
        syncProfileToServer(profile = mapOf("username" to username)).getOrThrow()
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "Error updating username", e)
        Result.failure(e)
    }

    override suspend fun resetUserAccount(userId: String, avatar: Avatar): Result<Unit> = try {
        Log.w(TAG, "resetUserAccount called — Zero Trust violation!")
        userRepository.resetUserAccount(userId, avatar)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun syncSettingsToServer(settings: Map<String, Any?>): Result<Unit> =
        syncProfileToServer(settings = settings)

    /**
     * This calls userApi directly, without apiCall or the gate and outside the mutex, and maps the
     * raw HTTP response to a Result.
     */
    private suspend fun syncProfileToServer(
        profile: Map<String, Any?>? = null,
        settings: Map<String, Any?>? = null,
    ): Result<Unit> = try {
        val response = userApi.updateProfile(UpdateProfileRequest(profile, settings))
        val body = response.body()
        // Success needs a 2xx status, a parsed body and body.success true. A 2xx whose body says
        // success false goes to the else branch carrying that 2xx code.
        if (response.isSuccessful && body != null && body.success) {
            Log.i(TAG, "Profile synced to server successfully at ${body.data?.updatedAt}")
            Result.success(Unit)
        } else {
            val code = response.code()
            // A 401 gets a fixed message; any other failure uses the server's error message when
            // one is present.
            if (code == 401) {
                Log.w(TAG, "Unauthorized — token may be expired")
                Result.failure(Exception("Необходима авторизация"))
            } else {
                val message = body?.error?.message ?: "Profile sync failed"
                Log.e(TAG, "Server error: $code - $message")
                Result.failure(Exception(message))
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "Network error syncing profile — will retry later", e)
        Result.failure(e)
    }

    // ── Retry (call WITHOUT the mutex held) ────────────────────────────────

    override suspend fun retryPending() {
        // With no signed-in user there is nothing to retry, so it returns quietly.
        val userId = currentUser.resolveUserId() ?: return
        mutex.withLock { retryPendingLocked(userId) }
    }

    /**
     * retryPendingLocked returns null when body metrics are not dirty or the user row is missing;
     * that case maps to success. The outcome of the class retry is not reflected.
     */
    override suspend fun syncPendingBodyMetrics(userId: String): Result<Unit> = mutex.withLock {
        retryPendingLocked(userId)
    }?.let {
        when (it) {
            is ApiResult.Ok -> Result.success(Unit)
            is ApiResult.Err -> Result.failure(
                Exception(it.error.message ?: "Profile sync failed: ${it.error.kind}"),
            )
        }
    } ?: Result.success(Unit)

    /** Pushes a dirty class, then dirty body metrics; null when there is no body push. */
    private suspend fun retryPendingLocked(userId: String): ApiResult<ProfilePatchResult>? {
        // The class goes first and its result is discarded, so a class failure does not stop the
        // body retry.
        if (profileSyncState.isClassDirty(userId)) {
            retryClassLocked(userId)
        }
        if (!profileSyncState.isBodyMetricsDirty(userId)) return null
        // The version is read before the push, and pushBodyLocked passes this same value when
        // clearing the flag.
        val version = profileSyncState.currentVersion(userId)
        val user = userRepository.getUser(userId) ?: return null
        val today = today(userId)
        // A pending birth year wins. Otherwise the year is derived from the locally stored age.
        val birthYear = profileSyncState.pendingBirthYear(userId)
            ?: user.age?.let { BirthYears.fromAge(it, knownBirthYear(userId), today) }
        // Retries are filtered through validBodyBlob, so a stored value that is out of range is
        // left out rather than resent. saveAndPushBodyLocked sends bodyBlob unfiltered.
        val blob = validBodyBlob(user.sex, birthYear, user.weightKg, user.heightCm, today)
        Log.d(TAG, "Retrying unsynced body metrics")
        return pushBodyLocked(userId, version, blob)
    }

    private suspend fun retryClassLocked(userId: String) {
        val user = userRepository.getUser(userId)
        // The class recorded by markClassDirty takes priority over the avatar in the user row.
        val avatar = profileSyncState.pendingClass(userId) ?: user?.avatar
        // There is nothing to push when no avatar is known or no class has been chosen.
        if (avatar == null || avatar.`class` == AvatarClass.NOT_SELECTED) return
        // The local avatar fell behind the pending class: restore it first.
        if (user != null && user.avatar.`class` != avatar.`class`) {
            safely("pending class") { userRepository.updateUserAvatar(userId, avatar) }
        }
        Log.d(TAG, "Retrying the unsynced class")
        // The current class version is read at push time, so a clear only pairs with the class
        // state as of this retry.
        pushClassLocked(userId, profileSyncState.currentClassVersion(userId), avatar)
    }

    // ── Local writes + push ────────────────────────────────────────────────

    private suspend fun saveAndPushBodyLocked(
        userId: String,
        change: BodyChange,
        today: LocalDate,
    ): ApiResult<ProfilePatchResult> {
        // Rounding happens once here, so the local row and the sent blob carry the same numbers.
        val weightKg = round1(change.weightKg)
        val heightCm = round1(change.heightCm)
        // Locally only an age is kept, derived from the birth year for today. A null birth year
        // stores a null age.
        userRepository.updateBodyMetrics(
            userId,
            change.birthYear?.let { BirthYears.ageOf(it, today) },
            change.sex,
            weightKg,
            heightCm,
        )
        // The pending year is set even when it is null, replacing any earlier pending year.
        profileSyncState.setPendingBirthYear(userId, change.birthYear)
        // markBodyMetricsDirty hands back the version that the later clear must pass.
        val version = profileSyncState.markBodyMetricsDirty(userId)
        // Bumping the tick makes observeBirthYear re-read knownBirthYear, which now prefers this
        // pending year.
        birthYearTick.value++
        Log.d(TAG, "Body metrics saved locally")
        return pushBodyLocked(userId, version, bodyBlob(change.sex, change.birthYear, weightKg, heightCm))
    }

    private suspend fun saveAndPushClass(userId: String, avatar: Avatar): ApiResult<ProfilePatchResult> {
        // The class is marked dirty before the lock, so the pending avatar is recorded even while
        // another locked operation is running. The local save and push then happen under the lock.
        val version = profileSyncState.markClassDirty(userId, avatar)
        return mutex.withLock {
            userRepository.updateUserAvatar(userId, avatar)
            Log.d(TAG, "Avatar saved locally: ${avatar.`class`.name}")
            pushClassLocked(userId, version, avatar)
        }
    }

    /** A validation rejection clears the dirty flag, since resending the same blob cannot succeed. */
    private suspend fun pushBodyLocked(
        userId: String,
        version: Long,
        blob: Map<String, Any?>,
    ): ApiResult<ProfilePatchResult> {
        val result = apiCall(gson, gate) { userApi.updateProfile(UpdateProfileRequest(blob, null)) }
        return when (result) {
            is ApiResult.Ok -> {
                // Success clears the flag only for the version captured when the change was
                // marked.
                profileSyncState.clearBodyMetricsDirty(userId, version)
                Log.i(TAG, "Body metrics synced to server")
                afterPatch(userId, result.value, blob)
            }
            is ApiResult.Err -> {
                if (result.error.kind == ApiError.Kind.VALIDATION) {
                    profileSyncState.clearBodyMetricsDirty(userId, version)
                    Log.w(TAG, "Body metrics rejected by server (HTTP ${result.error.http})")
                } else {
                    Log.w(TAG, "Body metrics sync failed (${result.error.kind}), will retry")
                }
                // The tick is bumped on every error. After a VALIDATION clear, knownBirthYear
                // stops preferring the pending year and prefers the server year whenever one is
                // cached.
                birthYearTick.value++
                result
            }
        }
    }

    private suspend fun pushClassLocked(
        userId: String,
        version: Long,
        avatar: Avatar,
    ): ApiResult<ProfilePatchResult> {
        // The blob includes client_avatar_class, which mergeSnapshot later skips.
        val blob = classBlob(avatar)
        val result = apiCall(gson, gate) { userApi.updateProfile(UpdateProfileRequest(blob, null)) }
        return when (result) {
            is ApiResult.Ok -> {
                profileSyncState.clearClassDirty(userId, version)
                Log.i(TAG, "Class synced to server: ${avatar.`class`.name}")
                safely("class_selected") {
                    // When the response omits classSelected, a successful class patch counts as
                    // selected.
                    userDao.updateAvatarSelected(userId, result.value.classSelected ?: true)
                }
                afterPatch(userId, result.value, blob)
            }
            is ApiResult.Err -> {
                if (result.error.kind == ApiError.Kind.VALIDATION) {
                    profileSyncState.clearClassDirty(userId, version)
                    Log.w(TAG, "Class rejected by server (HTTP ${result.error.http})")
                } else {
                    Log.w(TAG, "Class sync failed (${result.error.kind}), will retry")
                }
                result
            }
        }
    }

    /**
     * The response is mapped first. Local caches are then updated only for the same user, while
     * the coordinator is notified in every case.
     */
    private suspend fun afterPatch(
        userId: String,
        response: UpdateProfileResponse,
        blob: Map<String, Any?>,
    ): ApiResult<ProfilePatchResult> {
        val result = ProfileMapper.toPatchResult(response)
        // Local caches are only touched while the session still belongs to this user.
        if (currentUser.resolveUserId() == userId) {
            // A response without usable energy leaves the stored energy row untouched.
            EnergyMapper.toSnapshot(response.energy)?.let { snapshot ->
                safely("energy") {
                    userDao.updateEnergy(snapshot.max, snapshot.spentToday, snapshot.remaining, snapshot.resetsAt?.toEpochMilli(), clock().toEpochMilli(), userId)
                }
            }
            response.cosmetics?.let { cosmetics ->
                safely("cosmetics") { userDao.updateCosmetics(userId, gson.toJson(cosmetics)) }
            }
            safely("profile snapshot") { mergeSnapshot(userId, response, blob) }
            // The bump lets observeBirthYear pick up the merged body values.
            birthYearTick.value++
        }
        // The questsChanged flag from the patch result is passed to the coordinator.
        safely("refresh") { refreshCoordinator.afterOwnWrite(OwnWrite.PROFILE_PATCH, result.questsChanged) }
        return ApiResult.Ok(result)
    }

    /** Applies a successful patch to the cached profile snapshot, keeping its fetch time. */
    private suspend fun mergeSnapshot(userId: String, response: UpdateProfileResponse, blob: Map<String, Any?>) {
        // Without a cached snapshot there is nothing to merge, and the next pull stores a full
        // one.
        val stored = snapshots.get(userId, PROFILE_KEY, ProfileDto::class.java) ?: return
        val current = stored.value
        // The merge builds a new map from the cached blob, so keys not in the patch keep their
        // cached values.
        val mergedBlob = LinkedHashMap<String, Any>(current.profileBlob ?: emptyMap())
        for ((key, value) in blob) {
            // The local marker goes to the server but stays out of the cached blob, which is meant
            // to mirror server fields. A null value is left out, as it is from the JSON sent.
            if (key != "client_avatar_class" && value != null) {
                mergedBlob[key] = value
            }
        }
        // Body patches carry no character_class, so sentClass is null and the cached class is
        // kept.
        val sentClass = blob["character_class"] as? String
        // classSelected takes the response value first, otherwise true for a class patch,
        // otherwise the cached value. Energy, cosmetics and body rules likewise keep the cached
        // value when the response lacks them.
        val merged = current.copy(
            characterClass = sentClass ?: current.characterClass,
            profileBlob = mergedBlob,
            energy = response.energy ?: current.energy,
            cosmetics = response.cosmetics ?: current.cosmetics,
            classSelected = response.classSelected ?: if (sentClass != null) true else current.classSelected,
            bodyRules = response.bodyRules ?: current.bodyRules,
        )
        // The original fetchedAt is kept, so the ServerProfile built from this snapshot still
        // reports when the server was last read.
        snapshots.put(userId, PROFILE_KEY, merged, stored.fetchedAt)
    }

    private suspend fun storeProfile(userId: String, dto: ProfileDto, fetchedAt: Long) {
        // This put is not wrapped in safely, so its failure propagates out of refreshProfile
        // before lastSuccessAt is updated. The local steps below are each guarded separately.
        snapshots.put(userId, PROFILE_KEY, dto, fetchedAt)
        val profile = ProfileMapper.toServerProfile(dto, fetchedAt)
        dto.classSelected?.let { selected ->
            safely("class_selected") { userDao.updateAvatarSelected(userId, selected) }
        }
        profile.energy?.let { energy ->
            safely("energy") {
                userDao.updateEnergy(energy.max, energy.spentToday, energy.remaining, energy.resetsAt?.toEpochMilli(), fetchedAt, userId)
            }
        }
        dto.cosmetics?.let { cosmetics ->
            safely("cosmetics") { userDao.updateCosmetics(userId, gson.toJson(cosmetics)) }
        }
        safely("server fields") { storeServerFields(userId, dto, profile) }
        safely("body") { storeBody(userId, profile) }
    }

    /** Copies the server-owned fields into the local user row; a dirty class keeps the local one. */
    private suspend fun storeServerFields(userId: String, dto: ProfileDto, profile: ServerProfile) {
        // Without a local user row, the server fields are not copied.
        val entity = userDao.getUser(userId) ?: return
        val classDirty = profileSyncState.isClassDirty(userId)
        val limits = dto.limits
        val now = clock().toEpochMilli()
        // A blank server username keeps the local one.
        val username = profile.username.ifBlank { entity.username }
        // While the class is dirty, both the class and the selected flag keep their local values,
        // so a pull cannot undo a pending choice.
        val avatarClass = if (classDirty) entity.avatarClass else profile.characterClass.name
        val avatarSelected =
            if (classDirty) entity.avatarSelected else profile.characterClass != AvatarClass.NOT_SELECTED
        // A non-positive xpNextLevel or dailyXpCap from the server keeps the local value; missing
        // limits keep all three local counters.
        val xpForNextLevel = profile.xpNextLevel.takeIf { it > 0 } ?: entity.xpForNextLevel
        val dailyXpAccumulated = limits?.dailyXpAccumulated ?: entity.dailyXpAccumulated
        val dailyXpCap = limits?.dailyXpCap?.takeIf { it > 0 } ?: entity.dailyXpCap
        val activitiesToday = limits?.activitiesToday ?: entity.activitiesToday
        userDao.updateServerFields(
            username,
            avatarClass,
            avatarSelected,
            profile.xpCurrent,
            profile.level,
            xpForNextLevel,
            profile.stats.strength.toInt(),
            profile.stats.endurance.toInt(),
            profile.stats.flexibility.toInt(),
            profile.stats.focus.toInt(),
            profile.stats.agility.toInt(),
            dailyXpAccumulated,
            dailyXpCap,
            activitiesToday,
            now,
            now,
            userId,
        )
    }

    /** Copies the server's body values locally unless local body metrics are still unsynced. */
    private suspend fun storeBody(userId: String, profile: ServerProfile) {
        // The early return keeps unsynced local edits from being overwritten by older server
        // values.
        if (profileSyncState.isBodyMetricsDirty(userId)) {
            Log.d(TAG, "Local body metrics not synced yet — server copy ignored")
            return
        }
        val body = profile.body
        val entity = userDao.getUser(userId) ?: return
        // A profile with no body values at all changes nothing locally.
        if (body.birthYear == null && body.heightCm == null && body.weightKg == null &&
            body.sex == ProfileSex.UNSPECIFIED
        ) {
            return
        }
        val today = today(userId)
        // Each field falls back to the local value when the server has none. An UNSPECIFIED sex
        // counts as none.
        userDao.updateBodyMetrics(
            body.birthYear?.let { BirthYears.ageOf(it, today) } ?: entity.age,
            if (body.sex != ProfileSex.UNSPECIFIED) body.sex.name else entity.sex,
            body.weightKg ?: entity.weightKg,
            body.heightCm ?: entity.heightCm,
            userId,
        )
        // The server's year is recorded as pending while metrics are clean, so knownBirthYear can
        // still find it if the snapshot has none.
        body.birthYear?.let { profileSyncState.setPendingBirthYear(userId, it) }
        birthYearTick.value++
    }

    /**
     * The birth year to trust: while body metrics are dirty a pending year wins,
     * otherwise the cached server value, falling back to the pending one.
     */
    private suspend fun knownBirthYear(userId: String): Int? {
        // Outcomes: dirty with pending 1990 gives 1990; dirty with no pending year gives
        // serverYear; clean with server 1988 gives 1988; clean with no server year gives the
        // pending one.
        val stored = snapshots.get(userId, PROFILE_KEY, ProfileDto::class.java)
        val serverYear = stored?.let { ProfileMapper.bodyValues(it.value.profileBlob).birthYear }
        val pending = profileSyncState.pendingBirthYear(userId)
        val preferPending =
            if (profileSyncState.isBodyMetricsDirty(userId)) pending != null else serverYear == null
        return if (preferPending) pending else serverYear
    }

    /** Today in the user's stored time zone, or the device zone when it is missing or invalid. */
    private suspend fun today(userId: String): LocalDate {
        // A missing row, a blank zone, an unparseable zone id or a failed DAO read all yield null,
        // and the device zone is used instead.
        val zone = try {
            userDao.getUser(userId)
                ?.timeZone
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { ZoneId.of(it) }.getOrNull() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // The current instant from clock is converted in the chosen zone, so near midnight two
        // zones can give different dates and therefore different ages.
        return clock().atZone(zone ?: ZoneId.systemDefault()).toLocalDate()
    }

    /** Runs a local store step; a failure is logged and does not stop the caller. */
    private suspend fun safely(what: String, block: suspend () -> Unit) {
        // Cancellation is rethrown so a cancelled coroutine is not treated as a failed store step;
        // any other exception is only logged.
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to store $what", e)
        }
    }
}
