package com.tordabex.name.domain.model;

import coil.decode.DecodeUtils;

import kotlin.enums.EnumEntries;

/** Тип баннера на главной. */
public enum HomeBannerKind {
    EVENT, CHAPTER;

    /**
     * Built once from values(). Entry order matches declaration order.
     */
    private static final EnumEntries $ENTRIES = DecodeUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
