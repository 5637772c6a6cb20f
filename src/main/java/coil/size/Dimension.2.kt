/*
 * Collects unrelated static helpers on one abstract class whose only instance member is subscribe.
 * The helpers cover byte-range checks and comparison, escaping bytes for display, hex formatting,
 * and suspending a channel producer until its channel closes. They also parse media-type strings
 * and JSON error bodies, format strings leniently, adjust font weight, move the WorkManager
 * database and decide whether a quest has expired. Navigation is the only stateful piece: it holds
 * the start route and launch state in remembered Compose state, fills them from the view model on
 * first composition, and builds the nav graph only after that.
 */
package coil.size

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.math.MathUtils
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.Api21Impl
import androidx.work.impl.DATABASE_EXTRA_FILES
import androidx.work.impl.TAG as WORK_DATABASE_PATH_TAG
import androidx.work.Logger as WorkLogger
import com.tordabex.name.analytics.AnalyticsUploadWorker
import com.tordabex.name.analytics.TrackScreenViews
import com.tordabex.name.config.SafeUrls
import com.tordabex.name.data.mapper.v2.QuestV2Mapper
import com.tordabex.name.domain.model.ActivityDetail
import com.tordabex.name.domain.model.QuestCategoryV2
import com.tordabex.name.domain.model.QuestV2
import com.tordabex.name.domain.model.QuestV2Status
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.legal.LegalDocumentDialog
import com.tordabex.name.navigation.LaunchState
import com.tordabex.name.navigation.NavigationViewModel
import com.tordabex.name.rewards.LevelUpAnimation
import com.tordabex.name.rewards.RewardEvent
import com.tordabex.name.rewards.SkipAll
import com.tordabex.name.screens.LaunchScreen
import com.tordabex.name.screens.MainAppScreen
import com.tordabex.name.screens.history.ActivityDetailViewModel
import com.tordabex.name.screens.history.HistoryFormat
import com.tordabex.name.screens.profile.ProfileCard
import com.tordabex.name.screens.profile.ProfileScreenBackground
import com.tordabex.name.screens.profile.ProfileTopBar
import com.tordabex.name.screens.quests.categoryColor
import com.tordabex.name.screens.social.AddFriendViewModel
import com.tordabex.name.screens.update.UpdateGateViewModel
import com.tordabex.name.screens.update.UpdateRequiredOverlay
import com.tordabex.name.sync.ActivitySyncWorker
import com.tordabex.name.ui.components.LoadingSize
import com.tordabex.name.ui.components.PlayHealthErrorState
import com.tordabex.name.ui.components.PlayHealthGhostButton
import com.tordabex.name.ui.components.PlayHealthLoadingSpinner
import com.tordabex.name.ui.components.PlayHealthPrimaryButton
import com.tordabex.name.ui.components.PlayHealthQuestCard
import com.tordabex.name.ui.components.QuestRarity
import com.tordabex.name.ui.theme.PlayHealthColors
import com.tordabex.name.ui.theme.PlayHealthTextStyles
import com.tordabex.name.update.UpdateCopy
import com.tordabex.name.update.UpdatePrompt
import com.tordabex.name.update.UpdateState
import com.tordabex.name.utils.FormatUtils
import com.tordabex.name.viewmodels.SettingsViewModel
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.vk.push.core.network.model.ResponseError
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType
import okio.internal.HEX_DIGIT_CHARS
import org.json.JSONException
import org.json.JSONObject
import ru.rustore.sdk.reactive.single.SingleSubscribeObserver

abstract class Dimension {
    abstract fun subscribe(observer: SingleSubscribeObserver?)

    companion object {
        // A plain mutable static field, null until some caller assigns it.
        @JvmField
        var mainThread: Thread? = null

        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, byteCount: Long) {
            // OR-ing the two values is negative when either is negative, so one comparison rejects
            // both. Subtracting instead of adding avoids Long overflow. For size 10, offset 4 and
            // byteCount 7, 10 - 4 = 6 < 7, so it throws.
            if (offset or byteCount < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$byteCount")
            }
        }


        @JvmStatic
        fun arrayRangeEquals(
            aOffset: Int,
            bOffset: Int,
            byteCount: Int,
            a: ByteArray,
            b: ByteArray
        ): Boolean {
            // No bounds are checked here, so an out-of-range index throws
            // ArrayIndexOutOfBoundsException. A byteCount of zero or less skips the loop and
            // returns true.
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        // Suspends until the channel is closed or cancelled, then runs [block].
        @JvmStatic
        suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
            // Inside this extension, this is the ProducerScope receiver, which must be the same
            // object as the Job of the calling coroutine.
            check(kotlin.coroutines.coroutineContext[Job] === this) {
                "awaitClose() can only be invoked from the producer context"
            }
            try {
                // The close handler resumes the continuation. If the coroutine is cancelled while
                // waiting, suspendCancellableCoroutine throws instead, and finally still runs
                // block.
                suspendCancellableCoroutine<Unit> { cont ->
                    invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                block()
            }
        }



        @JvmStatic
        @Composable
        fun Navigation(
            settingsViewModel: SettingsViewModel)
        {
            val navController = rememberNavController()

            TrackScreenViews(navController = navController)

            // Stays null until the first effect computes the start route, and the NavHost is not
            // composed until then.
            val navTarget= remember { mutableStateOf<String?>(null) }
            // All-false launch state used until loadLaunchState returns.
            val launchState = remember { mutableStateOf(LaunchState(false, false, false)) }

            val navViewModel: NavigationViewModel = hiltViewModel()
            val updateGate: UpdateGateViewModel = hiltViewModel()

            // Null before the first back-stack entry is emitted, so the overlay check below fails
            // until then.
            val navBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)

            // Keyed on Unit, so the launch state and start route are computed once while this
            // composable stays in composition. Launch state is assigned first because
            // startDestination reads it.
            LaunchedEffect(Unit) {
                launchState.value = navViewModel.loadLaunchState()
                navTarget.value = navViewModel.startDestination(launchState.value)
            }

            val applicationContext = LocalContext.current.applicationContext
            LaunchedEffect(Unit) {
                // Routes that arrive before the start route is known are dropped rather than
                // queued, because navigating before the NavHost exists would fail.
                navViewModel.navigationRequests(applicationContext).collect { route ->
                    if (navTarget.value != null) {
                        navController.navigate(route)
                    }
                }
            }

            Box(modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart) {

                // Both routes are registered whatever the start destination is, so either one can
                // be reached later through the navigation requests.
                navTarget.value?.let { startDestination ->
                    NavHost(
                        navController = navController,
                        startDestination = startDestination,
                    ) {
                        composable("launch_screen") {
                            LaunchScreen(launchState, navViewModel)
                        }
                        composable("main_app_screen") {
                            MainAppScreen(navController, updateGate)
                        }
                    }

                }

                // The update overlay is drawn inside the same Box after the NavHost, so it stacks
                // over the main screen only.
                val currentRoute = navBackStackEntry?.destination?.route
                if (currentRoute == "main_app_screen") {
                    UpdateRequiredOverlay(updateGate)
                }

            }

        }

        @JvmStatic
        fun escapeBytes(input: ByteString): String {
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                // toInt sign-extends, so bytes 0x80 to 0xFF become negative and always reach the
                // octal branch.
                val b = input.byteAt(i).toInt()
                // Control characters with C-style escapes, both quote characters and the backslash
                // get two-character escapes; other printable ASCII is copied as is.
                when (b) {
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    else -> if (b in 32..126) {
                        builder.append(b.toChar())
                    } else {
                        // Octal escape of the byte.
                        builder.append('\\')
                        // Three octal digits carry 8 bits, so the top digit is masked to 0..3.
                        // Byte 0xFF (b = -1) gives 3, 7, 7, that is \377; byte 0 gives \000.
                        builder.append(((b ushr 6 and 3) + '0'.code).toChar())
                        builder.append(((b ushr 3 and 7) + '0'.code).toChar())
                        builder.append(((b and 7) + '0'.code).toChar())
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun existsSafe(file: File): Boolean = runCatching { file.exists() }.getOrDefault(false)

        @JvmStatic
        fun expired(quest: QuestV2, now: Instant): Boolean = when (quest.status) {
            QuestV2Status.COMPLETED -> false
            QuestV2Status.READY_TO_CLAIM -> {
                // Only event quests, those with an eventId or the EVENT category, can expire while
                // waiting to be claimed.
                if (quest.eventId == null && quest.category != QuestCategoryV2.EVENT) {
                    false
                } else {
                    // claimUntil takes priority, and expiresAt is the fallback when no claim
                    // window is set.
                    val claimUntil = quest.claimUntil ?: quest.expiresAt
                    claimUntil != null && !now.isBefore(claimUntil)
                }
            }
            QuestV2Status.EXPIRED -> true
            QuestV2Status.IN_PROGRESS -> {
                val expiresAt = quest.expiresAt
                expiresAt != null && !now.isBefore(expiresAt)
            }
        }

        @JvmStatic
        @JvmName("get")
        fun String.toMediaType(): MediaType {
            // lookingAt anchors at the start but need not match the whole string; the rest is
            // consumed as parameters below. An invalid input throws IllegalArgumentException
            // through require.
            val typeSubtype = MediaType.TYPE_SUBTYPE.matcher(this)
            require(typeSubtype.lookingAt()) { "No subtype found for: \"$this\"" }
            // Locale.US keeps lowercasing independent of the device locale, for example the
            // Turkish dotless i. Parameter names and values keep their case.
            val type = typeSubtype.group(1).lowercase(Locale.US)
            val subtype = typeSubtype.group(2).lowercase(Locale.US)

            val parameterNamesAndValues = mutableListOf<String>()
            val parameter = MediaType.PARAMETER.matcher(this)
            var s = typeSubtype.end()
            // Each pass matches one parameter starting at s and moves s to the end of that match,
            // so the loop ends only after the whole string is consumed.
            while (s < length) {
                parameter.region(s, length)
                require(parameter.lookingAt()) {
                    "Parameter is not formatted correctly: \"${substring(s)}\" for: \"$this\""
                }

                val name = parameter.group(1)
                // A match without a name is consumed and skipped, adding nothing to the list.
                if (name == null) {
                    s = parameter.end()
                    continue
                }

                val token = parameter.group(2)
                val value = when {
                    token == null -> parameter.group(3)
                    // Single quotes are stripped only when something lies between them: 'utf-8'
                    // becomes utf-8, while '' is kept unchanged.
                    token.startsWith("'") && token.endsWith("'") && token.length > 2 ->
                        token.substring(1, token.length - 1)
                    else -> token
                }

                // Names and values are stored flat and alternate, name then value, in the order
                // they appear.
                parameterNamesAndValues += name
                parameterNamesAndValues += value
                s = parameter.end()
            }

            // The unchanged input string is passed on with the parsed parts.
            return MediaType(this, type, parameterNamesAndValues.toTypedArray())
        }

        @JvmStatic
        fun hasErrorBody(body: String?): Boolean = try {
            // Only the presence of the key is checked, whatever type its value has; a body that is
            // not a JSON object throws JSONException and yields false.
            JSONObject(body).has("error")
        } catch (e: JSONException) {
            false
        }

        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val o = values[i]
                values[i] = if (o == null) {
                    "null"
                } else {
                    try {
                        o.toString()
                    } catch (e: Exception) {
                        // Built from the class name and identity hash, so it does not call the
                        // failing toString again.
                        val objectToString = o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }

            // The starting capacity allows about 16 characters per argument.
            val builder = StringBuilder(template.length + 16 * values.size)
            var templateStart = 0
            var i = 0
            while (i < values.size) {
                // Only %s is a placeholder; any other % sequence is copied literally.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) break
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i++])
                templateStart = placeholderStart + 2
            }
            // Copies the template text after the last placeholder used. Unmatched %s markers stay
            // as they are: "a %s b %s" with the single argument 1 gives "a 1 b %s".
            builder.append(template, templateStart, template.length)

            // Arguments without a placeholder are appended in square brackets.
            if (i < values.size) {
                // Surplus arguments are listed after the text: "%s + %s" with 1, 2, 3 gives "1 + 2
                // [3]".
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun maybeCopyWithFontWeightAdjustment(configuration: Configuration, typeface: Typeface?): Typeface? {
            // fontWeightAdjustment requires API 31. Int.MAX_VALUE means no adjustment is defined,
            // and 0 means no change, so both return null.
            if (Build.VERSION.SDK_INT >= 31 &&
                configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                configuration.fontWeightAdjustment != 0 &&
                typeface != null
            ) {
                // The weight is clamped to 1..1000: weight 400 plus adjustment 300 gives 700, and
                // 900 plus 300 gives 1000. Null means the caller should keep its own typeface.
                return Typeface.create(
                    typeface,
                    MathUtils.clamp(typeface.weight + configuration.fontWeightAdjustment, 1, 1000),
                    typeface.isItalic,
                )
            }
            return null
        }

        @JvmStatic
        fun migrateDatabase(context: Context) {
            val defaultDatabasePath = context.getDatabasePath("androidx.work.workdb")
            // Runs only when the main database file is in the default location; extra files left
            // there without it are not moved.
            if (defaultDatabasePath.exists()) {
                WorkLogger.get().debug(WORK_DATABASE_PATH_TAG, "Migrating WorkDatabase to the no-backup directory")
                val source = context.getDatabasePath("androidx.work.workdb")
                val destination = File(Api21Impl.getNoBackupFilesDir(context), "androidx.work.workdb")
                // Each suffix in DATABASE_EXTRA_FILES is appended to both paths so its companion
                // file moves along, and the main file is added as one more pair.
                val paths = DATABASE_EXTRA_FILES.associate {
                    File(source.path + it) to File(destination.path + it)
                } + (source to destination)
                paths.forEach { (from, to) ->
                    if (from.exists()) {
                        if (to.exists()) {
                            WorkLogger.get().warning(WORK_DATABASE_PATH_TAG, "Over-writing contents of $to")
                        }
                        // A failed rename is only logged and never thrown, so the migration may
                        // end with files split across the two directories.
                        val message = if (from.renameTo(to)) {
                            "Migrated ${from}to $to"
                        } else {
                            "Renaming $from to $to failed"
                        }
                        WorkLogger.get().debug(WORK_DATABASE_PATH_TAG, message)
                    }
                }
            }
        }


        @JvmStatic
        @JvmName("parse")
        fun String.toMediaTypeOrNull(): MediaType? = try {
            // Only IllegalArgumentException, which is what require throws, is turned into null.
            toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseErrorResponse(body: String?): ResponseError {
            // A missing error object, code or message throws JSONException. status is optional,
            // and optString returns an empty string when it is absent.
            val jsonError = JSONObject(body).getJSONObject("error")
            return ResponseError(
                jsonError.getInt("code"),
                jsonError.getString("message"),
                jsonError.optString("status"),
            )
        }

        // Hex digits without leading zeros.
        @JvmStatic
        fun Int.toHexString(): String {
            // Zero is handled first because stripping its zero digits would leave an empty string.
            if (this == 0) return "0"
            // Builds all eight nibbles, most significant first; masking with 0xf also gives
            // correct digits for negative values after the arithmetic shift.
            val result = charArrayOf(
                HEX_DIGIT_CHARS[this shr 28 and 0xf],
                HEX_DIGIT_CHARS[this shr 24 and 0xf],
                HEX_DIGIT_CHARS[this shr 20 and 0xf],
                HEX_DIGIT_CHARS[this shr 16 and 0xf],
                HEX_DIGIT_CHARS[this shr 12 and 0xf],
                HEX_DIGIT_CHARS[this shr 8 and 0xf],
                HEX_DIGIT_CHARS[this shr 4 and 0xf],
                HEX_DIGIT_CHARS[this and 0xf],
            )
            var i = 0
            // Skips leading zero digits: 0x100 becomes 00000100 and returns 100. A negative value
            // has a nonzero top nibble and keeps all eight digits.
            while (i < result.size) {
                if (result[i] != '0') break
                i++
            }
            return result.concatToString(i, result.size)
        }
    }
}
