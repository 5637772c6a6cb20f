package com.tordabex.name.domain.model

/**
 * Одна строчка диалоговой сцены.
 *
 * [speaker] `== null` → строка без говорящего.
 */
data class DialogueLine(
    val speaker: Speaker?,
    val text: String,
)
