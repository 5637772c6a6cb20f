package com.tordabex.name.utils

import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale

/**
 * Пользовательский формат чисел: запятая как десятичный разделитель
 * ("1,25", "12,345"), разряды — неразрывным пробелом ("1 234 567"),
 * минус — типографский "−". Без сокращений тысяч/миллионов.
 */
object FormatUtils {

    private const val nbsp = '\u00A0'
    private val ruLocale = Locale("ru")

    /** Разбивает цифры числа на группы по три неразрывным пробелом. */
    fun group(value: Long): String {
        val digits = value.toString()
        val builder = StringBuilder()
        digits.forEachIndexed { index, char ->
            if (index > 0 && (digits.length - index) % 3 == 0) builder.append(nbsp)
            builder.append(char)
        }
        return builder.toString()
    }

    /** Целое с разделителем разрядов: 1 234 567 (и отрицательное тоже). */
    fun int(value: Long): String {
        // The absolute value is grouped so the typographic minus can be placed in front instead of
        // the ASCII sign.
        val digits = group(kotlin.math.abs(value))
        return if (value < 0L) "−$digits" else digits
    }

    fun int(value: Int): String = int(value.toLong())

    /**
     * Число (Double) с точностью [maxFractionDigits]: убираем хвостовые нули,
     * разделитель — запятая: 1,25 / 7,5 / 0. Для NaN и бесконечности
     * возвращаем "—".
     */
    fun decimal(value: Double, maxFractionDigits: Int): String {
        if (value.isNaN() || value.isInfinite()) return "—"
        val scale = maxFractionDigits.coerceAtLeast(0)
        // valueOf works from the shortest decimal text of the double, so 1.005 with two digits
        // rounds HALF_UP to "1,01".
        var unscaled =
            BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP)
        // Ноль приводим к масштабу 0, остальное — без хвостовых нулей.
        if (unscaled.signum() == 0) unscaled = BigDecimal(BigInteger.ZERO, 0)
        else unscaled = unscaled.stripTrailingZeros()
        // Values that round to zero, such as -0.004 with two digits, print as "0" with no minus.
        if (unscaled.signum() == 0) return "0"
        val plain = unscaled.abs().toPlainString()
        val intPart = plain.substringBefore('.')
        val frac = plain.substringAfter('.', "")
        // The integer part must fit in a Long, or toLong throws NumberFormatException.
        val whole = group(intPart.toLong())
        val sep = if (frac.isNotEmpty()) "," + frac else ""
        val sign = if (unscaled.signum() < 0) "−" else ""
        return sign + whole + sep
    }

    /** Сумма XP: «1 234 XP». */
    fun xp(amount: Int): String = "${int(amount)}${nbsp}XP"

    /** Прирост XP: «+12 XP». */
    fun xpGain(amount: Int): String = "+${xp(amount)}"

    /** Пара «текущее / цель» XP: «150 / 500 XP». */
    fun xpProgress(current: Int, target: Int): String =
        "${int(current)} / ${xp(target)}"

    /**
     * Фиксированная точность: ВСЕГДА [digits] знаков после запятой, хвостовые нули НЕ
     * убираются: fixed(7.5, 2) -> "7,50", fixed(1.25, 2) -> "1,25", fixed(100.0, 1) ->
     * "100,0", fixed(0.5, 1) -> "0,5". В отличие от decimal(), который хвостовые нули убирает.
     */
    fun fixed(value: Double, digits: Int): String {
        if (value.isNaN() || value.isInfinite()) return "—"
        val scale = digits.coerceAtLeast(0)
        // The scale is kept after rounding, so zeros stay: 7.5 with two digits is "7,50".
        val bd = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP)
        val plain = bd.abs().toPlainString()
        val intPart = plain.substringBefore('.')
        val frac = plain.substringAfter('.', "")
        val whole = group(intPart.toLong())
        val sep = if (frac.isNotEmpty()) "," + frac else ""
        // The sign comes from the rounded value, so -0.004 with two digits gives "0,00" with no
        // minus.
        val sign = if (bd.signum() < 0) "−" else ""
        return sign + whole + sep
    }

    /** Количество со склонением: quantity(2, "тренировка", "тренировки", "тренировок")
     *  -> «2 тренировки». */
    fun quantity(count: Int, one: String, few: String, many: String): String {
        val unit = pluralRu(count, one, few, many)
        // The count is grouped too: 2500 gives "2 500" followed by the many form.
        return withUnit(int(count), unit)
    }

    /** Значение и единица через неразрывный пробел, пробелы внутри единицы тоже неразрывные:
     *  withUnit("2 500", "кг") -> «2 500 кг». */
    fun withUnit(value: String, unit: String): String =
        "$value$nbsp${unit.replace(' ', nbsp)}"

    /**
     * Склонение русского существительного по числу. Умеет 11–14 (исключение).
     * pluralRu(1, "день", "дня", "дней") -> "день"
     * pluralRu(2, "день", "дня", "дней") -> "дня"
     * pluralRu(5, "день", "дня", "дней") -> "дней"
     * pluralRu(21, "день", "дня", "дней") -> "день"
     * pluralRu(11, "день", "дня", "дней") -> "дней"
     * pluralRu(0, "раз", "раза", "раз") -> "раз"
     */
    fun pluralRu(n: Int, one: String, few: String, many: String): String {
        // abs makes negatives decline like positives, so -21 takes the one form.
        val mod100 = kotlin.math.abs(n) % 100
        val mod10 = mod100 % 10
        return when {
            // 11–14 is checked before the last digit, so 11, 112 and 214 take many even though
            // they end in 1, 2 or 4.
            mod100 in 11..14 -> many
            mod10 == 1 -> one
            mod10 in 2..4 -> few
            else -> many
        }
    }
}
