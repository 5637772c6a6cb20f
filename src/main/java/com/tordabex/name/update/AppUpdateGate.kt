/*
 * Tracks whether this build needs no update, a soft update prompt or a required update that blocks
 * sync, and publishes that state as a StateFlow. The state is restored from SharedPreferences at
 * construction and persisted on every change. Three inputs feed it: a fetched config through
 * applyAppConfig, explicit calls to markRequired and requireUpdate, and version policy headers
 * through onPolicyHeaders. Each input works out the next state under lock and passes it to
 * setLocked only when it differs from the current one. setLocked writes prefs and fires
 * unblockedEvents when a required block is lifted, while soft dismissals are stored separately as
 * the dismissed latest code.
 */
package com.tordabex.name.update

import android.content.SharedPreferences
import android.util.Log
import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.dto.AppConfigDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * With prefs null nothing is persisted and isDismissed always returns false, so a dismissed soft
 * prompt stays dismissed only in memory; versionCode is the running build that every incoming code
 * is compared against.
 */
class AppUpdateGate(
    val prefs: SharedPreferences?,
    val versionCode: Int,
) {
    /**
     * Guards each read-compute-write sequence in the mutating methods, so two concurrent callers
     * cannot both decide from the same old state and overwrite each other's transition.
     */
    val lock = Any()
    val _state = MutableStateFlow<UpdateState>(UpdateState.None)
    val state = _state.asStateFlow()
    /**
     * The buffer lets tryEmit in setLocked succeed without suspending while collectors lag; with
     * no collector the event is dropped, since there is no replay.
     */
    private val _unblocked = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
    val unblockedEvents = _unblocked.asSharedFlow()

    init {
        // Restore the last persisted gate state synchronously from prefs.
        val initial = if (prefs == null) {
            UpdateState.None  // No persistence available: start without a gate
        } else try {
            // A missing kind key reads as "NONE", so a fresh install starts ungated; missing ints
            // read as 0 and missing text as empty.
            when (prefs.getString(KEY_KIND, "NONE")) {
                "REQUIRED" -> UpdateState.Required(
                    prefs.getInt(KEY_MIN_CODE, 0),
                    prefs.getInt(KEY_LATEST_CODE, 0),
                    prefs.getString(KEY_LATEST_NAME, "").orEmpty(),
                    prefs.getString(KEY_STORE_URL, null),
                    prefs.getString(KEY_APK_URL, null),
                    prefs.getString(KEY_TITLE, "").orEmpty(),
                    prefs.getString(KEY_MESSAGE, "").orEmpty(),
                )
                "SOFT" -> {
                    val latestCode = prefs.getInt(KEY_LATEST_CODE, 0)
                    UpdateState.Soft(
                        latestCode,
                        prefs.getString(KEY_LATEST_NAME, "").orEmpty(),
                        prefs.getString(KEY_STORE_URL, null),
                        prefs.getString(KEY_APK_URL, null),
                        prefs.getString(KEY_TITLE, "").orEmpty(),
                        prefs.getString(KEY_MESSAGE, "").orEmpty(),
                        if (prefs.contains(KEY_MIN_SCHEDULED)) prefs.getInt(KEY_MIN_SCHEDULED, 0) else null,
                        Instants.parseOrNull(prefs.getString(KEY_ENFORCED_FROM, null)),
                        dismissed = isDismissed(latestCode),
                    )
                }
                else -> UpdateState.None
            }
        } catch (e: Exception) {
            // A key holding a value of another type makes the SharedPreferences getters throw
            // ClassCastException; the gate then starts as None instead of failing construction.
            Log.w(TAG, "Failed to read stored update state", e)
            UpdateState.None
        }
        // Assigned directly rather than through setLocked, so restoring writes nothing back and
        // emits no unblocked event.
        _state.value = initial
    }

    /**
     * Applies a fetched app config. A config without a recognized status leaves the gate exactly as it was.
     */
    fun applyAppConfig(cfg: AppConfigDto) {
        synchronized(lock) {
            // Blank URLs become null, so they compare equal to absent ones and are stored as
            // removed keys.
            val apkUrl = cfg.apkUrl?.takeIf { it.isNotBlank() }
            val storeUrl = cfg.storeUrl?.takeIf { it.isNotBlank() }
            // Status matching ignores case. For a required status with codes missing, both default
            // to versionCode + 1 (build 40 gives 41), so the block always names a build newer than
            // this one.
            val next = when (cfg.status?.lowercase()) {
                "required" -> UpdateState.Required(
                    minCode = cfg.minVersionCode ?: (versionCode + 1),
                    latestCode = cfg.latestVersionCode ?: (versionCode + 1),
                    latestName = cfg.latestVersionName.orEmpty(),
                    storeUrl = storeUrl,
                    apkUrl = apkUrl,
                    title = cfg.blockedTitle.orEmpty(),
                    message = cfg.blockedMessage.orEmpty(),
                )
                "recommended" -> {
                    // A recommended status without a latest code returns early and leaves the gate
                    // unchanged.
                    val latestCode = cfg.latestVersionCode ?: return
                    UpdateState.Soft(
                        latestCode = latestCode,
                        latestName = cfg.latestVersionName.orEmpty(),
                        storeUrl = storeUrl,
                        apkUrl = apkUrl,
                        title = cfg.updateTitle.orEmpty(),
                        message = cfg.updateMessage.orEmpty(),
                        minScheduled = cfg.minVersionCodeScheduled?.takeIf { it > 0 },
                        enforcedFrom = Instants.parseOrNull(cfg.minEnforcedFrom),
                        dismissed = isDismissed(latestCode),
                    )
                }
                "ok" -> UpdateState.None
                else -> return  // null/unknown status: leave the gate as-is
            }
            if (next != _state.value) setLocked(next)
        }
    }

    /** Whether the soft prompt was dismissed for this exact latest code. */
    private fun isDismissed(latestCode: Int): Boolean =
        prefs != null && prefs.getInt(KEY_DISMISSED_CODE, Int.MIN_VALUE) == latestCode

    /**
     * Reads the flow without taking the lock, so it gives a snapshot that can change right after.
     */
    val isRequired: Boolean get() = _state.value is UpdateState.Required

    /**
     * Returns null unless the gate is Required; platform keeps its default.
     */
    fun requiredInfo(): UpdateInfo? =
        (_state.value as? UpdateState.Required)?.let {
            UpdateInfo(
                minVersionCode = it.minCode,
                latestVersionCode = it.latestCode,
                latestVersionName = it.latestName,
                storeUrl = it.storeUrl,
                apkUrl = it.apkUrl,
            )
        }

    /**
     * Merges field by field: the value from the arguments, else the current Required value, else
     * versionCode + 1 for codes and empty or null for the rest. Example: current Required has min
     * 41 and title T, and the call passes info null and message M; the result keeps min 41 and
     * title T and takes message M.
     */
    fun markRequired(info: UpdateInfo?, blockedMessage: String?, blockedTitle: String? = null) {
        synchronized(lock) {
            val current = _state.value as? UpdateState.Required
            val next = UpdateState.Required(
                minCode = info?.minVersionCode ?: current?.minCode ?: (versionCode + 1),
                latestCode = info?.latestVersionCode ?: current?.latestCode ?: (versionCode + 1),
                latestName = info?.latestVersionName.takeUnless(String?::isNullOrBlank)
                    ?: current?.latestName.orEmpty(),
                storeUrl = info?.storeUrl.takeUnless(String?::isNullOrBlank) ?: current?.storeUrl,
                apkUrl = info?.apkUrl.takeUnless(String?::isNullOrBlank) ?: current?.apkUrl,
                title = blockedTitle.takeUnless(String?::isNullOrBlank) ?: current?.title.orEmpty(),
                message = blockedMessage.takeUnless(String?::isNullOrBlank) ?: current?.message.orEmpty(),
            )
            if (next != _state.value) {
                setLocked(next)
            }
        }
    }

    /** Puts the gate into [required]: the update blocks sync until the gate is lifted. */
    fun requireUpdate(required: UpdateState.Required) {
        synchronized(lock) {
            // Replaces the whole state with no merging, unlike markRequired.
            if (required != _state.value) setLocked(required)
        }
    }

    /** Hides the soft prompt for its latest code; a newer code prompts again ([isDismissed]). */
    fun dismissSoft() {
        synchronized(lock) {
            // Does nothing unless a soft prompt is active.
            val soft = _state.value as? UpdateState.Soft ?: return
            // The code is persisted because the dismissed flag itself is not; init and later
            // updates rebuild it through isDismissed.
            prefs?.edit()?.putInt(KEY_DISMISSED_CODE, soft.latestCode)?.apply()
            setLocked(soft.copy(dismissed = true))
        }
    }

    /**
     * Headers can only lift a block, never impose one. With build 40: Required with min 40 and
     * latest 42 becomes Soft 42, keeping name and links but taking Soft's defaults for the rest.
     * Required with min 41 stays as it is. Latest 40 clears any Soft. Soft 42 with latest 43
     * becomes Soft 43 with name and copy cleared.
     */
    fun onPolicyHeaders(latestCode: Int?, minCode: Int?) {
        // When neither header is present there is nothing to compare, so the method skips taking
        // the lock.
        if (latestCode == null && minCode == null) return
        synchronized(lock) {
            val currentState = _state.value
            val nextState = when {
                // The minimum no longer exceeds this build: lift the block.
                currentState is UpdateState.Required && minCode != null && minCode <= versionCode -> {
                    if (latestCode != null && latestCode > versionCode) {
                        UpdateState.Soft(
                            latestCode = latestCode,
                            latestName = currentState.latestName,
                            storeUrl = currentState.storeUrl,
                            apkUrl = currentState.apkUrl,
                            dismissed = isDismissed(latestCode),
                        )
                    } else {
                        UpdateState.None
                    }
                }
                currentState is UpdateState.Required -> return
                latestCode == null -> return
                latestCode <= versionCode -> UpdateState.None
                // An unchanged latest code keeps the config-supplied copy rather than blanking it.
                currentState is UpdateState.Soft && currentState.latestCode == latestCode -> currentState
                currentState is UpdateState.Soft -> currentState.copy(
                    latestCode = latestCode,
                    latestName = "",
                    title = "",
                    message = "",
                    dismissed = isDismissed(latestCode),
                )
                else -> UpdateState.Soft(
                    latestCode = latestCode,
                    latestName = "",
                    storeUrl = null,
                    apkUrl = null,
                    dismissed = isDismissed(latestCode),
                )
            }
            if (nextState != currentState) {
                setLocked(nextState)
            }
        }
    }

    /**
     * Every mutator here calls this while holding lock. The flow is updated before prefs are
     * written, and apply writes them asynchronously.
     */
    fun setLocked(next: UpdateState) {
        val previous = _state.value
        _state.value = next
        val editor = prefs?.edit()
        if (editor != null) {
            editor.putInt(KEY_BUILD, versionCode)
            when (next) {
                // Only the kind is rewritten, so stale keys remain; init ignores them when the
                // kind is NONE.
                UpdateState.None -> editor.putString(KEY_KIND, "NONE")
                is UpdateState.Soft -> {
                    editor.putString(KEY_KIND, "SOFT")
                    editor.putInt(KEY_LATEST_CODE, next.latestCode)
                    editor.putString(KEY_LATEST_NAME, next.latestName)
                    // SharedPreferences treats putString with null as remove, so a null URL reads
                    // back as null in init.
                    editor.putString(KEY_STORE_URL, next.storeUrl)
                    editor.putString(KEY_APK_URL, next.apkUrl)
                    editor.putString(KEY_TITLE, next.title)
                    editor.putString(KEY_MESSAGE, next.message)
                    if (next.minScheduled != null) editor.putInt(KEY_MIN_SCHEDULED, next.minScheduled)
                    else editor.remove(KEY_MIN_SCHEDULED)
                    // Stored as text and read back in init through Instants.parseOrNull.
                    editor.putString(KEY_ENFORCED_FROM, next.enforcedFrom?.toString())
                }
                is UpdateState.Required -> {
                    editor.putString(KEY_KIND, "REQUIRED")
                    editor.putInt(KEY_MIN_CODE, next.minCode)
                    editor.putInt(KEY_LATEST_CODE, next.latestCode)
                    editor.putString(KEY_LATEST_NAME, next.latestName)
                    editor.putString(KEY_STORE_URL, next.storeUrl)
                    editor.putString(KEY_APK_URL, next.apkUrl)
                    editor.putString(KEY_TITLE, next.title)
                    editor.putString(KEY_MESSAGE, next.message)
                }
            }
            editor.apply()
        }
        // Fires only on leaving Required, for example an "ok" config or a header minimum at or
        // below this build.
        if (previous is UpdateState.Required && next !is UpdateState.Required) {
            Log.i(TAG, "Update gate unblocked")
            _unblocked.tryEmit(Unit)
        }
    }

    /**
     * These keys are the persisted layout; renaming one makes the older stored value unreadable,
     * and it falls back to its default on the next start.
     */
    private companion object {
        const val TAG = "AppUpdateGate"
        const val KEY_BUILD = "stored_at_build"
        const val KEY_KIND = "kind"
        const val KEY_MIN_CODE = "min_code"
        const val KEY_LATEST_CODE = "latest_code"
        const val KEY_LATEST_NAME = "latest_name"
        const val KEY_STORE_URL = "store_url"
        const val KEY_APK_URL = "apk_url"
        const val KEY_TITLE = "title"
        const val KEY_MESSAGE = "message"
        const val KEY_MIN_SCHEDULED = "min_scheduled"
        const val KEY_ENFORCED_FROM = "enforced_from"
        const val KEY_DISMISSED_CODE = "dismissed_latest_code"
    }
}
