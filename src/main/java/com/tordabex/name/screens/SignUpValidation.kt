package com.tordabex.name.screens

/** Ник: 3–30 символов, буквы, цифры и «_». Возвращает (годен ли, текст ошибки). */
fun validateUsername(username: String): Pair<Boolean, String?> =
    if (username.length in 3..30 && username.all { it.isLetterOrDigit() || it == '_' }) true to null
    else false to "Ник не подходит: 3–30 символов, буквы, цифры и «_»"

/** Пароль: от 8 символов, есть буквы и цифры. Возвращает (годен ли, текст ошибки). */
fun validatePassword(password: String): Pair<Boolean, String?> =
    if (password.length >= 8 && password.any { it.isLetter() } && password.any { it.isDigit() }) true to null
    else false to "Пароль не подходит: нужно от 8 символов, буквы и цифры"
