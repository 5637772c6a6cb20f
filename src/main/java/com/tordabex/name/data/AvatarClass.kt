/*
 * Defines the fixed set of avatar classes. Each one pairs a display name and description with the
 * names of its primary and secondary stats and a folder name. fromServerString turns whatever
 * string the server sends into one of these constants. It tries an exact name match first, then a
 * few alias names, and otherwise falls back to a default, so callers always get a usable value.
 */
package com.tordabex.name.data

enum class AvatarClass(
    val displayName: String,
    val description: String,
    val primaryStat: String,
    val secondaryStat: String,
    val folderName: String
) {
    /**
     * NOT_SELECTED has empty stat and folder names, unlike every other constant.
     */
    NOT_SELECTED(
        displayName = "Не выбран",
        description = "Выберите класс аватара",
        primaryStat = "",
        secondaryStat = "",
        folderName = ""
    ),
    WARRIOR(
        displayName = "Воин",
        description = "Мастер грубой силы. Отжимания, подтягивания, приседания и кроссфит — его стихия. Развивает силу и выносливость быстрее остальных классов",
        primaryStat = "strength",
        secondaryStat = "endurance",
        folderName = "warrior"
    ),
    WIZARD(
        displayName = "Маг",
        description = "Путь разума и гармонии. Йога, медитация и дыхательные практики раскрывают потенциал концентрации и гибкости тела",
        primaryStat = "focus",
        secondaryStat = "flexibility",
        folderName = "wizard"
    ),
    ARCHER(
        displayName = "Лучник",
        description = "Точность и скорость. Бег, велоспорт и плавание — его арсенал. Прокачивает ловкость и концентрацию с каждой тренировкой",
        primaryStat = "agility",
        secondaryStat = "focus",
        folderName = "archer"
    ),
    MONK(
        displayName = "Монах",
        description = "Баланс тела и духа. Растяжка, пилатес и восстановительные практики — основа его пути. Развивает гибкость и выносливость",
        primaryStat = "flexibility",
        secondaryStat = "endurance",
        folderName = "monk"
    ),
    OUTLAW(
        displayName = "Разбойник",
        description = "Взрывная мощь в каждом движении. HIIT, единоборства и функциональный тренинг — его оружие. Ставка на ловкость и силу",
        primaryStat = "agility",
        secondaryStat = "strength",
        folderName = "outlaw"
    ),
    HEALER(
        displayName = "Целитель",
        description = "Опора команды. Ходьба, лёгкое кардио и групповые занятия — его путь. Укрепляет выносливость и концентрацию шаг за шагом",
        primaryStat = "endurance",
        secondaryStat = "focus",
        folderName = "healer"
    );

    companion object {
        /**
         * Never throws and never returns null. For example, null, blank or "NOT_SELECTED" give
         * NOT_SELECTED, "archer" gives ARCHER after uppercasing, "rogue" gives OUTLAW, and
         * "paladin" gives WARRIOR.
         */
        fun fromServerString(s: String?): AvatarClass {
            // This check is case-sensitive, but "not_selected" still reaches NOT_SELECTED through
            // the uppercased valueOf below.
            if (s.isNullOrBlank() || s == "NOT_SELECTED") return NOT_SELECTED
            return try {
                // valueOf throws IllegalArgumentException when no constant has this name, which
                // sends control into the alias lookup.
                valueOf(s.uppercase())
            } catch (_: IllegalArgumentException) {
                // Any unrecognised non-blank string ends up as WARRIOR, not NOT_SELECTED.
                when (s.uppercase()) {
                    "MEDITATOR" -> WIZARD
                    "RANGER" -> ARCHER
                    "MAGE" -> WIZARD
                    "ROGUE" -> OUTLAW
                    else -> WARRIOR
                }
            }
        }
    }
}
