// Stand-in for the app's own backend (the game's server), which can't be had here: accounts and
// tokens, profile and settings, activities and their history, achievements, reports, device
// tokens, analytics and crash reports, and the public endpoints (leaderboard, legal, app config).
package backend

import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

internal fun BackendStandIn.accountRoutes(r: Router) {
    // ── Auth (AuthApi; refresh also from AuthInterceptor) ──
    r.post("/api/auth/register", Auth.NONE) { c ->
        val email = c.body.s("email")?.trim().orEmpty()
        val password = c.body.s("password").orEmpty()
        val username = c.body.s("username")?.trim().orEmpty()
        if (!email.contains('@')) throw ApiFail(422, "VALIDATION_ERROR", "Некорректный email", field = "email")
        if (password.isEmpty()) throw ApiFail(422, "VALIDATION_ERROR", "Введите пароль", field = "password")
        if (username.isEmpty()) throw ApiFail(422, "VALIDATION_ERROR", "Введите имя пользователя", field = "username")
        if (userId(email) != null) throw ApiFail(409, "EMAIL_TAKEN", "Этот email уже занят")
        if (users.values.any { it.username.equals(username, true) }) throw ApiFail(409, "USERNAME_TAKEN", "Это имя пользователя уже занято")
        val u = addUser(email, password, username, c.body.s("character_class") ?: "NOT_SELECTED")
        for (k in listOf("pdn_consent", "analytics_consent", "leaderboard_consent")) u.consents[k] = c.body.b(k) == true
        applyZone(u, c.headers)
        mapOf("tokens" to issueTokens(u), "user" to profile(u))
    }
    r.post("/api/auth/login", Auth.NONE) { c ->
        val u = users.values.firstOrNull { it.email.equals(c.body.s("email")?.trim(), true) && it.password == c.body.s("password") }
            ?: throw ApiFail(401, "INVALID_CREDENTIALS", "Неверный email или пароль")
        mapOf("tokens" to issueTokens(u), "user" to profile(u), "sync_data" to mapOf(
            "profile_blob" to u.blob("profile_blob"), "settings_blob" to u.blob("settings_blob")))
    }
    r.post("/api/auth/refresh", Auth.NONE) { c -> refresh(c.body.s("refresh_token")) }
    r.post("/api/auth/logout", Auth.NONE) { c -> revoke(c.body.s("refresh_token")); mapOf("logged_out" to true) }

    // ── Profile and settings (UserApi) ──
    r.get("/api/user/profile") { c -> profile(c.me) }
    r.patch("/api/user/profile") { c ->
        val u = c.me
        val ignored = ArrayList<String>()
        c.body.o("profile_blob")?.let { p ->
            p.s("username")?.trim()?.takeIf { it.isNotEmpty() }?.let { name ->
                if (users.values.any { it !== u && it.username.equals(name, true) }) {
                    throw ApiFail(409, "USERNAME_TAKEN", "Это имя пользователя уже занято")
                }
                u.username = name
            }
            p.s("character_class")?.takeIf { it.isNotBlank() }?.let { u.characterClass = it; u.classSelected = true }
        }
        for ((key, value) in c.body.entrySet()) {
            if (value.isJsonObject) merge(u.blob(key), value.asJsonObject) else ignored += key
        }
        mapOf("updated_at" to iso(now()), "energy" to energy(u), "cosmetics" to cosmetics(u),
            "class_selected" to u.classSelected, "quests_changed" to false, "details" to mapOf("ignored" to ignored))
    }
    r.post("/api/user/report") { c ->
        val target = c.body.s("user_id")?.let { users[it] }
            ?: users.values.firstOrNull { it.username.equals(c.body.s("username")?.trim(), true) }
            ?: throw ApiFail(404, "USER_NOT_FOUND", "Игрок не найден")
        recordedReports += mapOf("reporter" to c.me.id, "user_id" to target.id, "username" to target.username,
            "reason" to c.body.s("reason"), "source" to c.body.s("source"))
        mapOf("reported" to true)
    }
    r.delete("/api/user/account") { c ->
        val u = c.me
        if (c.body.s("password") != u.password) throw ApiFail(403, "INVALID_PASSWORD", "Неверный пароль")
        dropSessions(u)
        users.remove(u.id)
        friendships.removeIf { it.a == u.id || it.b == u.id }
        requests.removeIf { it.from == u.id || it.to == u.id }
        blocks.removeIf { it.first == u.id || it.second == u.id }
        feed.removeIf { it.userId == u.id }
        feed.forEach { it.respects.remove(u.id) }
        mapOf("deleted" to true)
    }

    // ── Activities (ActivityApi) ──
    r.post("/api/activity/preview") { c ->
        val u = c.me
        val award = award(u, c.body, now())
        val spent = energy(u)["spent_today"] as Int
        val cost = minutesOf(c.body).coerceAtMost(ENERGY_MAX)
        mapOf("estimated_xp" to award.xp, "estimated_stats_delta" to decimals(award.stats),
            "daily_xp_remaining" to (DAILY_XP_CAP - u.todays().sumOf { it.xp }).coerceAtLeast(0), "flags" to award.flags,
            "energy" to mapOf("cost" to cost, "remaining_after" to (ENERGY_MAX - spent - cost).coerceAtLeast(0),
                "max" to ENERGY_MAX, "red_zone" to (spent + cost > ENERGY_MAX)))
    }
    r.post("/api/activity") { c ->
        val u = c.me
        val a = record(u, c.body, null) ?: throw ApiFail(422, "VALIDATION_ERROR", "Укажите тип тренировки и длительность или число повторений")
        mapOf("xp_awarded" to a.xp, "stats_delta" to decimals(a.stats),
            "penalty_info" to mapOf("factor" to 1.0, "reason" to "", "message" to ""),
            "new_user_state" to userState(u), "new_achievements" to drainAchievements(u), "quests_changed" to true,
            "items_awarded" to emptyList<Any>())
    }
    r.post("/api/activity/batch") { c ->
        val u = c.me
        val results = c.body.objects("activities").map { dto ->
            val tempId = dto.s("temp_id").orEmpty()
            val a = u.activities.firstOrNull { tempId.isNotEmpty() && it.clientId == tempId } ?: record(u, dto, tempId)
            if (a == null) mapOf("temp_id" to tempId, "status" to "rejected", "xp" to 0, "penalty" to 0.0,
                "error_message" to "Укажите тип тренировки и длительность или число повторений", "penalty_reason" to "INVALID_DATA")
            else mapOf("temp_id" to tempId, "status" to "success", "xp" to a.xp, "penalty" to 1.0, "penalty_reason" to "NONE")
        }
        mapOf("processed_count" to results.count { it["status"] == "success" }, "total_xp_awarded" to results.sumOf { it["xp"] as Int },
            "results" to results, "new_user_state" to userState(u), "new_achievements" to drainAchievements(u),
            "quests_changed" to true, "items_awarded" to emptyList<Any>())
    }

    // ── Activity history (UserApi) ──
    r.get("/api/user/activities/summary") { c ->
        val u = c.me
        val list = filtered(u, c)
        val group = c.q("group")?.lowercase()
        fun bucket(d: LocalDate) = when (group) {
            "week" -> d.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)); "month" -> d.withDayOfMonth(1); else -> d
        }
        fun sums(xs: List<Activity>) = mapOf("activities" to xs.size, "minutes" to xs.sumOf { it.minutes }.toDouble(),
            "repetitions" to xs.sumOf { it.repetitions ?: 0 }, "xp" to xs.sumOf { it.xp })
        mapOf("range" to mapOf("from" to c.q("from"), "to" to c.q("to")),
            "totals" to sums(list) + mapOf("rewarded_activities" to list.count { it.xp > 0 },
                "active_days" to list.map { it.localDate }.distinct().size),
            "by_type" to list.groupBy { it.type }.map { (type, xs) ->
                sums(xs) + mapOf("type" to type, "last_performed_at" to iso(xs.maxOf { it.performedAt }))
            },
            "by_day" to list.groupBy { bucket(it.localDate) }.toSortedMap()
                .map { (d, xs) -> sums(xs) + mapOf("local_date" to d.toString()) })
    }
    r.get("/api/user/activities/{ref}") { c ->
        val a = c.me.activities.firstOrNull { it.id == c.params[0] || it.clientId == c.params[0] }
            ?: throw ApiFail(404, "ACTIVITY_NOT_FOUND", "Тренировка не найдена")
        val local = a.performedAt.atZone(a.zone)
        activityItem(a) + mapOf("note" to a.note, "stats_delta" to decimals(a.stats),
            "local_time" to local.toLocalTime().withNano(0).toString().take(5),
            "utc_offset_min" to local.offset.totalSeconds / 60, "energy" to mapOf("spent" to a.energy),
            "calc" to mapOf("formula_version" to "stand-in", "credited_minutes" to a.minutes.toDouble(), "flags" to a.flags))
    }
    r.get("/api/user/activities") { c ->
        val list = filtered(c.me, c)
        val offset = c.q("cursor")?.toIntOrNull() ?: 0
        val limit = c.qInt("limit") ?: 20
        val page = list.drop(offset).take(limit)
        val more = offset + page.size < list.size
        mapOf("items" to page.map(::activityItem), "next_cursor" to (offset + page.size).toString().takeIf { more }, "has_more" to more)
    }
    r.get("/api/user/history") { c ->
        val list = c.me.activities.sortedByDescending { it.performedAt }
        mapOf("items" to list.drop(c.qInt("offset") ?: 0).take(c.qInt("limit") ?: 20).map { a ->
            mapOf("id" to a.id, "type" to a.type, "xp_earned" to a.xp, "created_at" to iso(a.performedAt),
                "details" to mapOf("duration_min" to a.durationMin, "duration_sec" to a.durationSec,
                    "repetitions" to a.repetitions, "rpe" to a.rpe, "note" to a.note,
                    "stats_delta" to decimals(a.stats)))
        })
    }

    // ── Achievements (UserApi) ──
    r.get("/api/user/achievements/recent") { c ->
        val u = c.me
        mapOf("achievements" to u.unlocked.entries.sortedByDescending { it.value }.take(c.qInt("limit") ?: 5)
            .map { userAchievement(u, it.key) }, "unseen_count" to u.unlocked.keys.count { it !in u.seen })
    }
    r.get("/api/user/achievements") { c ->
        val u = c.me
        val hidden = achievements.values.filter { it["is_hidden"] == true }.map { it["id"] as String }
        mapOf("achievements" to achievements.keys.map { userAchievement(u, it) }, "unlocked_count" to u.unlocked.size,
            "total_count" to achievements.size, "hidden_total_count" to hidden.size,
            "hidden_locked_count" to hidden.count { it !in u.unlocked }, "unseen_count" to u.unlocked.keys.count { it !in u.seen },
            "categories" to achievements.values.map { it["category"] }.distinct().map { mapOf("id" to it, "title" to it) },
            "rarity_computed_at" to iso(now()))
    }

    // ── Notifications, analytics, crashes ──
    r.post("/api/notifications/device-token") { c ->
        recordedTokens += mapOf("user_id" to c.me.id, "token" to c.body.s("token"),
            "platform" to c.body.s("platform"), "provider" to c.body.s("provider"))
        mapOf("registered" to true)
    }
    r.post("/api/analytics/events", Auth.OPTIONAL) { c ->
        val events = c.body.objects("events")
        for (e in events) {
            recordedAnalytics += gson.fromJson(e, Map::class.java).mapKeys { it.key as String } + mapOf(
                "user_id" to c.user?.id, "app_version" to c.body.s("app_version"), "platform" to c.body.s("platform"))
        }
        mapOf("accepted" to events.size)
    }
    r.post("/api/analytics/crash", Auth.OPTIONAL) { c ->
        recordedCrashes += gson.fromJson(c.body, Map::class.java).mapKeys { it.key as String } + mapOf("user_id" to c.user?.id)
        mapOf("accepted" to true)
    }

    // ── Public (PublicApiService; bare bodies, no envelope) ──
    r.get("/api/public/leaderboard", Auth.NONE, raw = true) { c ->
        val from = periodStart(c.q("period"), GAME_ZONE)
        users.values.filter(::onPublicBoard).map { it to it.xpSince(from) }.sortedByDescending { it.second }
            .take(c.qInt("limit") ?: 100).mapIndexed { i, (u, score) ->
                mapOf("rank" to i + 1, "username" to u.username, "character_class" to u.characterClass,
                    "level" to u.level(), "score" to score)
            }
    }
    r.get("/api/public/achievements/rarest", Auth.NONE, raw = true) { c ->
        achievements.keys.map { id -> achievement(id) + mapOf("unlock_count" to users.values.count { id in it.unlocked },
            "total_users" to users.size) }.sortedBy { it["rarity_percent"] as Double }.take(c.qInt("limit") ?: 50)
            .map { it + mapOf("unlock_rate_percent" to it["rarity_percent"], "icon_url" to (it["icon_url"] ?: "")) }
    }
    r.get("/api/public/legal/versions", Auth.NONE, raw = true) { legal.mapValues { it.value["version"] } }
    r.get("/api/public/legal/{slug}", Auth.NONE, raw = true) { c ->
        legal[c.params[0]] ?: throw ApiFail(404, "NOT_FOUND", "Документ не найден")
    }
    r.get("/api/public/app-config", Auth.NONE, raw = true) { c ->
        updateInfo() + mapOf("status" to updateStatus(c.headers.getFirst("X-App-Version-Code")?.trim()?.toIntOrNull()),
            "server_time" to iso(now()), "game_time_zone" to GAME_ZONE.id)
    }
}

private fun merge(into: JsonObject, patch: JsonObject) {
    for ((k, v) in patch.entrySet()) if (v.isJsonNull) into.remove(k) else into.add(k, v)
}

private fun minutesOf(dto: JsonObject) = dto.i("duration_min") ?: dto.i("duration_sec")?.let { (it + 59) / 60 } ?: 0

/** XP for an activity: a minute or two repetitions earn one point, at least one in all. */
private fun xpFor(dto: JsonObject) = (minutesOf(dto) + (dto.i("repetitions") ?: 0) / 2).coerceAtLeast(1)

private class Award(val xp: Int, val flags: List<String>, val stats: Map<String, Double>)

/**
 * The server's answer to a workout performed [at], for the preview, the record routes and the
 * detail's calc: no energy left that day before it → 0 XP (EXHAUSTED); performed more than 3 days
 * before it reached the server → 0 XP (TOO_OLD); it takes the day past the energy max → RED_ZONE;
 * the XP is cut to what is left of the day's cap.
 */
private fun World.award(u: User, dto: JsonObject, at: Instant): Award {
    val day = u.activities.filter { it.localDate == at.atZone(u.zone).toLocalDate() }
    val spent = day.sumOf { it.energy }
    val flags = listOfNotNull("EXHAUSTED".takeIf { spent >= ENERGY_MAX },
        "TOO_OLD".takeIf { at.isBefore(now().minus(Duration.ofDays(3))) },
        "RED_ZONE".takeIf { spent < ENERGY_MAX && spent + minutesOf(dto) > ENERGY_MAX })
    val left = (DAILY_XP_CAP - day.sumOf { it.xp }).coerceAtLeast(0)
    val xp = if ("EXHAUSTED" in flags || "TOO_OLD" in flags) 0 else xpFor(dto).coerceAtMost(left)
    return Award(xp, flags, statsDelta(u, xp))
}

/**
 * Stores a sent activity and moves the quests it counts for: a milestone it passes is reached, and
 * an auto-claim quest it completes is claimed. Null when it can't be taken.
 */
private fun World.record(u: User, dto: JsonObject, tempId: String?): Activity? {
    val type = dto.s("type")?.takeIf { it.isNotBlank() } ?: return null
    if (minutesOf(dto) <= 0 && (dto.i("repetitions") ?: 0) <= 0) return null
    val at = runCatching { Instant.parse(dto.s("client_timestamp")) }.getOrNull() ?: now()
    val award = award(u, dto, at)
    val a = Activity("a${newId()}", tempId, type, dto.i("duration_min"), dto.i("duration_sec"), dto.i("repetitions"),
        dto.i("rpe"), dto.s("note"), at, now(), u.zone, award.xp, award.flags, award.stats)
    u.activities += a
    addXp(u, a.xp)
    for (t in u.visibleQuests()) {
        val s = u.quest(t)
        if (s.status != "IN_PROGRESS" || (t.activityTypes.isNotEmpty() && type !in t.activityTypes)) continue
        val before = s.current
        s.current += a.amount(t.unit)
        milestones(t).filter { milestoneAt(it) in before + 1..s.current }.forEach { reachMilestone(u, t, it) }
        if (s.current >= t.target) { s.status = "READY_TO_CLAIM"; s.completedAt = now() }
        if (s.status == "READY_TO_CLAIM" && t.extra["auto_claim"] == true) autoClaim(u, t)
    }
    for ((id, rule) in achievementRules) {
        if (rule.activityTypes.isEmpty() || type !in rule.activityTypes || id in u.unlocked) continue
        val progress = (u.achievementProgress[id] ?: rule.progress) + a.amount(rule.unit)
        u.achievementProgress[id] = progress
        if (progress >= rule.target) unlockAchievement(u.id, id)
    }
    return a
}

/** A MILESTONE notification for [m], with its item granted as a claim grants. */
private fun World.reachMilestone(u: User, t: QuestTemplate, m: Map<*, *>) {
    val itemId = (m["item"] as? Map<*, *>)?.get("item_id") as? String
    itemId?.let { grant(u, it, 1, mapOf("kind" to "QUEST", "ref" to t.id, "title" to t.title)) }
    u.notifications += mapOf("id" to newId(), "kind" to "MILESTONE", "created_at" to iso(now()),
        "quest" to mapOf("template_id" to t.id, "title" to t.title),
        "milestone" to mapOf("at" to milestoneAt(m), "title" to m["title"], "text" to m["text"]),
        "items" to listOfNotNull(itemId?.let { itemRef(it, 1, u) }))
}

/** Claims a quest that a workout completed as the claim route does, and a CLAIM notification tells the app. */
private fun World.autoClaim(u: User, t: QuestTemplate) {
    // Taken first, so this notification comes before the event completion that the claim may bring.
    val id = newId()
    val claim = claimQuest(u, t, "AUTO").first
    u.notifications += mapOf("id" to id, "kind" to "CLAIM", "created_at" to iso(now()), "source" to "AUTO",
        "claim_id" to claim.id, "quest" to mapOf("template_id" to t.id, "title" to t.title, "category" to t.category),
        "xp_awarded" to t.xp, "items" to t.rewardItems.map { itemRef(it, 1, u) }, "completion" to t.extra["completion"])
}

/** What an activity adds to a quest or an achievement counted in [unit]. */
private fun Activity.amount(unit: String) =
    when (unit.lowercase()) { "min", "minutes" -> minutes; "reps" -> repetitions ?: 0; "xp" -> xp; else -> 1 }

private fun World.filtered(u: User, c: Call): List<Activity> {
    val from = c.q("from")?.let(LocalDate::parse)
    val to = c.q("to")?.let(LocalDate::parse)
    val types = c.qAll("type")
    return u.activities.filter { a ->
        (from == null || !a.localDate.isBefore(from)) && (to == null || !a.localDate.isAfter(to)) &&
            (types.isEmpty() || a.type in types) && (c.q("rewarded_only") != "true" || a.xp > 0)
    }.sortedByDescending { it.performedAt }
}

private fun World.userAchievement(u: User, id: String): Map<String, Any?> {
    val at = u.unlocked[id]
    val rule = achievementRules.getValue(id)
    return achievement(id) + mapOf("is_unlocked" to (at != null), "unlocked_at" to iso(at),
        "progress" to if (at != null) rule.target else u.achievementProgress[id] ?: rule.progress,
        "target" to rule.target, "is_new" to (at != null && id !in u.seen))
}

/** On the public board: the privacy setting when the app sent one, else the sign-up consent. */
private fun onPublicBoard(u: User): Boolean {
    val visibility = u.blob("settings_blob").o("privacy")?.s("activity_stats")
    return visibility?.equals("PUBLIC", true) ?: (u.consents["leaderboard_consent"] == true)
}
