/*
 * Converts the home screen's server DTOs and the locally stored user row into domain models,
 * turning every nullable field into a defined value. toSnapshot is the entry point for a fetched
 * home payload: it passes each block to user, banner, nextQuest and appUpdate here, and to
 * QuestV2Mapper, EnergyMapper and ItemMapper, then stamps the result with the caller's receive
 * time. Counts are clamped to zero or more, levels to at least one, and blank optional strings
 * mostly become null. When a required id, kind or status is missing, the sub-mapper returns null
 * instead of throwing. The object holds no state, so its functions can be called in any order.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.AvatarGender
import com.tordabex.name.data.AvatarStyle
import com.tordabex.name.data.remote.Instants
import com.tordabex.name.data.remote.api.HomeAppUpdateDto
import com.tordabex.name.data.remote.api.HomeBannerDto
import com.tordabex.name.data.remote.api.HomeDto
import com.tordabex.name.data.remote.api.HomeNextQuestDto
import com.tordabex.name.data.remote.api.HomeUserDto
import com.tordabex.name.data.remote.dto.AppConfigDto
import com.tordabex.name.data.remote.dto.CosmeticRefDto
import com.tordabex.name.data.remote.dto.CosmeticsDto
import com.tordabex.name.database.entities.UserEntity
import com.tordabex.name.domain.model.EnergySnapshot
import com.tordabex.name.domain.model.HomeAppUpdate
import com.tordabex.name.domain.model.HomeBadges
import com.tordabex.name.domain.model.HomeBanner
import com.tordabex.name.domain.model.HomeBannerKind
import com.tordabex.name.domain.model.HomeCosmetic
import com.tordabex.name.domain.model.HomeLoadout
import com.tordabex.name.domain.model.HomeLocalUser
import com.tordabex.name.domain.model.HomeNextQuest
import com.tordabex.name.domain.model.HomeQuests
import com.tordabex.name.domain.model.HomeSnapshot
import com.tordabex.name.domain.model.HomeToday
import com.tordabex.name.domain.model.HomeUser
import com.tordabex.name.utils.RuTypography
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

object HomeMapper {
    /**
     * Returns null only when the DTO itself is absent; a present DTO always yields a user. For
     * example, a null or zero level becomes 1, an xp current of -5 becomes 0, and a characterClass
     * of " mage " becomes "MAGE".
     */
    fun user(dto: HomeUserDto?): HomeUser? = dto?.let {
        HomeUser(
            id = it.id.orEmpty(),
            username = it.username.orEmpty(),
            characterClass = it.characterClass?.trim()?.uppercase().orEmpty(),
            classSelected = it.classSelected == true,
            level = (it.level ?: 1).coerceAtLeast(1),
            xpCurrent = (it.xp?.current ?: 0).coerceAtLeast(0),
            xpLevelStart = (it.xp?.levelStart ?: 0).coerceAtLeast(0),
            xpNextThreshold = (it.xp?.nextLevelThreshold ?: 0).coerceAtLeast(0),
            loadout = loadout(it.cosmetics),
        )
    }

    /**
     * A null cosmetics block gives HomeLoadout() with its defaults. The plural badges list wins;
     * only when it is null is the single badge wrapped in a list, which is empty if that is null
     * too. Entries without an itemId are dropped before the cap of three, so four valid badges
     * yield three, and five with two invalid also yield three.
     */
    fun loadout(dto: CosmeticsDto?): HomeLoadout =
        if (dto == null) {
            HomeLoadout()
        } else {
            HomeLoadout(
                frame = dto.frame?.let(::cosmetic),
                title = dto.title?.let(::cosmetic),
                background = dto.background?.let(::cosmetic),
                badges = (dto.badges ?: listOfNotNull(dto.badge)).mapNotNull(::cosmetic).take(3),
            )
        }

    /**
     * An unknown or missing kind, or a blank id, yields no banner at all rather than a partial
     * one.
     */
    fun banner(dto: HomeBannerDto?): HomeBanner? {
        if (dto == null) return null
        // Matching trims and uppercases first, so " event " maps to EVENT; the return in the else
        // branch exits banner() with null.
        val kind = when (dto.kind?.trim()?.uppercase()) {
            "CHAPTER" -> HomeBannerKind.CHAPTER
            "EVENT" -> HomeBannerKind.EVENT
            else -> return null
        }
        val id = dto.id?.takeIf { it.isNotBlank() } ?: return null
        // A CHAPTER banner is always marked joined whatever dto.joined says; only EVENT banners
        // read the flag. Rewards are mapped first and then cut to MAX_BANNER_REWARDS, and a
        // rewardXp of zero or less is reported as null.
        return HomeBanner(
            kind = kind,
            id = id,
            title = dto.title.orEmpty(),
            subtitle = RuTypography.glue(dto.subtitle.orEmpty()),
            imageUrl = dto.imageUrl?.takeIf { it.isNotBlank() },
            imageKey = dto.imageKey?.takeIf { it.isNotBlank() },
            state = dto.state?.trim()?.uppercase().orEmpty(),
            startsAt = Instants.parseOrNull(dto.startsAt),
            endsAt = Instants.parseOrNull(dto.endsAt),
            claimUntil = Instants.parseOrNull(dto.claimUntil),
            timeZone = dto.timeZone?.takeIf { it.isNotBlank() },
            endDateLabel = dto.endDateLabel?.takeIf { it.isNotBlank() },
            joined = kind == HomeBannerKind.CHAPTER || dto.joined == true,
            done = (dto.progress?.done ?: 0).coerceAtLeast(0),
            total = (dto.progress?.total ?: 0).coerceAtLeast(0),
            claimableCount = (dto.claimableCount ?: 0).coerceAtLeast(0),
            cta = QuestV2Mapper.cta(dto.cta),
            rewards = ItemMapper.toItemRefs(dto.rewards).take(MAX_BANNER_REWARDS),
            rewardXp = dto.rewardXp?.takeIf { it > 0 },
        )
    }

    fun nextQuest(dto: HomeNextQuestDto?): HomeNextQuest? {
        // A null DTO or a blank id both end here with null.
        val id = dto?.id?.takeIf { it.isNotBlank() } ?: return null
        // Category is resolved from both category and type, and must exist before the unit is
        // mapped, because unit resolution takes the resolved category.
        val category = QuestV2Mapper.category(dto.category, dto.type)
        return HomeNextQuest(
            id = id,
            type = dto.type?.trim()?.uppercase().orEmpty(),
            category = category,
            title = dto.title.orEmpty(),
            status = QuestV2Mapper.status(dto.status),
            current = (dto.progress?.current ?: 0).coerceAtLeast(0),
            target = (dto.progress?.target ?: 0).coerceAtLeast(0),
            unit = QuestV2Mapper.unit(dto.unit, category),
        )
    }

    fun appUpdate(dto: HomeAppUpdateDto?): HomeAppUpdate? {
        // The status is trimmed and lowercased, and a missing or blank status drops the whole
        // update block. toSnapshot and toAppConfig rely on the lowercase form, since toAppConfig
        // compares it to "recommended" and "required".
        val status = dto?.status?.trim()?.lowercase()?.takeIf { it.isNotBlank() } ?: return null
        return HomeAppUpdate(
            status = status,
            latestVersionCode = dto.latestVersionCode,
            latestVersionName = dto.latestVersionName?.takeIf { it.isNotBlank() },
            minVersionCode = dto.minVersionCode,
            storeUrl = dto.storeUrl?.takeIf { it.isNotBlank() },
            title = dto.title.orEmpty(),
            message = dto.message.orEmpty(),
        )
    }

    /**
     * Maps the cached user row. Energy is built only when energyMax is stored; otherwise the
     * energy field is null.
     */
    fun localUser(entity: UserEntity): HomeLocalUser {
        val cap = entity.energyMax?.toInt()
        val energy = cap?.let {
            val spent = entity.energySpentToday ?: 0
            EnergySnapshot(
                max = it,
                spentToday = spent,
                remaining = entity.energyRemaining ?: (it - spent),
                resetsAt = entity.energyResetsAt?.let { millis ->
                    java.time.Instant.ofEpochMilli(millis)
                },
            )
        }
        // valueOf is case-sensitive and throws for unknown names, so any stored style or gender
        // that does not match an enum constant falls back to PIXEL or MALE.
        return HomeLocalUser(
            uid = entity.uid,
            username = entity.username,
            level = entity.level.coerceAtLeast(1),
            totalXp = entity.totalXp.coerceAtLeast(0),
            xpForNextLevel = entity.xpForNextLevel.coerceAtLeast(0),
            avatar = Avatar(
                `class` = AvatarClass.fromServerString(entity.avatarClass),
                style = runCatching { AvatarStyle.valueOf(entity.avatarStyle) }.getOrDefault(AvatarStyle.PIXEL),
                gender = runCatching { AvatarGender.valueOf(entity.avatarGender) }.getOrDefault(AvatarGender.MALE),
                level = entity.avatarLevel,
            ),
            energy = energy,
            energyUpdatedAt = entity.energyUpdatedAt,
            timeZone = entity.timeZone?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * Only the title and message pair matching the status is filled: "recommended" fills the
     * update fields, "required" fills the blocked fields, and any other status leaves all four
     * null. Platform is always "android".
     */
    fun toAppConfig(update: HomeAppUpdate): AppConfigDto =
        AppConfigDto(
            platform = "android",
            status = update.status,
            latestVersionCode = update.latestVersionCode,
            latestVersionName = update.latestVersionName,
            minVersionCode = update.minVersionCode,
            storeUrl = update.storeUrl,
            updateTitle = update.title.takeIf { update.status == "recommended" },
            updateMessage = update.message.takeIf { update.status == "recommended" },
            blockedTitle = update.title.takeIf { update.status == "required" },
            blockedMessage = update.message.takeIf { update.status == "required" },
        )

    /**
     * receivedAtMs is passed through unchanged as fetchedAt, so the caller chooses the clock.
     * Quests and badges are always built, with zero counts when their blocks are absent, while
     * today, user, banner and appUpdate stay null when missing.
     */
    fun toSnapshot(dto: HomeDto, receivedAtMs: Long): HomeSnapshot =
        HomeSnapshot(
            serverTime = Instants.parseOrNull(dto.serverTime),
            day = QuestV2Mapper.day(dto.day),
            user = user(dto.user),
            today = dto.today?.let {
                HomeToday(
                    activities = (it.activities ?: 0).coerceAtLeast(0),
                    rewardedActivities = (it.rewardedActivities ?: 0).coerceAtLeast(0),
                    xp = (it.xp ?: 0).coerceAtLeast(0),
                    minutes = (it.minutes ?: 0).coerceAtLeast(0),
                )
            },
            energy = EnergyMapper.toSnapshot(dto.energy),
            banner = banner(dto.banner),
            quests = HomeQuests(
                active = (dto.quests?.active ?: 0).coerceAtLeast(0),
                readyToClaim = (dto.quests?.readyToClaim ?: 0).coerceAtLeast(0),
                next = nextQuest(dto.quests?.next),
            ),
            badges = HomeBadges(
                friendRequests = (dto.badges?.friendRequests ?: 0).coerceAtLeast(0),
                newItems = (dto.badges?.newItems ?: 0).coerceAtLeast(0),
                unreadNotifications = (dto.badges?.unreadNotifications ?: 0).coerceAtLeast(0),
            ),
            appUpdate = appUpdate(dto.appUpdate),
            fetchedAt = receivedAtMs,
        )

    /**
     * Returns null when itemId is missing or blank, which is how loadout drops invalid entries.
     * Rarity defaults to "COMMON" and iconKey falls back to itemId; the type and rarity are
     * uppercased without trimming.
     */
    private fun cosmetic(dto: CosmeticRefDto): HomeCosmetic? {
        val itemId = dto.itemId?.takeIf { it.isNotBlank() } ?: return null
        val style = dto.style
        return HomeCosmetic(
            itemId = itemId,
            name = dto.name.orEmpty(),
            cosmeticType = dto.cosmeticType?.uppercase().orEmpty(),
            rarity = dto.rarity?.uppercase() ?: "COMMON",
            iconUrl = dto.iconUrl.orEmpty(),
            iconKey = dto.iconKey?.takeIf { it.isNotBlank() } ?: itemId,
            assetUrl = dto.assetUrl.orEmpty(),
            colors = style.stringList("colors"),
            textColor = style.string("text_color"),
        )
    }

    /**
     * A null receiver, a missing key, a non-primitive value (JsonNull included) or a blank string
     * all give null.
     */
    private fun JsonObject?.string(key: String): String? =
        this?.get(key)
            ?.let { it as? JsonPrimitive }
            ?.asString
            ?.takeIf { it.isNotBlank() }

    private fun JsonObject?.stringList(key: String): List<String> {
        // A missing key or a non-array value yields an empty list.
        val element = this?.get(key) as? JsonArray ?: return emptyList()
        // Non-primitive and blank elements are skipped, so ["#fff", "", {}] becomes ["#fff"].
        return element.mapNotNull { (it as? JsonPrimitive)?.asString?.takeIf(String::isNotBlank) }
    }

    /**
     * Upper bound on the rewards kept per banner.
     */
    const val MAX_BANNER_REWARDS = 6
}
