/*
 * Four privacy switches, each carrying a title and a subtitle as display text. The enum only
 * stores this text; the list built once from values() keeps declaration order, which decides the
 * order in which callers that iterate getEntries see the switches.
 */
package com.tordabex.name.screens.social;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PrivacyToggle {
    ACHIEVEMENTS("Показывать достижения", "Открытые достижения и редкая косметика в профиле и ленте"),
    QUEST_PROGRESS("Показывать прогресс квестов", "Пройденные квесты, главы и ивенты в ленте"),
    LAST_SEEN("Показывать день последнего входа", "Только дата, без времени"),
    CODE_ONLY("Заявки только по коду", "По нику и из общего рейтинга заявку отправить нельзя");
    
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String subtitle;
    private final String title;

    /**
     * The first argument is the title and the second the subtitle, the reverse of the field
     * declaration order above.
     */
    PrivacyToggle(String str, String str2) {
        this.title = str;
        this.subtitle = str2;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns the cached list built at class initialisation, so it is the same instance on every
     * call.
     */
    public static /* synthetic */ EnumEntries getEntries() {
        return $ENTRIES;
    }
}
