// Stand-in for the app's own backend (the game's server), which can't be had here. This file holds
// what the server keeps in memory: the accounts and what the app sent, the content tests seed, and
// the JSON pieces that several endpoints share. Field names follow the app's DTOs.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.tordabex.name.data.AvatarClass
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import kotlin.math.pow

internal val gson = Gson()
internal const val ENERGY_MAX = 100
internal const val DAILY_XP_CAP = 300
internal val GAME_ZONE: ZoneId = ZoneId.of("Europe/Moscow")

/** XP at which a level starts, by the app's own rule (its profile draws the level bar from it). */
internal fun levelStart(level: Int) = if (level <= 1) 0 else (1000.0 * (level - 1).toDouble().pow(1.5)).toInt()

internal class User(
    val id: String, var email: String, var password: String, var username: String,
    var characterClass: String, val createdAt: Instant,
) {
    var classSelected = false
    val consents = LinkedHashMap<String, Boolean>()
    val blobs = LinkedHashMap<String, JsonObject>()       // profile_blob, settings_blob, others
    var zone: ZoneId = GAME_ZONE
    var lastSeen: Instant? = null
    val activities = ArrayList<Activity>()
    val xpLog = ArrayList<Pair<Instant, Int>>()
    val quests = LinkedHashMap<String, QuestState>()
    val claims = ArrayList<Claim>()
    val items = LinkedHashMap<String, Owned>()
    val equipped = LinkedHashMap<String, String>()
    val unlocked = LinkedHashMap<String, Instant>()
    val achievementProgress = HashMap<String, Int>()
    val seen = HashSet<String>()
    val announce = ArrayList<String>()                     // unlocked, not yet sent as new_achievements
    val joined = LinkedHashMap<String, Instant>()
    val eventsDone = LinkedHashMap<String, Instant>()
    val notifications = ArrayList<Map<String, Any?>>()
    val inboxRead = HashSet<Long>()
    var friendsConsent = false
    var friendCode: String? = null
    val privacy = linkedMapOf<String, Any?>(
        "show_achievements" to true, "show_quest_progress" to true,
        "show_last_seen" to true, "requests_code_only" to false,
    )

    fun blob(name: String): JsonObject = blobs.getOrPut(name) { JsonObject() }
}

internal class Activity(
    val id: String, val clientId: String?, val type: String, val durationMin: Int?, val durationSec: Int?,
    val repetitions: Int?, val rpe: Int?, val note: String?, val performedAt: Instant, val syncedAt: Instant,
    val zone: ZoneId, val xp: Int, val flags: List<String>, val stats: Map<String, Double>,
) {
    val minutes: Int get() = durationMin ?: durationSec?.let { (it + 59) / 60 } ?: 0
    val energy: Int get() = minutes.coerceAtMost(ENERGY_MAX)
    val localDate: LocalDate get() = performedAt.atZone(zone).toLocalDate()
}

internal class QuestTemplate(
    val id: String, val title: String, val category: String, val type: String, val target: Int, val xp: Int,
    val unit: String, val current: Int, val status: String, val chapterId: String?, val eventId: String?,
    val rewardItems: List<String>, val activityTypes: List<String>, val extra: Map<String, Any?>,
)

internal class AchievementRule(val progress: Int, val target: Int, val unit: String, val activityTypes: List<String>)
internal class QuestState(var status: String, var current: Int, var completedAt: Instant? = null)
internal class Claim(val id: Long, val questId: String, val at: Instant, val xp: Int, val items: List<String>, val source: String)
internal class Owned(var quantity: Int, val acquiredAt: Instant, val source: Map<String, Any?>?, var readAt: Instant? = null)
internal class EventTemplate(
    val id: String, val title: String, val rewardXp: Int, val rewardItems: List<String>,
    val startsAt: Instant?, val endsAt: Instant?, val joinRequired: Boolean, val extra: Map<String, Any?>,
)
internal class InboxItem(
    val id: Long, val title: String, val body: String, val target: String?, val publishedAt: Instant, val expiresAt: Instant?,
)
internal class FriendRequest(val id: String, val from: String, val to: String, val source: String?, val at: Instant)
internal class Friendship(val id: String, val a: String, val b: String, val since: Instant)
internal class FeedEvent(val id: Long, val userId: String, val kind: String, val payload: Map<String, Any?>, val at: Instant) {
    val respects = LinkedHashSet<String>()
}

/** The server's memory, the seed methods tests call, and what tests read back. */
open class World {
    /** The server's clock; tests may replace it. */
    @Volatile var now: () -> Instant = Instant::now

    internal val users = LinkedHashMap<String, User>()
    internal val questTemplates = LinkedHashMap<String, QuestTemplate>()
    internal val chapters = LinkedHashMap<String, Map<String, Any?>>()
    internal val events = LinkedHashMap<String, EventTemplate>()
    internal val achievements = LinkedHashMap<String, Map<String, Any?>>()
    internal val achievementRules = LinkedHashMap<String, AchievementRule>()
    internal val catalog = LinkedHashMap<String, Map<String, Any?>>()
    internal val inbox = ArrayList<InboxItem>()
    internal val legal = LinkedHashMap<String, Map<String, Any?>>()
    internal val requests = ArrayList<FriendRequest>()
    internal val friendships = ArrayList<Friendship>()
    internal val blocks = ArrayList<Triple<String, String, Instant>>()
    internal val feed = ArrayList<FeedEvent>()
    internal val recordedAcks = ArrayList<Map<String, Any?>>()
    internal val recordedTokens = ArrayList<Map<String, Any?>>()
    internal val recordedAnalytics = ArrayList<Map<String, Any?>>()
    internal val recordedCrashes = ArrayList<Map<String, Any?>>()
    internal val recordedReports = ArrayList<Map<String, Any?>>()
    private var nextId = 1L
    internal fun newId(): Long = nextId++

    // ── Accounts ────────────────────────────────────────────────────────────────────────────

    /** Creates an account as sign-up would (for other players in social tests); returns its id. */
    @Synchronized
    fun createUser(email: String, password: String, username: String, characterClass: String = "NOT_SELECTED"): String =
        addUser(email, password, username, characterClass).id

    internal fun addUser(email: String, password: String, username: String, characterClass: String): User {
        val u = User("u${newId()}", email.trim(), password, username.trim(), characterClass, now())
        u.classSelected = characterClass.isNotBlank() && !characterClass.equals("NOT_SELECTED", true)
        users[u.id] = u
        return u
    }

    @Synchronized fun userId(email: String): String? = users.values.firstOrNull { it.email.equals(email.trim(), true) }?.id

    internal fun user(id: String) = users[id] ?: error("no user $id")

    // ── Seeds ───────────────────────────────────────────────────────────────────────────────

    /**
     * A quest every player holds. [unit] "count" counts activities, "min" minutes, "reps" repetitions
     * and "xp" experience, of [activityTypes] only when given. [extra] adds any other QuestDto field;
     * workouts follow its `journey` milestones and `auto_claim`.
     */
    @Synchronized
    fun seedQuest(
        id: String, title: String, category: String = "DAILY", type: String = category, target: Int = 1,
        xp: Int = 10, unit: String = "count", current: Int = 0,
        status: String = if (current >= target) "READY_TO_CLAIM" else "IN_PROGRESS",
        chapterId: String? = null, eventId: String? = null, rewardItems: List<String> = emptyList(),
        activityTypes: List<String> = emptyList(), extra: Map<String, Any?> = emptyMap(),
    ) {
        questTemplates[id] = QuestTemplate(id, title, category.uppercase(), type.uppercase(), target, xp, unit, current,
            status.uppercase(), chapterId, eventId, rewardItems, activityTypes, extra)
    }

    /** Sets a player's progress on a quest; reaching the target makes it claimable. */
    @Synchronized
    fun setQuestProgress(userId: String, questId: String, current: Int) {
        val t = questTemplates.getValue(questId)
        val s = user(userId).quest(t)
        s.current = current
        if (s.status == "IN_PROGRESS" && current >= t.target) { s.status = "READY_TO_CLAIM"; s.completedAt = now() }
    }

    /** A story chapter; its quests are those seeded with its id. [extra]: teaser, banner_url, ... */
    @Synchronized
    fun seedChapter(id: String, number: Int, title: String, subtitle: String = "", extra: Map<String, Any?> = emptyMap()) {
        chapters[id] = extra + mapOf("id" to id, "number" to number, "title" to title, "subtitle" to subtitle)
    }

    /** An event; its quests are those seeded with its id. [extra]: subtitle, description, banner_url, ... */
    @Synchronized
    fun seedEvent(
        id: String, title: String, rewardXp: Int = 0, rewardItems: List<String> = emptyList(),
        startsAt: Instant? = null, endsAt: Instant? = null, joinRequired: Boolean = true,
        extra: Map<String, Any?> = emptyMap(),
    ) {
        events[id] = EventTemplate(id, title, rewardXp, rewardItems, startsAt, endsAt, joinRequired, extra)
    }

    /**
     * An achievement in the catalogue, at [progress] of [target] for every player. Workouts of
     * [activityTypes], when given, move it as quests move ([unit] as in [seedQuest]), and reaching
     * the target unlocks it. [extra]: icon_url, icon_key, flavor_text, reward, ...
     */
    @Synchronized
    fun seedAchievement(
        id: String, title: String, description: String = "", category: String = "GENERAL",
        rarity: String = "COMMON", hidden: Boolean = false, progress: Int = 0, target: Int = 1, unit: String = "count",
        activityTypes: List<String> = emptyList(), extra: Map<String, Any?> = emptyMap(),
    ) {
        achievements[id] = extra + mapOf("id" to id, "title" to title, "description" to description,
            "category" to category, "rarity" to rarity, "is_hidden" to hidden, "sort_order" to achievements.size)
        achievementRules[id] = AchievementRule(progress, target, unit, activityTypes)
    }

    /** Unlocks an achievement for a player; the next response with new_achievements carries it. */
    @Synchronized
    fun unlockAchievement(userId: String, achievementId: String) {
        require(achievementId in achievements) { "unknown achievement $achievementId" }
        val u = user(userId)
        if (u.unlocked.putIfAbsent(achievementId, now()) == null) {
            u.announce += achievementId
            val a = achievements.getValue(achievementId)
            addFeed(u, "ACHIEVEMENT", mapOf("achievement_id" to achievementId, "title" to a["title"],
                "icon_url" to a["icon_url"], "icon_key" to a["icon_key"], "rarity" to a["rarity"], "masked" to a["is_hidden"]))
        }
    }

    /** An item in the catalogue. [extra]: text, icon_url, icon_key, asset_url, style, sort_order, ... */
    @Synchronized
    fun seedItem(
        itemId: String, name: String, itemType: String = "COSMETIC", cosmeticType: String? = null,
        rarity: String = "COMMON", collection: String? = null, extra: Map<String, Any?> = emptyMap(),
    ) {
        catalog[itemId] = extra + mapOf("item_id" to itemId, "name" to name, "item_type" to itemType,
            "cosmetic_type" to cosmeticType, "rarity" to rarity, "collection" to collection)
    }

    /** Puts a catalogue item into a player's inventory. */
    @Synchronized
    fun grantItem(userId: String, itemId: String, quantity: Int = 1) {
        grant(user(userId), itemId, quantity, mapOf("kind" to "GRANT"))
    }

    /** An inbox message for every player; returns its id. */
    @Synchronized
    fun seedInboxItem(title: String, body: String, target: String? = null, publishedAt: Instant? = null, expiresAt: Instant? = null): Long =
        newId().also { inbox += InboxItem(it, title, body, target, publishedAt ?: now(), expiresAt) }

    @Synchronized
    fun seedLegalDocument(slug: String, title: String, body: String, version: Int) {
        legal[slug] = mapOf("slug" to slug, "title" to title, "body" to body, "version" to version)
    }

    /** Another player's feed entry (kinds as the app's feed reads them); returns its id. */
    @Synchronized
    fun addFeedEvent(userId: String, kind: String, payload: Map<String, Any?>): Long = addFeed(user(userId), kind, payload)

    @Synchronized fun grantFriendsConsent(userId: String) { setConsent(user(userId), true) }

    /** A friend request from one player to another; returns the request id. */
    @Synchronized
    fun sendFriendRequest(fromUserId: String, toUserId: String): String =
        FriendRequest("r${newId()}", fromUserId, toUserId, "CODE", now()).also { requests += it }.id

    @Synchronized
    fun makeFriends(userA: String, userB: String) {
        if (friendship(userA, userB) == null) friendships += Friendship("f${newId()}", userA, userB, now())
    }

    @Synchronized fun friendCodeOf(userId: String): String? = user(userId).friendCode

    // ── What reached the server ─────────────────────────────────────────────────────────────

    @Synchronized
    fun accounts(): List<Map<String, Any?>> = users.values.map { u ->
        mapOf("id" to u.id, "email" to u.email, "username" to u.username, "character_class" to u.characterClass,
            "class_selected" to u.classSelected, "consents" to u.consents.toMap(), "time_zone" to u.zone.id,
            "friends_consent" to u.friendsConsent, "privacy" to u.privacy.toMap()) +
            u.blobs.mapValues { gson.fromJson(it.value, Map::class.java) }
    }

    @Synchronized fun activities(userId: String): List<Map<String, Any?>> = user(userId).activities.map(::activityItem)

    @Synchronized
    fun claims(userId: String): List<Map<String, Any?>> = user(userId).claims.map {
        mapOf("claim_id" to it.id, "quest_id" to it.questId, "claimed_at" to iso(it.at), "xp_awarded" to it.xp, "items" to it.items)
    }

    @Synchronized fun inventory(userId: String): Map<String, Int> = user(userId).items.mapValues { it.value.quantity }
    @Synchronized fun equipped(userId: String): Map<String, String> = user(userId).equipped.toMap()
    @Synchronized fun friendsOf(userId: String): List<String> = friendsOf(user(userId)).map { it.id }
    @Synchronized fun acks(): List<Map<String, Any?>> = recordedAcks.toList()
    @Synchronized fun deviceTokens(): List<Map<String, Any?>> = recordedTokens.toList()
    @Synchronized fun analyticsEvents(): List<Map<String, Any?>> = recordedAnalytics.toList()
    @Synchronized fun crashReports(): List<Map<String, Any?>> = recordedCrashes.toList()
    @Synchronized fun reports(): List<Map<String, Any?>> = recordedReports.toList()

    // ── Shared pieces ───────────────────────────────────────────────────────────────────────

    internal fun User.totalXp() = xpLog.sumOf { it.second }
    internal fun User.level() = generateSequence(1) { it + 1 }.first { levelStart(it + 1) > totalXp() }
    internal fun User.today(): LocalDate = now().atZone(zone).toLocalDate()
    internal fun User.todays() = activities.filter { it.localDate == today() }
    internal fun User.xpSince(from: Instant?) = xpLog.filter { from == null || !it.first.isBefore(from) }.sumOf { it.second }

    internal fun periodStart(period: String?, zone: ZoneId): Instant? {
        val today = now().atZone(zone).toLocalDate()
        val start = when (period?.lowercase()) {
            "day", "daily" -> today
            "week", "weekly" -> today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            "month", "monthly" -> today.withDayOfMonth(1)
            else -> return null
        }
        return start.atStartOfDay(zone).toInstant()
    }

    internal fun User.quest(t: QuestTemplate) = quests.getOrPut(t.id) { QuestState(t.status, t.current) }

    /** Quests a player sees: all but those of events that must be joined and are not. */
    internal fun User.visibleQuests() =
        questTemplates.values.filter { it.eventId == null || it.eventId in joined || events[it.eventId]?.joinRequired == false }

    internal fun addXp(u: User, amount: Int) {
        if (amount <= 0) return
        val before = u.level()
        u.xpLog += now() to amount
        val after = u.level()
        if (after > before) addFeed(u, "LEVEL_UP", mapOf("level" to after, "levels_gained" to after - before))
    }

    internal fun addFeed(u: User, kind: String, payload: Map<String, Any?>): Long =
        newId().also { feed += FeedEvent(it, u.id, kind, payload, now()) }

    internal fun grant(u: User, itemId: String, quantity: Int, source: Map<String, Any?>?) {
        require(itemId in catalog) { "unknown item $itemId" }
        val owned = u.items[itemId]
        if (owned != null) owned.quantity += quantity else u.items[itemId] = Owned(quantity, now(), source)
    }

    internal fun energy(u: User): Map<String, Any?> {
        val spent = u.todays().sumOf { it.energy }.coerceAtMost(ENERGY_MAX)
        return mapOf("max" to ENERGY_MAX, "spent_today" to spent, "remaining" to ENERGY_MAX - spent,
            "resets_at" to iso(u.today().plusDays(1).atStartOfDay(u.zone).toInstant()))
    }

    internal fun day(u: User) = mapOf("local_date" to u.today().toString(), "time_zone" to u.zone.id,
        "resets_at" to iso(u.today().plusDays(1).atStartOfDay(u.zone).toInstant()))

    /** A player's stats: 10 each, plus what the player's workouts added ([statsDelta]). */
    internal fun stats(u: User) = listOf("strength", "endurance", "flexibility", "focus", "agility")
        .associateWith { stat -> decimal(10 + u.activities.sumOf { it.stats[stat] ?: 0.0 }) }

    /** What a workout of [xp] adds to the player's class stats: a tenth to the primary, a twentieth to the secondary. */
    internal fun statsDelta(u: User, xp: Int): Map<String, Double> {
        val c = AvatarClass.fromServerString(u.characterClass)
        return if (xp <= 0 || c.primaryStat.isEmpty()) emptyMap() else mapOf(c.primaryStat to xp / 10.0, c.secondaryStat to xp / 20.0)
    }

    internal fun userState(u: User): Map<String, Any?> {
        val todays = u.todays()
        return mapOf("id" to u.id, "username" to u.username, "character_class" to u.characterClass,
            "level" to u.level(), "xp" to mapOf("current" to u.totalXp(), "next_level_threshold" to levelStart(u.level() + 1)),
            "stats" to stats(u), "energy" to energy(u), "limits" to mapOf("daily_xp_accumulated" to todays.sumOf { it.xp },
                "daily_xp_cap" to DAILY_XP_CAP, "activities_today" to todays.size))
    }

    internal fun profile(u: User): Map<String, Any?> {
        val blob = u.blob("profile_blob").deepCopy()
        blob.get("birth_year")?.takeIf { it.isJsonPrimitive }?.let { blob.addProperty("age", u.today().year - it.asInt) }
        return userState(u) + mapOf("profile_blob" to blob, "created_at" to iso(u.createdAt),
            "cosmetics" to cosmetics(u), "class_selected" to u.classSelected)
    }

    internal fun cosmetics(u: User): Map<String, Any?> {
        fun ref(slot: String) = u.equipped[slot]?.let { id -> catalog[id]?.let { it + mapOf("item_id" to id) } }
        val badges = listOf("BADGE_1", "BADGE_2", "BADGE_3").mapNotNull(::ref)
        return mapOf("frame" to ref("FRAME"), "title" to ref("TITLE"), "background" to ref("BACKGROUND"),
            "badges" to badges, "badge" to badges.firstOrNull())
    }

    internal fun card(u: User) = mapOf("user_id" to u.id, "username" to u.username,
        "character_class" to u.characterClass, "level" to u.level(), "cosmetics" to cosmetics(u))

    internal fun itemRef(itemId: String, quantity: Int = 1, u: User? = null): Map<String, Any?> {
        val c = catalog[itemId].orEmpty()
        return c + mapOf("item_id" to itemId, "title" to c["name"], "quantity" to quantity, "owned" to (u?.items?.containsKey(itemId)))
    }

    internal fun achievement(id: String): Map<String, Any?> {
        val holders = users.values.count { id in it.unlocked }
        val percent = if (users.isEmpty()) 0.0 else holders * 100.0 / users.size
        return achievements.getValue(id) + mapOf("rarity_percent" to percent)
    }

    internal fun drainAchievements(u: User) = u.announce.map(::achievement).also { u.announce.clear() }

    internal fun activityItem(a: Activity) = mapOf("id" to a.id, "client_activity_id" to a.clientId, "type" to a.type,
        "performed_at" to iso(a.performedAt), "synced_at" to iso(a.syncedAt), "local_date" to a.localDate.toString(),
        "duration_min" to a.durationMin, "duration_sec" to a.durationSec, "repetitions" to a.repetitions,
        "rpe" to a.rpe, "xp_earned" to a.xp, "has_note" to !a.note.isNullOrBlank())

    internal fun friendship(a: String, b: String) =
        friendships.firstOrNull { (it.a == a && it.b == b) || (it.a == b && it.b == a) }

    internal fun friendsOf(u: User) = friendships.mapNotNull {
        when (u.id) { it.a -> users[it.b]; it.b -> users[it.a]; else -> null }
    }

    internal fun setConsent(u: User, granted: Boolean) {
        u.friendsConsent = granted
        if (granted && u.friendCode == null) u.friendCode = newFriendCode()
    }

    private fun newFriendCode(): String {
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        while (true) {
            val code = (1..8).map { alphabet.random() }.joinToString("")
            if (users.values.none { it.friendCode == code }) return code
        }
    }
}

internal fun iso(i: Instant?): String? = i?.toString()

/** A stat as the app reads it: a decimal string, at most two places ("17.5"). */
internal fun decimal(d: Double): String = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

/** Stat changes as the app reads them (`stats_delta`): each a [decimal] string. */
internal fun decimals(stats: Map<String, Double>) = stats.mapValues { decimal(it.value) }

internal fun JsonObject.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.i(k: String): Int? = get(k)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt
internal fun JsonObject.b(k: String): Boolean? = get(k)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean
internal fun JsonObject.o(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject.strings(k: String): List<String> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonPrimitive }?.map(JsonElement::getAsString).orEmpty()
internal fun JsonObject.longs(k: String): List<Long> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonPrimitive }?.map(JsonElement::getAsLong).orEmpty()
internal fun JsonObject.objects(k: String): List<JsonObject> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()
