// Stand-in for the app's own backend (the game's server), which can't be had here: friends,
// friend codes, requests, blocks, privacy and consent, the friends' leaderboard and profiles, and
// the feed with its respects (SocialApi).
package backend

import java.time.Instant

internal fun BackendStandIn.socialRoutes(r: Router) {
    r.get("/api/friends/lookup") { c ->
        val me = c.me
        val code = normalizeCode(c.q("code"))
        val u = users.values.firstOrNull { it.friendCode == code && it.friendsConsent && !blocked(me, it) }
            ?: throw ApiFail(404, "FRIEND_CODE_NOT_FOUND", "Игрок с таким кодом не найден")
        mapOf("user_id" to u.id, "username" to u.username, "character_class" to u.characterClass, "relation" to relation(me, u))
    }
    r.get("/api/friends/me") { c ->
        val me = c.me
        codeOf(me) + mapOf("user_id" to me.id, "username" to me.username, "privacy" to me.privacy.toMap(),
            "consent" to mapOf("doc_slug" to CONSENT_DOC, "granted" to me.friendsConsent,
                "accepted_version" to if (me.friendsConsent) consentVersion() else null,
                "current_version" to consentVersion()),
            "counts" to mapOf("friends" to friendsOf(me).size, "incoming" to requests.count { it.to == me.id },
                "outgoing" to requests.count { it.from == me.id }),
            "limits" to mapOf("max_friends" to 100, "max_outgoing" to 20))
    }
    r.post("/api/friends/code/regenerate") { c ->
        val me = c.me
        needConsent(me, false)
        me.friendCode = null
        setConsent(me, true)
        codeOf(me)
    }
    r.patch("/api/friends/privacy") { c ->
        val me = c.me
        for (k in me.privacy.keys.toList()) c.body.b(k)?.let { me.privacy[k] = it }
        me.privacy.toMap()
    }
    r.post("/api/friends/consent") { c ->
        val me = c.me
        val granted = c.body.b("granted") == true
        var removed: Map<String, Int>? = null
        if (!granted && me.friendsConsent) {
            val mine = feed.filter { it.userId == me.id }
            removed = mapOf("friends" to friendsOf(me).size, "requests" to requests.count { it.from == me.id || it.to == me.id },
                "feed_events" to mine.size, "reactions" to feed.count { me.id in it.respects })
            friendships.removeIf { it.a == me.id || it.b == me.id }
            requests.removeIf { it.from == me.id || it.to == me.id }
            feed.removeAll(mine.toSet())
            feed.forEach { it.respects.remove(me.id) }
        }
        setConsent(me, granted)
        mapOf("granted" to granted, "friend_code" to me.friendCode.takeIf { granted }, "removed" to removed)
    }

    // ── Friends and requests ──
    r.get("/api/friends") { c ->
        val me = c.me
        val list = friendsOf(me).map { friend(me, it) }
        mapOf("count" to list.size, "friends" to list)
    }
    r.delete("/api/friends/users/{userId}") { c ->
        val f = friendship(c.me.id, c.params[0]) ?: throw ApiFail(404, "NOT_FRIENDS", "Вы не друзья")
        friendships.remove(f)
        mapOf("result" to "REMOVED")
    }
    r.get("/api/friends/users/{userId}") { c -> friendProfile(c.me, c.params[0]) }
    r.get("/api/friends/requests") { c ->
        val me = c.me
        mapOf("incoming" to requests.filter { it.to == me.id }.map { request(it, "INCOMING", it.from) },
            "outgoing" to requests.filter { it.from == me.id }.map { request(it, "OUTGOING", it.to) })
    }
    r.post("/api/friends/requests") { c ->
        val me = c.me
        needConsent(me, c.body.b("consent"))
        val code = c.body.s("code")?.takeIf { it.isNotBlank() }?.let(::normalizeCode)
        val nickname = c.body.s("nickname")?.trim()
        val target = (if (code != null) users.values.firstOrNull { it.friendCode == code }
            else users.values.firstOrNull { it.username.equals(nickname, true) })
            ?.takeIf { it.friendsConsent && !blocked(me, it) } ?: throw ApiFail(404, "USER_NOT_FOUND", "Игрок не найден")
        if (target === me) throw ApiFail(409, "CANNOT_ADD_SELF", "Нельзя добавить в друзья самого себя")
        if (code == null && target.privacy["requests_code_only"] == true) throw ApiFail(403, "REQUESTS_CODE_ONLY", "Этот игрок принимает заявки только по коду")
        val incoming = requests.firstOrNull { it.from == target.id && it.to == me.id }
        val outgoing = requests.firstOrNull { it.from == me.id && it.to == target.id }
        val out = when {
            friendship(me.id, target.id) != null -> mapOf("result" to "ALREADY_FRIENDS", "friend" to friend(me, target))
            outgoing != null -> mapOf("result" to "ALREADY_PENDING", "request" to request(outgoing, "OUTGOING", target.id))
            incoming != null -> mapOf("result" to "ACCEPTED", "friend" to befriend(me, incoming))
            else -> {
                val req = FriendRequest("r${newId()}", me.id, target.id, c.body.s("source"), now())
                requests += req
                mapOf("result" to "SENT", "request" to request(req, "OUTGOING", target.id))
            }
        }
        out + mapOf("new_achievements" to drainAchievements(me))
    }
    r.post("/api/friends/requests/decline-all") { c ->
        val me = c.me
        val count = requests.count { it.to == me.id }
        requests.removeIf { it.to == me.id }
        mapOf("result" to "DECLINED", "count" to count)
    }
    r.delete("/api/friends/requests/{requestId}") { c ->
        requests.firstOrNull { it.id == c.params[0] && it.from == c.me.id }?.let { requests.remove(it) }
            ?: throw ApiFail(404, "REQUEST_NOT_FOUND", "Заявка не найдена")
        mapOf("result" to "CANCELLED")
    }
    r.post("/api/friends/requests/{requestId}/accept") { c ->
        val me = c.me
        val req = incoming(me, c.params[0])
        needConsent(me, c.body.b("consent"))
        mapOf("result" to "ACCEPTED", "friend" to befriend(me, req), "new_achievements" to drainAchievements(me))
    }
    r.post("/api/friends/requests/{requestId}/decline") { c ->
        val me = c.me
        val req = incoming(me, c.params[0])
        requests.remove(req)
        val block = c.body.b("block") == true
        if (block) block(me, user(req.from))
        mapOf("result" to "DECLINED", "blocked" to block)
    }

    // ── Blocks ──
    r.get("/api/friends/blocks") { c ->
        mapOf("blocked" to blocks.filter { it.first == c.me.id }.map { (_, id, at) ->
            mapOf("user_id" to id, "username" to users[id]?.username, "blocked_at" to iso(at))
        })
    }
    r.post("/api/friends/blocks") { c ->
        block(c.me, users[c.body.s("user_id")] ?: throw ApiFail(404, "USER_NOT_FOUND", "Игрок не найден"))
        mapOf("result" to "BLOCKED")
    }
    r.delete("/api/friends/blocks/{userId}") { c ->
        if (!blocks.removeIf { it.first == c.me.id && it.second == c.params[0] }) throw ApiFail(404, "NOT_BLOCKED", "Игрок не заблокирован")
        mapOf("result" to "UNBLOCKED")
    }

    // ── Leaderboard ──
    r.get("/api/friends/leaderboard") { c ->
        val me = c.me
        val period = c.q("period") ?: "week"
        val start = periodStart(period, me.zone)
        val end = start?.let {
            val d = it.atZone(me.zone)
            (if (period.startsWith("month")) d.plusMonths(1) else d.plusWeeks(1)).toInstant()
        }
        val rows = (friendsOf(me) + me).map { it to it.xpSince(start) }.sortedByDescending { it.second }
            .mapIndexed { i, (u, score) -> card(u) + mapOf("rank" to i + 1, "is_me" to (u === me), "score" to score) }
        mapOf("period" to period, "time_zone" to me.zone.id, "period_start" to iso(start), "period_end" to iso(end),
            "my_rank" to rows.first { it["is_me"] == true }["rank"], "entries" to rows)
    }

    // ── Feed ──
    r.get("/api/feed") { c ->
        val me = c.me
        val circle = friendsOf(me).map { it.id }.toSet() + me.id
        val before = c.q("before_id")?.toLongOrNull()
        val limit = c.qInt("limit") ?: 20
        val list = feed.filter { it.userId in circle && (before == null || it.id < before) }.sortedByDescending { it.id }
        val page = list.take(limit)
        mapOf("items" to page.map { e ->
            val actor = user(e.userId)
            mapOf("id" to e.id, "kind" to e.kind, "created_date" to e.at.atZone(me.zone).toLocalDate().toString(),
                "created_at" to iso(e.at), "actor" to card(actor) + mapOf("is_me" to (actor === me)), "payload" to e.payload,
                "respect_count" to e.respects.size, "respected_by_me" to (me.id in e.respects), "can_respect" to (actor !== me))
        }, "next_before_id" to page.lastOrNull()?.id?.takeIf { list.size > limit })
    }
    r.post("/api/feed/{eventId}/respect") { c ->
        val me = c.me
        val e = feed.firstOrNull { it.id == c.params[0].toLongOrNull() && friendship(me.id, it.userId) != null }
            ?: throw ApiFail(404, "FEED_EVENT_NOT_FOUND", "Запись ленты не найдена")
        val created = e.respects.add(me.id)
        mapOf("created" to created, "respect_count" to e.respects.size, "respected_by_me" to true, "new_achievements" to drainAchievements(me))
    }
}

private const val CONSENT_DOC = "friends_consent"

private fun normalizeCode(code: String?) = code.orEmpty().uppercase().filter { it.isLetterOrDigit() }

private fun World.consentVersion() = legal[CONSENT_DOC]?.get("version") as? Int ?: 1

private fun World.codeOf(u: User) = mapOf("friend_code" to u.friendCode,
    "friend_code_display" to u.friendCode?.let { "${it.take(4)}-${it.drop(4)}" },
    "invite_url" to u.friendCode?.let { "https://app.example/f/$it" })

private fun World.needConsent(u: User, given: Boolean?) {
    if (u.friendsConsent) return
    if (given == true) setConsent(u, true) else throw ApiFail(409, "FRIENDS_CONSENT_REQUIRED", "Нужно согласие на раздел «Друзья»")
}

private fun World.blocked(a: User, b: User) =
    blocks.any { (it.first == a.id && it.second == b.id) || (it.first == b.id && it.second == a.id) }

private fun World.relation(me: User, u: User) = when {
    u === me -> "SELF"
    friendship(me.id, u.id) != null -> "FRIEND"
    requests.any { it.from == me.id && it.to == u.id } -> "OUTGOING"
    requests.any { it.from == u.id && it.to == me.id } -> "INCOMING"
    else -> "NONE"
}

private fun World.incoming(me: User, id: String) =
    requests.firstOrNull { it.id == id && it.to == me.id } ?: throw ApiFail(404, "REQUEST_NOT_FOUND", "Заявка не найдена")

private fun World.befriend(me: User, req: FriendRequest): Map<String, Any?> {
    requests.remove(req)
    makeFriends(req.from, req.to)
    return friend(me, user(if (req.from == me.id) req.to else req.from))
}

private fun World.block(me: User, u: User) {
    if (blocks.none { it.first == me.id && it.second == u.id }) blocks += Triple(me.id, u.id, now())
    friendship(me.id, u.id)?.let { friendships.remove(it) }
    requests.removeIf { (it.from == me.id && it.to == u.id) || (it.from == u.id && it.to == me.id) }
}

private fun World.request(req: FriendRequest, direction: String, otherId: String) = mapOf("id" to req.id, "direction" to direction,
    "user" to card(user(otherId)), "source" to req.source, "created_date" to req.at.atZone(GAME_ZONE).toLocalDate().toString())

private fun World.lastSeenDay(u: User) =
    u.lastSeen?.takeIf { u.privacy["show_last_seen"] == true }?.atZone(u.zone)?.toLocalDate()?.toString()

private fun World.friend(me: User, u: User): Map<String, Any?> {
    val f = friendship(me.id, u.id)
    return card(u) + mapOf("friendship_id" to f?.id, "total_xp" to u.totalXp(), "week_xp" to u.xpSince(periodStart("week", u.zone)),
        "friends_since" to f?.since?.atZone(me.zone)?.toLocalDate()?.toString(), "last_seen_day" to lastSeenDay(u))
}

private fun World.friendProfile(me: User, id: String): Map<String, Any?> {
    val u = users[id]?.takeIf { it === me || friendship(me.id, it.id) != null } ?: throw ApiFail(404, "NOT_FRIENDS", "Вы не друзья")
    val visible = u === me || u.privacy["show_achievements"] == true
    val since: Instant? = friendship(me.id, u.id)?.since
    return card(u) + mapOf<String, Any?>(
        "xp" to mapOf("total" to u.totalXp(), "current" to u.totalXp(), "level_start" to levelStart(u.level()),
            "next_level_threshold" to levelStart(u.level() + 1)),
        "stats" to stats(u), "week_xp" to u.xpSince(periodStart("week", u.zone)), "month_xp" to u.xpSince(periodStart("month", u.zone)),
        "friends_since" to since?.atZone(me.zone)?.toLocalDate()?.toString(), "last_seen_day" to lastSeenDay(u),
        "respects_received" to feed.filter { it.userId == u.id }.sumOf { it.respects.size },
        "achievements" to mapOf<String, Any?>("visible" to visible, "unlocked_count" to u.unlocked.size, "total_count" to achievements.size,
            "items" to if (!visible) emptyList<Any>() else u.unlocked.entries.sortedByDescending { it.value }.map { (aid, at) ->
                achievement(aid) + mapOf("unlocked_date" to at.atZone(u.zone).toLocalDate().toString(),
                    "masked" to false)
            }))
}
