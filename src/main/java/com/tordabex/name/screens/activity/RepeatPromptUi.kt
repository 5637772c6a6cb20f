package com.tordabex.name.screens.activity

data class RepeatPromptUi(val message: String) {
    /**
     * Not a constructor property, so the generated equals ignores it.
     */
    val title: String = "Добавить ещё подход?"

    override fun toString(): String = "RepeatPromptUi(title=$title, message=$message)"

    // The title never changes, so only the message varies the hash.
    override fun hashCode(): Int = message.hashCode() + 1744517905
}
