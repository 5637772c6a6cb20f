/*
 * Converts the social payloads the server returns into domain models: friends, friend requests,
 * blocked users, lookups, profiles, leaderboards, achievement showcases and stats. It also turns
 * friend and request payloads into FriendEntity cache rows and reads those rows back into domain
 * models. The single-item API mappers return null when the user id or request id is missing or
 * blank. Missing numbers, flags and strings become zero, false, empty strings or the named
 * defaults. Cache rows keep dates as yyyy-MM-dd strings produced via date(), and cosmetics as Gson
 * JSON that cardFromEntity restores through CosmeticsMapper.fromJson.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.api.BlockedUserDto
import com.tordabex.name.data.remote.api.FriendDto
import com.tordabex.name.data.remote.api.FriendLookupDto
import com.tordabex.name.data.remote.api.FriendProfileDto
import com.tordabex.name.data.remote.api.FriendRequestDto
import com.tordabex.name.data.remote.api.FriendsMeDto
import com.tordabex.name.data.remote.api.FriendsPrivacyDto
import com.tordabex.name.data.remote.api.LeaderboardDto
import com.tordabex.name.data.remote.api.ShowcaseDto
import com.tordabex.name.data.remote.api.ShowcaseItemDto
import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.tordabex.name.data.remote.dto.StatsDto
import com.tordabex.name.database.entities.FriendEntity
import com.tordabex.name.domain.model.BlockedUser
import com.tordabex.name.domain.model.FriendCard
import com.tordabex.name.domain.model.FriendLookup
import com.tordabex.name.domain.model.FriendProfile
import com.tordabex.name.domain.model.FriendRequest
import com.tordabex.name.domain.model.FriendRequests
import com.tordabex.name.domain.model.FriendsLeaderboard
import com.tordabex.name.domain.model.FriendsLeaderboardRow
import com.tordabex.name.domain.model.FriendsMe
import com.tordabex.name.domain.model.FriendsPrivacy
import com.tordabex.name.domain.model.LeaderboardWindow
import com.tordabex.name.domain.model.LookupRelation
import com.tordabex.name.domain.model.PlayerCard
import com.tordabex.name.domain.model.RequestDirection
import com.tordabex.name.domain.model.Showcase
import com.tordabex.name.domain.model.ShowcaseEntry
import com.tordabex.name.domain.model.StatValues
import com.google.gson.Gson
import java.time.LocalDate
import java.time.ZoneId

/**
 * DTO и кэш → доменная модель.
 * Неизвестные поля/варианты — значения по умолчанию.
 */
object SocialMapper {

    /**
     * Zone used to turn a blocked-at instant into a calendar day; DEFAULT_TIME_ZONE names the same
     * zone as text for leaderboards that send none.
     */
    val MOSCOW: ZoneId = ZoneId.of("Europe/Moscow")

    const val DEFAULT_TIME_ZONE = "Europe/Moscow"
    /**
     * Limits that me() falls back to when the payload has no limits block or a limit is null.
     */
    const val DEFAULT_MAX_FRIENDS = 200
    const val DEFAULT_MAX_OUTGOING = 50

    /**
     * Used by the cache mappers whenever a caller passes no Gson of its own.
     */
    private val defaultGson = Gson()

    fun card(
        userId: String?, username: String?, characterClass: String?,
        level: Int?, cosmetics: CosmeticsDto?
    ): PlayerCard? {
        // Trims the id before checking it, so " u1 " becomes "u1" and "   " trims to "" and yields
        // null; the other fields are optional and a null username becomes "".
        val id = userId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return PlayerCard(
            userId = id,
            username = username ?: "",
            characterClass = AvatarClass.fromServerString(characterClass),
            level = level,
            loadout = CosmeticsMapper.toLoadout(cosmetics),
        )
    }

    // ---------- API DTO → домен ----------

    fun me(dto: FriendsMeDto): FriendsMe {
        // Only an explicit true counts, so a missing consent object or a null flag both mean not
        // granted.
        val granted = dto.consent?.granted == true
        // consent.granted=false → код не показываем, даже если прислали.
        val code = dto.friendCode?.trim()?.takeIf { granted && it.isNotEmpty() }
        // The display form is null whenever the code is hidden; otherwise a non-blank server
        // display string wins, else displayCode formats it, e.g. code "HGT42KQP" with no display
        // string gives "HGT4-2KQP".
        return FriendsMe(
            userId = dto.userId.orEmpty(),
            username = dto.username.orEmpty(),
            consentGranted = granted,
            friendCode = code,
            friendCodeDisplay = code?.let { dto.friendCodeDisplay?.takeIf(String::isNotBlank) ?: displayCode(it) },
            privacy = privacy(dto.privacy),
            friendsCount = dto.counts?.friends ?: 0,
            incomingCount = dto.counts?.incoming ?: 0,
            outgoingCount = dto.counts?.outgoing ?: 0,
            maxFriends = dto.limits?.maxFriends ?: DEFAULT_MAX_FRIENDS,
            maxOutgoing = dto.limits?.maxOutgoing ?: DEFAULT_MAX_OUTGOING,
        )
    }

    /**
     * Null fields fall back one at a time, so a payload carrying only showLastSeen keeps that
     * value and takes the other three from FriendsPrivacy().
     */
    fun privacy(dto: FriendsPrivacyDto?): FriendsPrivacy {
        val defaults = FriendsPrivacy()
        if (dto == null) return defaults
        return FriendsPrivacy(
            showAchievements = dto.showAchievements ?: defaults.showAchievements,
            showQuestProgress = dto.showQuestProgress ?: defaults.showQuestProgress,
            showLastSeen = dto.showLastSeen ?: defaults.showLastSeen,
            requestsCodeOnly = dto.requestsCodeOnly ?: defaults.requestsCodeOnly,
        )
    }

    /**
     * Null when card rejects the user id; missing XP becomes 0 and both dates go through date().
     */
    fun friend(dto: FriendDto): FriendCard? =
        card(dto.userId, dto.username, dto.characterClass, dto.level, dto.cosmetics)?.let { base ->
            FriendCard(
                card = base,
                friendshipId = dto.friendshipId,
                totalXp = dto.totalXp ?: 0,
                weekXp = dto.weekXp ?: 0,
                friendsSince = date(dto.friendsSince),
                lastSeenDay = date(dto.lastSeenDay),
            )
        }

    /**
     * Any of three gaps yields null: a blank request id, no user object, or a blank user id inside
     * it. Direction is matched case-insensitively, so "incoming" gives INCOMING, while a missing
     * or unrecognised value such as "PENDING" takes the caller's fallback.
     */
    fun request(dto: FriendRequestDto, fallback: RequestDirection): FriendRequest? {
        val id = dto.id?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val user = dto.user ?: return null
        val base = card(user.userId, user.username, user.characterClass, user.level, user.cosmetics) ?: return null
        return FriendRequest(
            id = id,
            direction = when (dto.direction?.uppercase()) {
                "INCOMING" -> RequestDirection.INCOMING
                "OUTGOING" -> RequestDirection.OUTGOING
                else -> fallback
            },
            user = base,
            source = dto.source,
            createdDate = date(dto.createdDate),
        )
    }

    /**
     * The server instant is converted to a Moscow date, so a block recorded late in the UTC
     * evening can show as the next day.
     */
    fun blocked(dto: BlockedUserDto): BlockedUser? {
        val id = dto.userId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return BlockedUser(
            userId = id,
            username = dto.username.orEmpty(),
            blockedDate = Instants.parseOrNull(dto.blockedAt)?.atZone(MOSCOW)?.toLocalDate(),
        )
    }

    /**
     * Checks the id itself rather than via card, because a lookup carries no level or cosmetics.
     */
    fun lookup(dto: FriendLookupDto): FriendLookup? {
        val id = dto.userId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return FriendLookup(
            userId = id,
            username = dto.username.orEmpty(),
            characterClass = AvatarClass.fromServerString(dto.characterClass),
            relation = LookupRelation.fromApi(dto.relation),
        )
    }

    /**
     * The total XP field wins; if it is null the current field is used, and if both are null the
     * result is 0.
     */
    fun profile(dto: FriendProfileDto): FriendProfile? =
        card(dto.userId, dto.username, dto.characterClass, dto.level, dto.cosmetics)?.let { base ->
            val xp = dto.xp
            FriendProfile(
                card = base,
                xpTotal = (xp?.total ?: xp?.current) ?: 0,
                xpLevelStart = xp?.levelStart ?: 0,
                xpNextLevelThreshold = xp?.nextLevelThreshold ?: 0,
                stats = stats(dto.stats),
                weekXp = dto.weekXp ?: 0,
                monthXp = dto.monthXp ?: 0,
                friendsSince = date(dto.friendsSince),
                lastSeenDay = date(dto.lastSeenDay),
                respectsReceived = dto.respectsReceived ?: 0,
                showcase = showcase(dto.achievements),
            )
        }

    /**
     * The period comes from the payload when LeaderboardWindow recognises it, otherwise from the
     * window the caller requested. Rows without a usable user id are dropped. Ranks sort
     * ascending, and a rank of zero or below, including a missing one defaulted to 0, goes last.
     * For example, ranks 3, 0, 1 become 1, 3, 0. sortedBy is stable, so unranked rows keep the
     * server's order.
     */
    fun leaderboard(dto: LeaderboardDto, requested: LeaderboardWindow): FriendsLeaderboard {
        return FriendsLeaderboard(
            period = LeaderboardWindow.fromApi(dto.period) ?: requested,
            timeZone = dto.timeZone?.takeIf { it.isNotBlank() } ?: DEFAULT_TIME_ZONE,
            periodStart = Instants.parseOrNull(dto.periodStart),
            periodEnd = Instants.parseOrNull(dto.periodEnd),
            myRank = dto.myRank,
            entries = dto.entries.orEmpty().mapNotNull { entry ->
                card(entry.userId, entry.username, entry.characterClass, entry.level, entry.cosmetics)?.let { base ->
                    FriendsLeaderboardRow(
                        rank = entry.rank ?: 0,
                        isMe = entry.isMe == true,
                        score = entry.score ?: 0,
                        card = base,
                    )
                }
            }.sortedBy { row: FriendsLeaderboardRow -> if (row.rank > 0) row.rank else Int.MAX_VALUE },
        )
    }

    /**
     * A null visible flag counts as visible; only a missing showcase or an explicit false returns
     * HIDDEN.
     */
    fun showcase(dto: ShowcaseDto?): Showcase {
        if (dto == null) return Showcase.HIDDEN
        if (dto.visible == false) return Showcase.HIDDEN
        return Showcase(
            visible = true,
            unlockedCount = dto.unlockedCount,
            totalCount = dto.totalCount,
            items = dto.items.orEmpty().map { item -> showcaseEntry(item) },
        )
    }

    /**
     * A masked entry loses its id, text, icons and rarity percent and shows SECRET_TITLE, but
     * keeps its category, rarity and unlock date. Rarity is upper-cased, so "rare" becomes "RARE",
     * and a blank value becomes "COMMON".
     */
    fun showcaseEntry(dto: ShowcaseItemDto): ShowcaseEntry {
        val masked = dto.masked == true
        return ShowcaseEntry(
            id = if (masked) null else dto.id?.takeIf { it.isNotBlank() },
            title = if (masked) SECRET_TITLE else dto.title.orEmpty(),
            description = if (masked) "" else dto.description.orEmpty(),
            iconUrl = if (masked) "" else dto.iconUrl.orEmpty(),
            iconKey = if (masked) "" else dto.iconKey.orEmpty(),
            category = dto.category?.takeIf { it.isNotBlank() } ?: "GENERAL",
            rarity = dto.rarity?.uppercase()?.takeIf { it.isNotBlank() } ?: "COMMON",
            rarityPercent = if (masked) null else dto.rarityPercent,
            unlockedDate = date(dto.unlockedDate),
            masked = masked,
        )
    }

    /** API StatsDto → 5 осей; десятичная запятая → '.'; кривые/пустые значения → 0.0. */
    fun stats(dto: StatsDto?): StatValues {
        // A missing stats block gives StatValues() with its own defaults instead of five zeros
        // built here.
        if (dto == null) return StatValues()
        return StatValues(
            strength = number(dto.strength),
            endurance = number(dto.endurance),
            flexibility = number(dto.flexibility),
            focus = number(dto.focus),
            agility = number(dto.agility),
        )
    }

    /**
     * "12,5" parses as 12.5; null or text that is not a number, such as "abc", gives 0.0.
     */
    private fun number(s: String?): Double = s?.replace(',', '.')?.toDoubleOrNull() ?: 0.0

    /**
     * Both API and cache dates pass through here, so the strings the cache writes are re-read by
     * the same parser.
     */
    fun date(value: String?): LocalDate? = Instants.parseDateOrNull(value)

    // ---------- Кэш ↔ домен (FriendEntity) ----------

    fun friendFromEntity(entity: FriendEntity, gson: Gson = defaultGson): FriendCard = FriendCard(
        card = cardFromEntity(entity, gson),
        friendshipId = entity.friendshipId,
        totalXp = entity.totalXp ?: 0,
        weekXp = entity.weekXp ?: 0,
        friendsSince = date(entity.friendsSince),
        lastSeenDay = date(entity.lastSeenDay),
    )

    /**
     * Uses the stored request id, or else the row id with a leading "r:" removed, e.g. "r:abc"
     * becomes "abc". Only the exact string "OUTGOING" maps to OUTGOING; every other relation,
     * including "FRIEND", reads as INCOMING.
     */
    fun requestFromEntity(entity: FriendEntity, gson: Gson = defaultGson): FriendRequest = FriendRequest(
        id = entity.requestId ?: entity.id.removePrefix("r:"),
        direction = if (entity.relation == "OUTGOING") RequestDirection.OUTGOING
        else RequestDirection.INCOMING,
        user = cardFromEntity(entity, gson),
        source = entity.source,
        createdDate = date(entity.createdDate),
    )

    /**
     * Each list is mapped as given, with no filtering or re-sorting, so the caller must already
     * have split the rows by relation.
     */
    fun requestsFromEntities(
        incoming: List<FriendEntity>,
        outgoing: List<FriendEntity>,
        gson: Gson = defaultGson,
    ): FriendRequests {
        return FriendRequests(
            incoming = incoming.map { requestFromEntity(it, gson) },
            outgoing = outgoing.map { requestFromEntity(it, gson) },
        )
    }

    /** API → кэш: строка «FRIEND». */
    fun friendEntity(
        ownerId: String,
        dto: FriendDto,
        syncVersion: Int,
        gson: Gson = defaultGson,
        now: Long = System.currentTimeMillis(),
    ): FriendEntity? {
        // In the row, userId is the owner of the cache and otherUserId is the friend. Dates are
        // parsed and written back as strings, so an unparseable date is stored as null.
        // listPosition receives syncVersion.
        val userId = dto.userId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return FriendEntity(
            id = FriendEntity.friendRowId(userId),
            userId = ownerId,
            otherUserId = userId,
            relation = "FRIEND",
            friendshipId = dto.friendshipId,
            username = dto.username.orEmpty(),
            characterClass = dto.characterClass,
            level = dto.level,
            totalXp = dto.totalXp ?: 0,
            weekXp = dto.weekXp ?: 0,
            friendsSince = date(dto.friendsSince)?.toString(),
            lastSeenDay = date(dto.lastSeenDay)?.toString(),
            cosmeticsJson = dto.cosmetics?.let { gson.toJson(it) },
            listPosition = syncVersion,
            updatedAt = now,
        )
    }

    /** API → кэш: запрос (relation=INCOMING|OUTGOING). */
    fun requestEntity(
        ownerId: String,
        dto: FriendRequestDto,
        relation: String,
        syncVersion: Int,
        gson: Gson = defaultGson,
        now: Long = System.currentTimeMillis(),
    ): FriendEntity? {
        // Same three null checks as request(). The relation string is stored verbatim, so it must
        // be exactly "OUTGOING" for requestFromEntity to read it back as outgoing.
        val requestId = dto.id?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val user = dto.user ?: return null
        val userId = user.userId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return FriendEntity(
            id = FriendEntity.requestRowId(requestId),
            userId = ownerId,
            otherUserId = userId,
            relation = relation,
            requestId = requestId,
            username = user.username.orEmpty(),
            characterClass = user.characterClass,
            level = user.level,
            cosmeticsJson = user.cosmetics?.let { gson.toJson(it) },
            source = dto.source,
            createdDate = date(dto.createdDate)?.toString(),
            listPosition = syncVersion,
            updatedAt = now,
        )
    }

    /**
     * Title that showcaseEntry substitutes for masked achievements.
     */
    const val SECRET_TITLE = "Секретное достижение"

    /** 8 символов без дефиса (HGT42KQP) → «HGT4-2KQP»; остальное — как пришло. */
    fun displayCode(code: String): String =
        if (code.length == 8 && code.contains('-').not()) "${code.substring(0, 4)}-${code.substring(4)}" else code

    /**
     * Performs no id check, because rows were written only after the API mappers validated the id;
     * fields are copied from the row and cosmetics are rebuilt from the stored JSON.
     */
    private fun cardFromEntity(entity: FriendEntity, gson: Gson): PlayerCard = PlayerCard(
        userId = entity.otherUserId,
        username = entity.username,
        characterClass = AvatarClass.fromServerString(entity.characterClass),
        level = entity.level,
        loadout = CosmeticsMapper.fromJson(entity.cosmeticsJson, gson),
    )
}
