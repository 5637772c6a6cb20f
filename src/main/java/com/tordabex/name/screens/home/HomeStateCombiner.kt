/*
 * Turns the view model's sources and status into a single HomeUiState for the home screen: header,
 * energy, event or chapter banner, today's summary, quest counts and flags. combine reads the
 * clock and zone once and passes them to every builder, so all sections use the same instant. Each
 * builder weighs the server snapshot against the local cache and the pending workouts that have
 * not been sent yet. Server data wins when it is fresh, and values become approximate once local
 * corrections are applied. combineAccount only packs three account values into a Triple.
 */
package com.tordabex.name.screens.home

import com.tordabex.name.data.Avatar
import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.User
import com.tordabex.name.data.mapper.v2.QuestLabels
import com.tordabex.name.data.mapper.v2.StoryMapper
import com.tordabex.name.domain.model.HomeBannerKind
import com.tordabex.name.domain.model.HomeSnapshot
import com.tordabex.name.domain.model.HomeToday
import com.tordabex.name.domain.model.ServerProfile
import com.tordabex.name.images.ArtRegistry
import com.tordabex.name.images.hostedOrNull
import com.tordabex.name.update.UpdateState
import com.tordabex.name.utils.FormatUtils
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import com.tordabex.name.screens.events.stateText
import com.tordabex.name.screens.events.zoneOf
import kotlin.math.pow

/**
 * Every day window here is a fixed 24-hour span counted from a reset instant, so windows do not
 * shift with local clock changes.
 */
private const val DAY_MS = 86_400_000L

/**
 * Shared by the stale energy row and the early return for a finished day that went into debt.
 */
private const val STALE_HINT = "Данные за прошлые сутки — потяни вниз, чтобы обновить"

/** Sources → [HomeUiState]. Pure aside from reading the clock. */
internal class HomeStateCombiner(private val model: HomeViewModel) {

  /**
   * The tick argument is ignored. The result changes between calls only because the clock and zone
   * are read again on each call.
   */
  suspend fun combine(
      src: HomeViewModel.Sources,
      status: HomeViewModel.Status,
      @Suppress("UNUSED_PARAMETER") tick: Unit,
  ): HomeUiState {
    val now = model.clock()
    val zone = model.zoneProvider()
    val snapshot = src.snapshot
    val needsUpdate = src.gateState is UpdateState.Required
    // Offline counts only when there is no snapshot or the snapshot was fetched no later than
    // offlineAt. A snapshot fetched after going offline clears the flag even while status.offline
    // is still true.
    val isOffline = status.offline && (snapshot == null || snapshot.fetchedAt <= status.offlineAt)

    val header = src.buildHeader()
    val energy = src.buildEnergy(now, zone, isOffline)
    val banner = buildBanner(snapshot, status, zone, isOffline)
    val today = src.buildToday(now, zone, isOffline, needsUpdate)
    val nextQuest = HomeUiBuilder.nextQuest(snapshot?.quests?.next)
    val activeQuests = snapshot?.quests?.active ?: 0
    val readyToClaim = snapshot?.quests?.readyToClaim ?: 0
    val claimLabel =
        if (readyToClaim <= 0) null
        else {
          val noun = QuestLabels.plural(readyToClaim, "награда", "награды", "наград")
          val verb = QuestLabels.plural(readyToClaim, "ждёт", "ждут", "ждут")
          // The no-break space keeps the number and its noun on one line.
          FormatUtils.int(readyToClaim) + "\u00a0" + noun + " " + verb + " получения"
        }
    val bell = HomeUiBuilder.notificationsBell(src.unreadNotifications)
    // Any snapshot marks the state loaded, even if status has not reported loading yet.
    val loaded = status.loaded || snapshot != null
    // The load error only surfaces while there is nothing at all to show.
    val loadError = if (snapshot == null && src.local == null) status.loadError else null

    return HomeUiState(
        header,
        energy,
        banner,
        today,
        nextQuest,
        activeQuests,
        claimLabel,
        bell,
        src.gateState,
        src.pending.size,
        status.refreshing,
        loaded,
        isOffline,
        loadError,
    )
  }

  private fun HomeViewModel.Sources.buildHeader(): HomeHeaderUi? {
    val serverUser = snapshot?.user
    val localUser = local
    // Past this return at least one of serverUser and localUser is non-null. The later localUser!!
    // calls rely on this, because they run only when serverUser is null.
    if (serverUser == null && localUser == null) return null

    // Local avatar is the source of truth for appearance; a committed server class only
    // fills in while the local class is not selected.
    val base = localUser?.avatar ?: Avatar()
    val committedClass =
        serverUser?.characterClass?.takeIf { it.isNotBlank() }?.let { AvatarClass.fromServerString(it) }
    val localClass = base.`class`.takeIf { it != AvatarClass.NOT_SELECTED }
    val effectiveClass = localClass ?: committedClass ?: AvatarClass.NOT_SELECTED
    val avatar = base.copy(`class` = effectiveClass)
    // A class counts as selected when there is no server user, the server reports classSelected,
    // or a local pick differs from the committed server class. Example: the local class is
    // NOT_SELECTED and the server committed a class with classSelected false. The avatar then
    // shows the server class, but hasClass is false.
    val hasClass =
        effectiveClass != AvatarClass.NOT_SELECTED &&
            (serverUser == null || serverUser.classSelected || (localClass != null && localClass != committedClass))

    val level = serverUser?.level ?: localUser!!.level
    val progress =
        serverUser?.let {
              // The range is floored at 1 to avoid dividing by zero. Example: start 1000, next
              // 2000, current 1500 gives 0.5, and values outside the level are clamped to 0 or 1.
              val range = (it.xpNextThreshold - it.xpLevelStart).coerceAtLeast(1)
              ((it.xpCurrent - it.xpLevelStart).toFloat() / range).coerceIn(0f, 1f)
            }
            ?: localUser!!.let {
              // The local level base is 1000 × (level − 1)^1.5, truncated, or 0 at level 1.
              // Example: level 5 gives 1000 × 4^1.5 = 8000. A non-positive range yields 0
              // progress.
              val currentBase =
                  if (it.level <= 1) 0 else 1000.0.times((it.level - 1).toDouble().pow(1.5)).toInt()
              val range = (it.xpForNextLevel - currentBase).coerceAtLeast(0)
              if (range == 0) 0f else ((it.totalXp - currentBase).toFloat() / range).coerceIn(0f, 1f)
            }
    val xpLabel =
        serverUser?.let {
              val min = it.xpLevelStart
              val max = it.xpNextThreshold
              val range = (max - min)
              // Progress within the level is shown only when both the threshold and the range are
              // positive, with current XP clamped to [0, range]. Otherwise the raw XP total is
              // shown.
              if (max > 0 && range > 0) {
                com.tordabex.name.utils.FormatUtils.xpProgress(
                    (it.xpCurrent - min).coerceIn(0, range),
                    range,
                )
              } else com.tordabex.name.utils.FormatUtils.xp(it.xpCurrent)
            }
            ?: localUser!!.let {
              // This must stay identical to the base formula used for progress above, or the bar
              // and the label will disagree for local-only users.
              val currentBase =
                  if (it.level <= 1) 0 else 1000.0.times((it.level - 1).toDouble().pow(1.5)).toInt()
              val min = currentBase
              val max = it.xpForNextLevel
              val range = (max - min)
              if (max > 0 && range > 0) {
                com.tordabex.name.utils.FormatUtils.xpProgress(
                    (it.totalXp - min).coerceIn(0, range),
                    range,
                )
              } else com.tordabex.name.utils.FormatUtils.xp(it.totalXp)
            }

    // Cosmetics come from the server loadout; null while only local data is known.
    val loadout = serverUser?.loadout
    // Name cascade: server username → local cache → "Герой". Blank values count as missing.
    val displayName =
        (serverUser?.username?.takeIf { it.isNotBlank() } ?: localUser?.username?.takeIf { it.isNotBlank() })
            ?: "Герой"
    return HomeHeaderUi(
        username = displayName,
        classLabel = if (effectiveClass == AvatarClass.NOT_SELECTED) "Класс не выбран" else effectiveClass.displayName,
        classSelected = hasClass,
        level = level,
        xpProgress = progress,
        xpText = xpLabel,
        avatar = avatar,
        titleName = loadout?.title?.name?.takeIf { it.isNotBlank() },
        titleColor = loadout?.title?.textColor,
        frameColor = loadout?.frame?.colors?.firstOrNull(),
        background =
            loadout?.background?.let { bg ->
              val hostedUrl = hostedOrNull(bg.assetUrl)
              // Blank colour entries are dropped. The background is null only when there is
              // neither a hosted URL nor any colour left.
              val gradient = bg.colors.filter { it.isNotBlank() }
              if (hostedUrl == null && gradient.isEmpty()) null
              else
                  HeaderBackgroundUi(
                      itemId = bg.itemId,
                      assetUrl = hostedUrl,
                      colors = gradient,
                  )
            },
    )
  }

  /**
   * Picks the snapshot or the local energy row, then subtracts the pending workouts that fall in
   * the current day window to get the remaining percent, the zone flags and the hints.
   */
  private fun HomeViewModel.Sources.buildEnergy(
      now: Instant,
      zone: ZoneId,
      isOffline: Boolean,
  ): EnergyUi {
    // Server energy wins when it was fetched at or after the last local write.
    val serverEnergy = snapshot?.energy
    val localEnergy = local?.energy
    // Starts as the local write time (0 when unknown) and is replaced by the snapshot's fetchedAt
    // when the snapshot wins. It only feeds the offline "updated ago" hint.
    var updatedAt = local?.energyUpdatedAt ?: 0L
    // Ties go to the snapshot. A local row without energyUpdatedAt counts as time 0, so any
    // snapshot energy beats it.
    val fromSnapshot =
        serverEnergy != null &&
            (localEnergy == null || snapshot!!.fetchedAt >= updatedAt)
    val energy = if (fromSnapshot) serverEnergy else localEnergy
    if (energy == null)
        return EnergyUi(
            known = false,
            valueText = "Энергия появится после загрузки — потяни вниз, чтобы обновить",
            noteText = null,
        )
    if (fromSnapshot) updatedAt = snapshot!!.fetchedAt

    // A reset that has already passed means the row describes an earlier day.
    val staleResetsAt = energy.resetsAt?.takeIf { energy.isStale(now) }
    val stale = staleResetsAt != null
    val windowStart: Long?
    val baseValue: Int
    if (staleResetsAt != null) {
      val resetMs = staleResetsAt.toEpochMilli()
      // This moves the reset forward by whole days to the last boundary at or before now. Example:
      // a reset at T and now at T + 2.5 days give dayEnd = T + 2 days and dayStart = T + 1 day.
      val dayEnd = (now.toEpochMilli() - resetMs).coerceAtLeast(0L) / DAY_MS * DAY_MS + resetMs
      val dayStart = dayEnd - DAY_MS
      // If less than a day has passed since the reset, the finished day is the one the row
      // describes and it starts from remaining. After a longer gap, an unseen day is assumed to
      // start full at max.
      val startValue = if (dayEnd == staleResetsAt.toEpochMilli()) energy.remaining else energy.max
      val spent =
          pending.filter { it.timestamp >= dayStart && it.timestamp < dayEnd }.sumOf { it.energyCost }
      // The finished day went into debt: the carry-over can't be estimated locally.
      if (startValue - spent < 0)
          return EnergyUi(
              known = true,
              max = energy.max,
              approximate = true,
              valueText = STALE_HINT,
              noteText = null,
          )
      // When the finished day stays non-negative, the current day begins at dayEnd with a full
      // max.
      windowStart = dayEnd
      baseValue = energy.max
    } else {
      // On a fresh row the window is the 24 hours before resetsAt. Without resetsAt there is no
      // window, and pending workouts are not subtracted.
      windowStart = energy.resetsAt?.let { it.toEpochMilli() - DAY_MS }
      baseValue = energy.remaining
    }

    val windowed =
        if (windowStart == null) emptyList()
        else pending.filter { it.timestamp >= windowStart && it.timestamp < windowStart + DAY_MS }
    // The floor is −50. Example: base 30 with pending costs 50 and 40 gives −60, clamped to −50.
    // That marks both red zone and depleted, and the label shows the magnitude with a minus sign.
    val percent = (baseValue - windowed.sumOf { it.energyCost }).coerceAtLeast(-50)
    val approximate = stale || windowed.isNotEmpty()
    val redZone = percent < 0
    val depleted = percent <= -50
    val prefix = if (approximate) "≈ " else ""
    val label =
        if (redZone) "Красная зона: $prefix\u2212${-percent}\u00a0%"
        else "Осталось $prefix$percent\u00a0%"

    val today = snapshot?.today
    // A debt label appears only for fresh, non-stale snapshot energy when the server's today shows
    // zero activities and no pending workout falls in the window. It shows spentToday only when
    // that is positive.
    val debt =
        if (fromSnapshot && !stale && today != null && today.activities == 0 && windowed.isEmpty())
            energy.spentToday.takeIf { it > 0 }
        else null

    val hint =
        when {
          stale -> STALE_HINT
          windowed.isNotEmpty() -> {
            val count = windowed.size
            val noun = QuestLabels.plural(windowed.size, "тренировки", "тренировок", "тренировок")
            val waiting = QuestLabels.plural(windowed.size, "ждущей", "ждущих", "ждущих")
            "≈ с учётом $count $noun, $waiting отправки"
          }
          // Offline age buckets: under 1 minute, then whole minutes below 60, whole hours below
          // 2880 minutes (48 h), then whole days. Example: 150 minutes gives 2 h, and 3000 minutes
          // gives 2 days.
          isOffline ->
              if (updatedAt <= 0L) null
              else {
                val minutes =
                    Duration.between(Instant.ofEpochMilli(updatedAt), now).toMinutes().coerceAtLeast(0L)
                when {
                  minutes < 1L -> "обновлено только что"
                  minutes < 60L -> "обновлено $minutes мин назад"
                  minutes < 2880L -> "обновлено ${minutes / 60} ч назад"
                  else -> {
                    val days = (minutes / 1440).toInt()
                    "обновлено $days ${QuestLabels.plural(days, "день", "дня", "дней")} назад"
                  }
                }
              }
          else -> null
        }

    // The reset time is shown in the caller's zone and hidden while the row is stale.
    val resetLabel =
        energy.resetsAt
            ?.takeIf { !stale }
            ?.let {
              val time = it.atZone(zone)
              "Сутки обновятся в %02d:%02d".format(time.hour, time.minute)
            }
    val debtLabel = debt?.let { "Вчерашний заём: \u2212$it\u00a0%" }
    val warning =
        when {
          depleted -> "Энергия на нуле: до новых суток тренировки идут без опыта"
          redZone -> "Красная зона: опыт за тренировки снижается"
          else -> null
        }
    // These arguments are positional, so their order must match the EnergyUi constructor.
    return EnergyUi(
        true,
        energy.max,
        percent,
        approximate,
        redZone,
        depleted,
        label,
        resetLabel,
        debtLabel,
        warning,
        hint,
    )
  }

  private fun buildBanner(
      snapshot: HomeSnapshot?,
      status: HomeViewModel.Status,
      zone: ZoneId,
      isOffline: Boolean,
  ): HomeBannerUi? {
    // No snapshot or no banner means there is no banner card.
    val banner = snapshot?.banner ?: return null
    val next = snapshot.quests?.next
    val joining = status.joining
    val joinedLocally = status.joinedLocally
    return when (banner.kind) {
      HomeBannerKind.EVENT -> {
        val eventZone = zoneOf(banner.timeZone, zone)
        // Without a CTA target, actions point at the banner's own id.
        val targetId = banner.cta?.targetId ?: banner.id
        // Ids in status.joinedLocally count as joined even if the snapshot still says otherwise.
        val joined = banner.joined || joinedLocally.contains(banner.id)
        val isJoining = joining.contains(banner.id)
        val ctaAction = banner.cta?.action
        val action: BannerAction
        val label: String
        // Join is offered only when the user has not joined, the event is not done, the state is
        // exactly "ACTIVE" and the CTA action is absent or JOIN_EVENT. Otherwise a CLAIM action or
        // any claimable reward leads to claiming, and everything else opens the event.
        if (!joined &&
            !banner.isDone &&
            banner.state == "ACTIVE" &&
            (ctaAction == null || ctaAction == "JOIN_EVENT")) {
          action = BannerAction.Join(targetId)
          label = banner.cta?.label?.takeIf { it.isNotBlank() } ?: "Приступить"
        } else if (ctaAction == "CLAIM" || banner.claimableCount > 0) {
          action = BannerAction.OpenEvent(targetId)
          label =
              if (banner.claimableCount > 0) "Забрать награды (${banner.claimableCount})"
              else "Забрать награды"
        } else {
          action = BannerAction.OpenEvent(targetId)
          label =
              banner.cta?.takeIf { it.action == "OPEN_EVENT" }?.label?.takeIf { it.isNotBlank() }
                  ?: "Открыть"
        }
        // Joining needs the server, so it is blocked while offline.
        val needsNetwork = action is BannerAction.Join && isOffline
        // A non-positive total gives 0 progress instead of dividing by zero.
        val progress =
            if (banner.total <= 0) 0f
            else (banner.done.toFloat() / banner.total).coerceIn(0f, 1f)
        HomeBannerUi(
            HomeBannerKind.EVENT,
            banner.id,
            banner.title,
            banner.subtitle,
            banner.imageUrl,
            ArtRegistry.eventBanner(banner.imageKey),
            stateText(banner.state, banner.startsAt, banner.endDateLabel, banner.claimUntil, eventZone),
            if (banner.total > 0) "Задания ${banner.done}/${banner.total}" else null,
            progress,
            banner.done,
            banner.total,
            banner.isDone,
            if (banner.isDone) "Все задания выполнены" else null,
            false,
            banner.rewards,
            banner.rewardXp,
            action,
            label,
            !needsNetwork && !isJoining,
            if (needsNetwork) "Нужна сеть" else null,
            isJoining,
        )
      }
      HomeBannerKind.CHAPTER -> {
        val completed = banner.isChapterCompleted
        val cta = banner.cta
        // Chapter ids look like "ch<number>".
        val chapterNumber =
            Regex("^ch(\\d+)$", RegexOption.IGNORE_CASE)
                .find(banner.id.trim())
                ?.groupValues
                ?.get(1)
                ?.toIntOrNull()
        val title =
            chapterNumber?.let { StoryMapper.chapterTitle(it, banner.title) } ?: banner.title
        // A quest target is taken only from an OPEN_QUEST CTA. Any other action falls through to
        // the quests list.
        val questTarget = cta?.takeIf { it.action == "OPEN_QUEST" }?.targetId
        val action: BannerAction
        val ctaLabel: String
        if (completed) {
          action = BannerAction.OpenJournal(banner.id)
          ctaLabel = "Журнал"
        } else if (questTarget != null) {
          // The next quest's title is used only when its id matches the CTA target.
          val nextTitle =
              next?.takeIf { it.id == questTarget }?.title?.takeIf { it.isNotBlank() }
          ctaLabel =
              nextTitle?.let { "Продолжить: $it" }
                  ?: cta.label?.takeIf { it.isNotBlank() }
                  ?: "Продолжить"
          action = BannerAction.OpenQuest(questTarget)
        } else {
          action = BannerAction.OpenQuests
          ctaLabel = cta?.label?.takeIf { it.isNotBlank() } ?: "К квестам"
        }
        // A completed chapter always shows full progress, whatever done and total say.
        val progress =
            if (completed) 1f
            else if (banner.total <= 0) 0f
            else (banner.done.toFloat() / banner.total).coerceIn(0f, 1f)
        HomeBannerUi(
            HomeBannerKind.CHAPTER,
            banner.id,
            title,
            banner.subtitle,
            banner.imageUrl,
            ArtRegistry.chapterBanner(banner.imageKey, completed),
            if (completed) "Глава пройдена" else null,
            if (banner.total > 0) "Основная линия ${banner.done}/${banner.total}" else null,
            progress,
            banner.done,
            banner.total,
            completed,
            if (completed) "Глава пройдена" else null,
            completed,
            banner.rewards,
            banner.rewardXp,
            action,
            ctaLabel,
            true,
            null,
            false,
        )
      }
    }
  }

  /**
   * Builds today's activity summary and pending-workout note. It returns null only when there is
   * nothing to count and nothing is pending.
   */
  private fun HomeViewModel.Sources.buildToday(
      now: Instant,
      zone: ZoneId,
      isOffline: Boolean,
      needsUpdate: Boolean,
  ): TodayUi? {
    val pendingCount = pending.size
    // The day's own reset time is preferred, with the energy reset as a fallback.
    val resetsAt = snapshot?.day?.resetsAt ?: snapshot?.energy?.resetsAt
    // Server totals only count while their day has not been reset yet.
    val serverToday = snapshot?.today?.takeIf { resetsAt == null || now.isBefore(resetsAt) }

    val (dayStart, dayEnd) =
        if (serverToday == null || resetsAt == null) {
          // Without usable server totals the window is the calendar day in the first valid,
          // non-blank zone id, snapshot first, then local data, then the caller's zone. Ids that
          // fail to parse are skipped.
          val dayZone =
              listOfNotNull(snapshot?.day?.timeZone, local?.timeZone).firstNotNullOfOrNull { tz ->
                tz.takeIf { it.isNotBlank() }?.let { runCatching { ZoneId.of(it) }.getOrNull() }
              } ?: zone
          val start = now.atZone(dayZone).toLocalDate().atStartOfDay(dayZone)
          start.toInstant().toEpochMilli() to start.plusDays(1L).toInstant().toEpochMilli()
        } else {
          resetsAt.toEpochMilli() - DAY_MS to resetsAt.toEpochMilli()
        }

    val todays = recent.filter { dayStart <= it.timestamp && it.timestamp < dayEnd }
    val synced = todays.filter { it.synced }
    val unsynced = todays.filter { !it.synced }

    val withSynced =
        if (serverToday != null) {
          // Synced workouts newer than the snapshot are not in the server totals yet.
          val fetchedAt = snapshot?.fetchedAt ?: 0L
          // Only workouts strictly after fetchedAt are added. One at exactly fetchedAt is treated
          // as already counted by the server.
          val fresh = synced.filter { it.timestamp > fetchedAt }
          serverToday.copy(
              activities = serverToday.activities + fresh.size,
              xp = serverToday.xp + fresh.sumOf { it.earnedXp },
              minutes = serverToday.minutes + fresh.sumOf { it.durationMin },
          )
        } else if (synced.isEmpty() && unsynced.isEmpty() && snapshot == null) {
          null
        } else {
          // Built from synced workouts only. The second value counts synced workouts with positive
          // earned XP.
          HomeToday(
              synced.size,
              synced.count { it.earnedXp > 0 },
              synced.sumOf { it.earnedXp },
              synced.sumOf { it.durationMin },
          )
        }
    // Unsynced workouts add activities and minutes but no XP.
    val withPending =
        withSynced?.copy(
            activities = withSynced.activities + unsynced.size,
            minutes = withSynced.minutes + unsynced.sumOf { it.durationMin },
        )

    // The note appears only when the numbers come from the phone, not from server totals.
    val offlineNote =
        if (serverToday == null && isOffline && withPending != null) "Нет связи — по данным телефона"
        else null

    if (withPending == null && pendingCount == 0) return null

    val summary =
        if (withPending != null && withPending.activities != 0) {
          // Minutes and XP are appended only when positive.
          buildString {
            append("Сегодня: " + FormatUtils.int(withPending.activities) + " ")
            append(
                QuestLabels.plural(
                    withPending.activities, "тренировка", "тренировки", "тренировок"))
            if (withPending.minutes > 0) {
              append(" · " + FormatUtils.int(withPending.minutes) + " мин")
            }
            if (withPending.xp > 0) {
              append(" · " + FormatUtils.xpGain(withPending.xp))
            }
          }
        } else "Сегодня тренировок ещё не было"

    // This counts every pending workout, not only today's, so it can appear even when the summary
    // says there were none today.
    val pendingText =
        if (pendingCount > 0) {
          val noun = QuestLabels.plural(pendingCount, "тренировка", "тренировки", "тренировок")
          val verb = QuestLabels.plural(pendingCount, "ждёт", "ждут", "ждут")
          val count = FormatUtils.int(pendingCount)
          // When an update is required, pending workouts are described as waiting for the app
          // update rather than for sending.
          val reason = if (needsUpdate) " обновления приложения" else " отправки"
          "$count $noun $verb$reason"
        } else null

    return TodayUi(summary, pendingText, offlineNote)
  }
}

/** Bundles the account sources into one value. */
internal suspend fun combineAccount(
    user: User?,
    profile: ServerProfile?,
    count: Int?,
): Triple<User?, ServerProfile?, Int?> = Triple(user, profile, count)
