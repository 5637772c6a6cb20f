/*
 * Checks an email address on the client and splits server error text into messages for single
 * fields and leftover text for a snackbar. emailError returns null for a valid address, or one of
 * two Russian messages. The typo message is also listed under EMAIL in FIELD_ERRORS, so it is
 * matched like a server line. fieldError and snackbarText both compare whole lines of the server
 * text with the sets in FIELD_ERRORS.
 */
package com.tordabex.name.auth

/**
 * Тексты и проверки формы входа.
 */
object AuthTexts {

    enum class Field { EMAIL, NICK }

    /** Допустимый атом локальной части адреса. */
    val LOCAL_ATOM = Regex("[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+")

    /**
     * Зарезервированные домены специального назначения: для настоящей почты не годятся.
     */
    val SPECIAL_USE_DOMAINS = listOf("arpa", "invalid", "local", "localhost", "onion", "test")

    fun emailError(email: String): String? {
        if (email.isBlank()) return "Введи почту"
        val trimmed = email.trim()
        // An address longer than 254 characters after trimming is rejected.
        if (trimmed.length == 0 || trimmed.length > 254) return "Проверь адрес почты: похоже, в нём опечатка"

        val atIndex = trimmed.lastIndexOf('@')
        if (atIndex <= 0 || atIndex == trimmed.lastIndex) return "Проверь адрес почты: похоже, в нём опечатка"

        val localPart = trimmed.substring(0, atIndex)
        val domainPart = trimmed.substring(atIndex + 1).lowercase()
        if (localPart.length > 64) return "Проверь адрес почты: похоже, в нём опечатка"
        // LOCAL_ATOM needs at least one character, so leading, trailing or doubled dots ("a..b"
        // splits into "a", "", "b") are rejected.
        localPart.split(*charArrayOf('.')).forEach { atom -> if (!atom.matches(LOCAL_ATOM)) return "Проверь адрес почты: похоже, в нём опечатка" }

        val labels = domainPart.split(*charArrayOf('.'))
        // A single-label domain such as "user@localhost" is rejected here.
        if (labels.size < 2) return "Проверь адрес почты: похоже, в нём опечатка"
        labels.forEach { label ->
            if (label.isEmpty() || label.length > 63 || label.startsWith('-') || label.endsWith('-') ||
                label.any { !it.isLetterOrDigit() && it != '-' }
            ) return "Проверь адрес почты: похоже, в нём опечатка"
        }

        val tld = labels.last()
        if (tld.length < 2 || !tld.last().isLetter()) return "Проверь адрес почты: похоже, в нём опечатка"
        // Both the domain itself and its subdomains match, so "x.test" is rejected but "latest.ru"
        // is not.
        if (SPECIAL_USE_DOMAINS.any { domainPart == it || domainPart.endsWith(".$it") }) {
            return "Проверь адрес почты: похоже, в нём опечатка"
        }

        return null
    }


    /**
     * Returns the first server line that exactly matches a text in that field's set.
     */
    fun fieldError(serverText: String, field: Field): String? = serverText.lines().firstOrNull { it in FIELD_ERRORS.getValue(field) }

    /** Общий текст для ошибки сервера с её кодом */
    fun serverError(code: Int): String = "Сервер временно недоступен (ошибка $code). Попробуй позже."

    /**
     * Строки сообщения, которые не показаны под уже обработанными полями;
     * null, если ничего не осталось.
     */
    fun snackbarText(message: String, handledFields: Set<Field>): String? {
        val handledLines = handledFields.flatMap { FIELD_ERRORS.getValue(it) }.toSet()
        // For "A\nB", where A belongs to EMAIL and EMAIL is handled, the result is "B". If every
        // line is removed, the blank remainder becomes null.
        return message.lines().filter { it !in handledLines }.joinToString("\n").takeIf { it.isNotBlank() }
    }

    /**
     * Every Field has an entry, so getValue finds one. Server lines must match these texts
     * exactly, including the non-breaking space in the nick text.
     */
    val FIELD_ERRORS = mapOf(
        Field.EMAIL to setOf(
            "Проверь адрес почты: похоже, в нём опечатка",
            "Эта почта уже зарегистрирована. Войди в аккаунт или укажи другую"
        ),
        Field.NICK to setOf(
            "Этот ник уже занят\u00a0— придумай другой",
            "Ник не подходит: 3–30 символов, буквы, цифры и «_»"
        ),
    )
}
