// Stand-in for the app's own backend (the game's server), which can't be had here: quests and
// claims, story chapters and journal, events, home, inventory and equips, acks and the inbox.
// Content comes from what tests seed; each player's state from what the app sent.
package backend

internal fun BackendStandIn.gameRoutes(r: Router) {
    // ── Quests and story (QuestApi) ──
    r.get("/api/quests") { c ->
        val u = c.me
        mapOf("quests" to u.visibleQuests().map { questJson(u, it) }, "server_time" to iso(now()), "day" to day(u),
            "notifications" to u.notifications.toList())
    }
    r.get("/api/quests/history") { c ->
        val u = c.me
        val list = u.claims.sortedByDescending { it.at }.filter { cl ->
            val t = questTemplates[cl.questId]
            (c.q("category") == null || t?.category.equals(c.q("category"), true)) &&
                (c.q("chapter") == null || t?.chapterId == c.q("chapter"))
        }
        val offset = c.q("cursor")?.toIntOrNull() ?: 0
        val page = list.drop(offset).take(c.qInt("limit") ?: 20)
        val more = offset + page.size < list.size
        mapOf("items" to page.map { cl ->
            val t = questTemplates[cl.questId]
            mapOf("claim_id" to cl.id, "template_id" to cl.questId, "title" to t?.title, "type" to t?.type, "category" to t?.category,
                "chapter_id" to t?.chapterId, "event_id" to t?.eventId, "local_date" to cl.at.atZone(u.zone).toLocalDate().toString(),
                "claimed_at" to iso(cl.at), "xp_awarded" to cl.xp, "items" to cl.items.map { itemRef(it) }, "source" to cl.source)
        }, "next_cursor" to (offset + page.size).toString().takeIf { more }, "has_more" to more)
    }
    r.post("/api/quests/notifications/ack") { c ->
        val u = c.me
        val ids = c.body.longs("ids").toSet()
        val before = u.notifications.size
        u.notifications.removeIf { (it["id"] as Long) in ids }
        ack(u, "quest_notifications", c)
        mapOf("acknowledged" to before - u.notifications.size)
    }
    r.post("/api/quests/{quest_id}/claim") { c ->
        val u = c.me
        val t = u.visibleQuests().firstOrNull { it.id == c.params[0] } ?: throw ApiFail(404, "QUEST_NOT_FOUND", "Квест не найден")
        val s = u.quest(t)
        if (s.status == "CLAIMED") throw ApiFail(409, "ALREADY_CLAIMED", "Награда за квест уже получена")
        if (s.status != "READY_TO_CLAIM") throw ApiFail(409, "QUEST_NOT_READY", "Квест ещё не выполнен")
        val (claim, eventDone) = claimQuest(u, t, "MANUAL")
        mapOf("xp_awarded" to t.xp, "new_user_state" to userState(u), "new_achievements" to drainAchievements(u),
            "claim_id" to claim.id, "items_awarded" to t.rewardItems.map { itemRef(it, 1, u) }, "completion" to t.extra["completion"],
            "unlocked_quests" to emptyList<Any>(), "auto_claimed" to emptyList<Any>(), "event_completed" to eventDone)
    }
    r.get("/api/story/chapters") { c ->
        val u = c.me
        val list = chapters.values.sortedBy { it["number"] as Int }
        mapOf("chapters" to list.map { chapterJson(u, it) },
            "current_chapter_id" to list.firstOrNull { !chapterDone(u, it["id"] as String) }?.get("id"))
    }
    r.get("/api/story/journal") { c ->
        val u = c.me
        val ch = chapters[c.q("chapter")] ?: throw ApiFail(404, "CHAPTER_NOT_FOUND", "Глава не найдена")
        val quests = questTemplates.values.filter { it.chapterId == ch["id"] }
        val entries = u.claims.filter { cl -> quests.any { it.id == cl.questId } }.sortedBy { it.at }.map { cl ->
            val t = questTemplates.getValue(cl.questId)
            mapOf("template_id" to t.id, "title" to t.title, "category" to t.category, "claimed_at" to iso(cl.at),
                "briefing" to t.extra["briefing"], "completion" to t.extra["completion"], "items" to cl.items.map { itemRef(it) },
                "milestones" to journey(u, t)?.get("milestones"))
        }
        mapOf("chapter" to mapOf("id" to ch["id"], "number" to ch["number"], "title" to ch["title"]),
            "entries" to entries, "remaining_hidden" to quests.size - entries.size)
    }

    // ── Events (EventsApi) ──
    r.get("/api/events/current") { c ->
        mapOf("server_time" to iso(now()), "events" to events.values.filter { eventState(it) != "ENDED" }.map { eventJson(c.me, it) })
    }
    r.get("/api/events/{event_id}") { c -> eventJson(c.me, events[c.params[0]] ?: throw ApiFail(404, "EVENT_NOT_FOUND", "Событие не найдено")) }
    r.post("/api/events/{event_id}/join") { c ->
        val u = c.me
        val e = events[c.params[0]] ?: throw ApiFail(404, "EVENT_NOT_FOUND", "Событие не найдено")
        if (eventState(e) == "ENDED") throw ApiFail(409, "EVENT_ENDED", "Событие уже завершилось")
        val already = e.id in u.joined
        u.joined.putIfAbsent(e.id, now())
        mapOf("already_joined" to already, "event" to eventJson(u, e))
    }

    // ── Home (HomeApi) ──
    r.get("/api/home") { c ->
        val u = c.me
        val todays = u.todays()
        val quests = u.visibleQuests()
        val next = quests.firstOrNull { u.quest(it).status == "READY_TO_CLAIM" }
            ?: quests.firstOrNull { u.quest(it).status == "IN_PROGRESS" }
        val status = updateStatus(c.headers.getFirst("X-App-Version-Code")?.trim()?.toIntOrNull())
        mapOf("server_time" to iso(now()), "day" to day(u),
            "user" to mapOf("id" to u.id, "username" to u.username, "character_class" to u.characterClass,
                "class_selected" to u.classSelected, "level" to u.level(), "cosmetics" to cosmetics(u), "xp" to mapOf("current" to u.totalXp(),
                    "level_start" to levelStart(u.level()), "next_level_threshold" to levelStart(u.level() + 1))),
            "today" to mapOf("activities" to todays.size, "rewarded_activities" to todays.count { it.xp > 0 },
                "xp" to todays.sumOf { it.xp }, "minutes" to todays.sumOf { it.minutes }),
            "energy" to energy(u), "banner" to banner(u),
            "quests" to mapOf("active" to quests.count { u.quest(it).status == "IN_PROGRESS" },
                "ready_to_claim" to quests.count { u.quest(it).status == "READY_TO_CLAIM" },
                "next" to next?.let { questJson(u, it).filterKeys { k -> k in HOME_QUEST_KEYS } }),
            "badges" to mapOf("friend_requests" to requests.count { it.to == u.id },
                "new_items" to u.items.values.count { it.readAt == null }, "unread_notifications" to unreadInbox(u)),
            "app_update" to (updateInfo() + mapOf("status" to status)).takeIf { status != "ok" })
    }

    // ── Inventory (InventoryApi) ──
    r.get("/api/inventory/summary") { c ->
        val u = c.me
        mapOf("total" to u.items.size, "unread_count" to u.items.values.count { it.readAt == null },
            "collections" to collections(u), "cosmetics" to cosmetics(u))
    }
    r.put("/api/inventory/equipped") { c ->
        val u = c.me
        val slots = c.body.o("slots") ?: throw ApiFail(422, "VALIDATION_ERROR", "Не указаны слоты")
        for ((slot, value) in slots.entrySet()) {
            if (slot.uppercase() !in SLOTS) throw ApiFail(422, "VALIDATION_ERROR", "Неизвестный слот $slot")
            val itemId = value.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
            if (itemId == null) { u.equipped.remove(slot.uppercase()); continue }
            if (itemId !in u.items || catalog[itemId]?.get("item_type") != "COSMETIC") {
                throw ApiFail(409, "ITEM_NOT_OWNED", "Этого предмета нет в инвентаре")
            }
            u.equipped.values.removeIf { it == itemId }
            u.equipped[slot.uppercase()] = itemId
        }
        mapOf("equipped" to u.equipped.toMap(), "cosmetics" to cosmetics(u))
    }
    r.post("/api/inventory/read") { c ->
        val u = c.me
        val fresh = c.body.strings("item_ids").mapNotNull { u.items[it] }.filter { it.readAt == null }
        fresh.forEach { it.readAt = now() }
        ack(u, "items_read", c)
        mapOf("updated" to fresh.size, "unread_count" to u.items.values.count { it.readAt == null },
            "new_achievements" to drainAchievements(u))
    }
    r.get("/api/inventory/{item_id}") { c ->
        val u = c.me
        inventoryItem(u, c.params[0]) ?: throw ApiFail(404, "ITEM_NOT_FOUND", "Этого предмета нет в инвентаре")
    }
    r.get("/api/inventory") { c ->
        val u = c.me
        val items = u.items.keys.mapNotNull { inventoryItem(u, it) }.filter {
            (c.q("type") == null || (it["item_type"] as? String).equals(c.q("type"), true)) &&
                (c.q("collection") == null || it["collection"] == c.q("collection"))
        }
        mapOf("items" to items, "collections" to collections(u), "equipped" to u.equipped.toMap(),
            "unread_count" to u.items.values.count { it.readAt == null })
    }

    // ── Achievements seen, inbox (AckApi, NotificationsApi) ──
    r.post("/api/user/achievements/seen") { c ->
        val u = c.me
        val ids = if (c.body.b("all") == true) u.unlocked.keys.toList() else c.body.strings("ids").filter { it in u.unlocked }
        val updated = ids.count { u.seen.add(it) }
        ack(u, "achievements_seen", c)
        mapOf("updated" to updated, "unseen_count" to u.unlocked.keys.count { it !in u.seen })
    }
    r.get("/api/notifications/inbox") { c ->
        val u = c.me
        val list = visibleInbox()
        val offset = c.q("cursor")?.toIntOrNull() ?: 0
        val page = list.drop(offset).take(c.qInt("limit") ?: 20)
        val more = offset + page.size < list.size
        mapOf("items" to page.map { mapOf("id" to it.id, "title" to it.title, "body" to it.body, "target" to it.target,
            "published_at" to iso(it.publishedAt), "expires_at" to iso(it.expiresAt), "read" to (it.id in u.inboxRead)) },
            "next_cursor" to (offset + page.size).toString().takeIf { more }, "has_more" to more, "unread_count" to unreadInbox(u))
    }
    r.post("/api/notifications/inbox/read") { c ->
        val u = c.me
        val ids = if (c.body.b("all") == true) visibleInbox().map { it.id } else c.body.longs("ids")
        val updated = ids.count { id -> inbox.any { it.id == id } && u.inboxRead.add(id) }
        ack(u, "inbox_read", c)
        mapOf("updated" to updated, "unread_count" to unreadInbox(u))
    }
}

private val SLOTS = setOf("FRAME", "TITLE", "BACKGROUND", "BADGE_1", "BADGE_2", "BADGE_3")
private val HOME_QUEST_KEYS = setOf("id", "type", "category", "title", "status", "progress", "unit")

private fun World.ack(u: User, kind: String, c: Call) {
    recordedAcks += mapOf("kind" to kind, "user_id" to u.id, "body" to gson.fromJson(c.body, Map::class.java))
}

private fun World.visibleInbox() = inbox.filter { !it.publishedAt.isAfter(now()) && (it.expiresAt == null || it.expiresAt.isAfter(now())) }
    .sortedWith(compareByDescending<InboxItem> { it.publishedAt }.thenByDescending { it.id })

private fun World.unreadInbox(u: User) = visibleInbox().count { it.id !in u.inboxRead }

internal fun World.questJson(u: User, t: QuestTemplate): Map<String, Any?> {
    val s = u.quest(t)
    return t.extra + mapOf("id" to t.id, "template_id" to t.id, "type" to t.type, "category" to t.category, "title" to t.title,
        "status" to s.status, "unit" to t.unit, "progress" to mapOf("current" to s.current.coerceAtMost(t.target), "target" to t.target),
        "rewards" to mapOf("xp" to t.xp, "items" to t.rewardItems), "reward_items" to t.rewardItems.map { itemRef(it, 1, u) },
        "chapter" to t.chapterId?.let { chapters[it] }?.let { mapOf("id" to it["id"], "number" to it["number"], "title" to it["title"]) },
        "event_id" to t.eventId, "completed_at" to iso(s.completedAt), "sort_order" to questTemplates.keys.indexOf(t.id),
        "journey" to journey(u, t))
}

internal fun milestones(t: QuestTemplate): List<Map<*, *>> =
    ((t.extra["journey"] as? Map<*, *>)?.get("milestones") as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()

internal fun milestoneAt(m: Map<*, *>) = (m["at"] as? Number)?.toInt() ?: 0

/** A quest's journey with each milestone's `reached` from the player's own progress. */
private fun World.journey(u: User, t: QuestTemplate): Map<*, *>? = (t.extra["journey"] as? Map<*, *>)?.let { j ->
    j + ("milestones" to milestones(t).map { it + ("reached" to (u.quest(t).current >= milestoneAt(it))) })
}

/** Claims a ready quest for [source] MANUAL or AUTO: the claim, its XP and items, feed, chapter and event. */
internal fun World.claimQuest(u: User, t: QuestTemplate, source: String): Pair<Claim, Map<String, Any?>?> {
    u.quest(t).status = "CLAIMED"
    val claim = Claim(newId(), t.id, now(), t.xp, t.rewardItems, source)
    u.claims += claim
    t.rewardItems.forEach { grant(u, it, 1, mapOf("kind" to "QUEST", "ref" to t.id, "title" to t.title)) }
    addXp(u, t.xp)
    addFeed(u, "QUEST_COMPLETED", mapOf("quest_id" to t.id, "title" to t.title, "quest_type" to t.type))
    t.chapterId?.takeIf { chapterDone(u, it) }?.let { id ->
        addFeed(u, "CHAPTER_COMPLETED", mapOf("chapter_id" to id, "title" to chapters[id]?.get("title")))
    }
    return claim to t.eventId?.let { completeEvent(u, it) }
}

private fun World.isMain(t: QuestTemplate) = t.category == "MAIN" || t.type == "STORY" || t.type == "JOURNEY"

private fun World.chapterDone(u: User, id: String): Boolean {
    val qs = questTemplates.values.filter { it.chapterId == id }
    return qs.isNotEmpty() && qs.all { u.quest(it).status == "CLAIMED" }
}

private fun World.chapterJson(u: User, ch: Map<String, Any?>): Map<String, Any?> {
    val qs = questTemplates.values.filter { it.chapterId == ch["id"] }
    val (main, side) = qs.partition { isMain(it) }
    fun done(l: List<QuestTemplate>) = l.count { u.quest(it).status == "CLAIMED" }
    val complete = chapterDone(u, ch["id"] as String)
    val current = main.firstOrNull { u.quest(it).status != "CLAIMED" }
    return ch + mapOf("state" to if (complete) "COMPLETED" else "IN_PROGRESS",
        "progress" to mapOf("main_done" to done(main), "main_total" to main.size, "side_done" to done(side), "side_total" to side.size),
        "current_quest" to current?.let { mapOf("id" to it.id, "title" to it.title) },
        "completed_at" to if (complete) iso(u.claims.filter { cl -> qs.any { it.id == cl.questId } }.maxOf { it.at }) else null)
}

private fun World.eventState(e: EventTemplate) = when {
    e.startsAt != null && now().isBefore(e.startsAt) -> "UPCOMING"
    e.endsAt != null && !now().isBefore(e.endsAt) -> "ENDED"
    else -> "ACTIVE"
}

private fun World.eventJson(u: User, e: EventTemplate): Map<String, Any?> {
    val quests = questTemplates.values.filter { it.eventId == e.id }
    val joined = e.id in u.joined || !e.joinRequired
    val rewards = e.rewardItems.map { itemRef(it, 1, u) }
    return e.extra + mapOf("id" to e.id, "title" to e.title, "state" to eventState(e), "starts_at" to iso(e.startsAt),
        "ends_at" to iso(e.endsAt), "join_required" to e.joinRequired, "joined" to joined, "joined_at" to iso(u.joined[e.id]),
        "completed_at" to iso(u.eventsDone[e.id]),
        "progress" to mapOf("done" to quests.count { u.quest(it).status == "CLAIMED" }, "total" to quests.size),
        "completion_reward" to mapOf("xp" to e.rewardXp, "items" to rewards), "rewards_preview" to rewards,
        "quests" to if (joined) quests.map { questJson(u, it) } else emptyList(),
        "quest_previews" to quests.map { t -> mapOf("template_id" to t.id, "type" to t.type, "title" to t.title, "target" to t.target,
            "unit" to t.unit, "rewards" to mapOf("xp" to t.xp), "reward_items" to t.rewardItems.map { itemRef(it) }) })
}

/** Grants an event's reward once all its quests are claimed; returns the event_completed block. */
private fun World.completeEvent(u: User, eventId: String): Map<String, Any?>? {
    val e = events[eventId] ?: return null
    val quests = questTemplates.values.filter { it.eventId == eventId }
    if (eventId in u.eventsDone || quests.any { u.quest(it).status != "CLAIMED" }) return null
    u.eventsDone[eventId] = now()
    e.rewardItems.forEach { grant(u, it, 1, mapOf("kind" to "EVENT", "ref" to eventId, "title" to e.title)) }
    addXp(u, e.rewardXp)
    addFeed(u, "EVENT_COMPLETED", mapOf("event_id" to eventId, "title" to e.title))
    val items = e.rewardItems.map { itemRef(it, 1, u) }
    u.notifications += mapOf("id" to newId(), "kind" to "EVENT_COMPLETE", "created_at" to iso(now()),
        "event" to mapOf("id" to eventId, "title" to e.title), "xp_awarded" to e.rewardXp, "items" to items)
    return mapOf("event_id" to eventId, "xp_awarded" to e.rewardXp, "items" to items)
}

private fun World.banner(u: User): Map<String, Any?>? {
    val e = events.values.firstOrNull { eventState(it) == "ACTIVE" && it.id !in u.eventsDone }
    if (e != null) {
        val ev = eventJson(u, e)
        val quests = questTemplates.values.filter { it.eventId == e.id }
        return mapOf("kind" to "EVENT", "id" to e.id, "title" to e.title, "subtitle" to ev["subtitle"], "image_url" to ev["banner_url"],
            "image_key" to ev["banner_key"], "state" to ev["state"], "starts_at" to ev["starts_at"], "ends_at" to ev["ends_at"],
            "joined" to ev["joined"], "progress" to ev["progress"], "reward_xp" to e.rewardXp, "rewards" to ev["rewards_preview"],
            "claimable_count" to quests.count { u.quest(it).status == "READY_TO_CLAIM" })
    }
    val ch = chapters.values.sortedBy { it["number"] as Int }.firstOrNull { !chapterDone(u, it["id"] as String) } ?: return null
    val cj = chapterJson(u, ch)
    val p = cj["progress"] as Map<*, *>
    return mapOf("kind" to "CHAPTER", "id" to ch["id"], "title" to ch["title"], "subtitle" to ch["subtitle"],
        "image_url" to ch["banner_url"], "image_key" to ch["banner_key"], "state" to cj["state"],
        "progress" to mapOf("done" to p["main_done"] as Int + p["side_done"] as Int,
            "total" to p["main_total"] as Int + p["side_total"] as Int),
        "claimable_count" to questTemplates.values.count { it.chapterId == ch["id"] && u.quest(it).status == "READY_TO_CLAIM" })
}

private fun World.inventoryItem(u: User, itemId: String): Map<String, Any?>? {
    val o = u.items[itemId] ?: return null
    return catalog.getValue(itemId) + mapOf("quantity" to o.quantity, "acquired_at" to iso(o.acquiredAt), "source" to o.source,
        "is_new" to (o.readAt == null), "read_at" to iso(o.readAt),
        "equipped_slot" to u.equipped.entries.firstOrNull { it.value == itemId }?.key)
}

private fun World.collections(u: User): List<Map<String, Any?>> {
    val byCollection = catalog.values.filter { it["collection"] != null }.groupBy { it["collection"] as String }
    return byCollection.map { (id, items) ->
        fun count(type: String?, owned: Boolean) =
            items.count { (type == null || it["item_type"] == type) && (!owned || it["item_id"] in u.items) }
        mapOf("id" to id, "title" to id, "owned" to count(null, true), "total" to count(null, false),
            "owned_lore" to count("LORE", true), "total_lore" to count("LORE", false), "owned_quest" to count("QUEST", true),
            "total_quest" to count("QUEST", false), "owned_cosmetic" to count("COSMETIC", true), "total_cosmetic" to count("COSMETIC", false))
    }
}
