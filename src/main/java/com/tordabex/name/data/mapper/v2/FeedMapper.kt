/*
 * Turns feed DTOs from the remote API into domain feed pages and items. A page maps each item
 * through item(). An item first resolves its kind, then its author card through SocialMapper, then
 * its kind-specific payload from a loose JSON object. Any item missing a required part becomes
 * null and is dropped from the page instead of failing the whole page.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.remote.api.FeedActorDto
import com.tordabex.name.data.remote.api.FeedItemDto
import com.tordabex.name.data.remote.api.FeedPageDto
import com.tordabex.name.domain.model.FeedItem
import com.tordabex.name.domain.model.FeedKind
import com.tordabex.name.domain.model.FeedPage
import com.tordabex.name.domain.model.FeedPayload
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

object FeedMapper {
    /**
     * A null page gives an empty item list and a null cursor.
     */
    fun page(dto: FeedPageDto?): FeedPage = FeedPage(dto?.items.orEmpty().mapNotNull(::item), dto?.nextBeforeId)
    /**
     * Returns null when the id, a known kind, the actor, the actor's card or the payload is
     * missing.
     */
    fun item(dto: FeedItemDto): FeedItem? {
        val id = dto.id ?: return null
        val kind = kind(dto.kind) ?: return null
        val actor: FeedActorDto = dto.actor ?: return null
        val player = SocialMapper.card(actor.userId, actor.username, actor.characterClass, actor.level, actor.cosmetics) ?: return null
        val payload = payload(kind, dto.payload) ?: return null
        val isMe = actor.isMe == true
        val respectCount = (dto.respectCount ?: 0).coerceAtLeast(0)
        // A negative respect count is raised to 0. Respect is never allowed on the viewer's own
        // item, even if the server sends canRespect true.
        return FeedItem(id, kind, SocialMapper.date(dto.createdDate), player, isMe, payload, respectCount, dto.respectedByMe == true, dto.canRespect == true && !isMe)
    }
    /**
     * Matching ignores case and surrounding spaces, so " item_found " maps to ITEM_OBTAINED.
     * Unknown kinds give null, which drops the item.
     */
    fun kind(value: String?): FeedKind? = when (value?.trim()?.uppercase()) {
        "LEVEL_UP" -> FeedKind.LEVEL_UP
        "ACHIEVEMENT" -> FeedKind.ACHIEVEMENT
        "EVENT_COMPLETED" -> FeedKind.EVENT_COMPLETED
        "CHAPTER_COMPLETED" -> FeedKind.CHAPTER_COMPLETED
        "QUEST_COMPLETED" -> FeedKind.QUEST_COMPLETED
        "ITEM_OBTAINED", "ITEM_FOUND" -> FeedKind.ITEM_OBTAINED
        else -> null
    }
    fun payload(kind: FeedKind, json: JsonObject?): FeedPayload? {
        // A missing payload is read as an empty object, so every kind with a required key then
        // returns null.
        val o = json ?: JsonObject()
        return when (kind) {
            // levels_gained defaults to 1 and is clamped, so 0 or -2 both become 1.
            FeedKind.LEVEL_UP -> FeedPayload.LevelUp(o.int("level") ?: return null, (o.int("levels_gained") ?: 1).coerceAtLeast(1))
            FeedKind.ACHIEVEMENT -> {
                // A masked achievement hides its id and icons and shows a fixed title, but keeps
                // its rarity. Only an unmasked one needs a title.
                val masked = o.bool("masked") == true
                FeedPayload.Achievement(if (masked) null else o.string("achievement_id"), if (masked) "Секретное достижение" else o.string("title") ?: return null, if (masked) "" else (o.string("icon_url") ?: ""), if (masked) "" else (o.string("icon_key") ?: ""), o.string("rarity")?.uppercase() ?: "COMMON", masked)
            }
            FeedKind.QUEST_COMPLETED -> FeedPayload.Quest(o.string("quest_id") ?: "", o.string("title") ?: return null, o.string("quest_type"))
            FeedKind.CHAPTER_COMPLETED -> FeedPayload.Chapter(o.string("chapter_id") ?: "", o.string("title") ?: return null)
            FeedKind.EVENT_COMPLETED -> FeedPayload.Event(o.string("event_id") ?: "", o.string("title") ?: return null)
            // The title falls back to "name", and the icon key falls back to item_id.
            FeedKind.ITEM_OBTAINED -> FeedPayload.Item(o.string("item_id") ?: return null, o.string("title") ?: o.string("name") ?: return null, o.string("rarity")?.uppercase() ?: "COMMON", o.string("item_type")?.uppercase() ?: "COSMETIC", o.string("icon_key") ?: (o.string("item_id") ?: return null), o.string("icon_url") ?: "")
        }
    }
    /**
     * Non-primitive values are ignored, and text that is blank after trimming counts as absent.
     */
    private fun JsonObject.string(key: String): String? = get(key)?.takeIf { it is JsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() }
    /**
     * A fractional number is truncated, so 3.7 becomes 3.
     */
    private fun JsonObject.int(key: String): Int? = get(key)?.takeIf { it is JsonPrimitive && it.isNumber }?.asNumber?.toInt()
    /**
     * Only JSON booleans count, so the string "true" gives null.
     */
    private fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it is JsonPrimitive && it.isBoolean }?.asBoolean
}
