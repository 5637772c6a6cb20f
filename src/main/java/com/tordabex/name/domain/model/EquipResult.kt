package com.tordabex.name.domain.model

/**
 * Результат экипировки: карта занятых слотов плюс полный лутаут.
 */
data class EquipResult(
    val equipped: Map<String, String>,
    val loadout: Loadout,
)
