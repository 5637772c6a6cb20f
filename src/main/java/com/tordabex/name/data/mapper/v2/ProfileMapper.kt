/*
 * Converts profile-related API DTOs into domain models: form maps into BodyValues, body-rule DTOs
 * into BodyRules, profile-update responses into ProfilePatchResult, and full profile DTOs into
 * ServerProfile. toServerProfile is the main path. It reuses bodyValues and toBodyRules and hands
 * loadout and energy to CosmeticsMapper and EnergyMapper. The object keeps no state, so its
 * functions can be called in any order.
 */
package com.tordabex.name.data.mapper.v2

import com.tordabex.name.data.AvatarClass
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.remote.api.ProfileDto
import com.tordabex.name.data.remote.api.UpdateProfileResponse
import com.tordabex.name.domain.model.BodyRules
import com.tordabex.name.domain.model.BodyValues
import com.tordabex.name.domain.model.PendingBodyChange
import com.tordabex.name.domain.model.ProfilePatchResult
import com.tordabex.name.domain.model.ServerProfile
import com.tordabex.name.domain.model.StatValues
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive

internal object ProfileMapper {

    /**
     * A comma is accepted as the decimal separator, so "72,5" becomes 72.5. Null or unparseable
     * text such as "abc" yields 0.0 rather than failing.
     */
    private fun number(value: String?): Double =
        value?.replace(',', '.')?.toDoubleOrNull() ?: 0.0

    /** Form-данные → [BodyValues]; `null` → значения по умолчанию. */
    fun bodyValues(form: Map<String, Any?>?): BodyValues {
        if (form == null) return BodyValues()
        // The value is trimmed and uppercased before it is compared with entry names, so " f " is
        // checked as "F". Unknown or non-string values fall back to UNSPECIFIED.
        val sex = (form["sex"] as? String)?.trim()?.uppercase()
            ?.let { v -> ProfileSex.entries.find { it.name == v } }
            ?: ProfileSex.UNSPECIFIED
        // birth_year may arrive as a number, where 1990.0 truncates to 1990, or as a string, where
        // "1990" parses and "19x0" gives null.
        val birthYear = when (val v = form["birth_year"]) {
            is Number -> v.toInt()
            is String -> v.toIntOrNull()
            else -> null
        }
        // Height and weight are read only when the value is a Number, so a numeric string such as
        // "180" becomes null here.
        return BodyValues(
            sex = sex,
            birthYear = birthYear,
            heightCm = (form["height_cm"] as? Number)?.toDouble(),
            // "weight", иначе "weight_kg".
            weightKg = ((form["weight"] ?: form["weight_kg"]) as? Number)?.toDouble(),
        )
    }

    /**
     * Turns a pending value into text. Null and JSON null give "", primitives give their raw
     * string, and objects or arrays give their JSON text.
     */
    private fun text(el: JsonElement?): String = when {
        el == null || el is JsonNull -> ""
        el is JsonPrimitive -> el.asString
        else -> el.toString() // не примитив — строковое представление JSON
    }

    fun toBodyRules(dto: com.tordabex.name.data.remote.api.BodyRulesDto?): BodyRules? {
        // Missing rules return null so each caller picks its own fallback, as toServerProfile does
        // with BodyRules.UNKNOWN.
        dto ?: return null
        return BodyRules(
            sexChangesLeft = dto.sexChangesLeft,
            birthYearChangesLeft = dto.birthYearChangesLeft,
            heightNextCreditFrom = com.tordabex.name.data.remote.Instants.parseDateOrNull(
                dto.heightNextCreditFrom,
            ),
            // Элементы без `field` пропускаются.
            pending = dto.pending.orEmpty().mapNotNull { p ->
                PendingBodyChange(
                    field = p.field?.takeIf { it.isNotBlank() } ?: return@mapNotNull null,
                    value = text(p.value),
                    effectiveFrom = com.tordabex.name.data.remote.Instants.parseDateOrNull(
                        p.effectiveFrom,
                    ),
                )
            },
        )
    }

    /**
     * With no response, questsChanged defaults to true, ignored to an empty list, and
     * classSelected and bodyRules to null.
     */
    fun toPatchResult(dto: UpdateProfileResponse?): ProfilePatchResult = ProfilePatchResult(
        questsChanged = dto?.questsChanged ?: true,
        ignored = dto?.details?.ignored.orEmpty(),
        classSelected = dto?.classSelected,
        bodyRules = toBodyRules(dto?.bodyRules),
    )

    /**
     * now is stored as fetchedAt rather than read from a clock here. Levels below 1 are
     * clamped to 1, and missing stats become 0.0.
     */
    fun toServerProfile(dto: ProfileDto, now: Long): ServerProfile {
        val avatarClass = AvatarClass.fromServerString(dto.characterClass)
        val stats = dto.stats
        // The clamp turns a server level of 0 or -3 into 1, while missing xp fields become 0.
        return ServerProfile(
            userId = dto.id ?: "",
            username = dto.username ?: "",
            characterClass = avatarClass,
            // Флаг сервера в приоритете; без него класс считается выбранным,
            // если он не NOT_SELECTED.
            classSelected = dto.classSelected ?: (avatarClass != AvatarClass.NOT_SELECTED),
            level = if (dto.level < 1) 1 else dto.level,
            xpCurrent = dto.xp?.current ?: 0,
            xpNextLevel = dto.xp?.nextLevelThreshold ?: 0,
            stats = StatValues(
                strength = number(stats?.strength),
                endurance = number(stats?.endurance),
                flexibility = number(stats?.flexibility),
                focus = number(stats?.focus),
                agility = number(stats?.agility),
            ),
            body = bodyValues(dto.profileBlob),
            bodyRules = toBodyRules(dto.bodyRules) ?: BodyRules.UNKNOWN,
            loadout = com.tordabex.name.data.mapper.v2.CosmeticsMapper.toLoadout(dto.cosmetics),
            energy = com.tordabex.name.data.mapper.v2.EnergyMapper.toSnapshot(dto.energy),
            fetchedAt = now,
        )
    }
}
