package com.tordabex.name.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.work.WorkManager;

/**
 * PlayHealth typography scale.
 * Font sizes are in scale-independent pixels (sp) so they scale with the user's system font-size preference.
 */
public final class PlayHealthTextStyles {
    public static final TextStyle ButtonText;
    public static final TextStyle NavLabel;
    /**
     * H1, H2, H3, BodyLarge, Body, BodySmall, ButtonText and Caption are reused as slots of
     * PlayHealthTypography. Changing one here also changes the matching Material style.
     */
    public static final TextStyle H1;
    public static final TextStyle H2;
    public static final TextStyle H3;
    public static final TextStyle H4;
    public static final TextStyle BodyLarge;
    public static final TextStyle Body;
    public static final TextStyle BodyBold;
    public static final TextStyle BodySmall;
    public static final TextStyle Caption;
    public static final TextStyle XpCounter;
    public static final TextStyle LevelBadge;

    static {
        Typography typography = PlayHealthTypographyKt.PlayHealthTypography;
        GenericFontFamily fontFamily = SystemFontFamily.SansSerif;
        FontWeight fontWeight = FontWeight.Bold;
        long sp32 = WorkManager.getSp(32);
        long sp40 = WorkManager.getSp(40);
        // In every style here the first and fifth arguments are 0L and the last is the same mask.
        // The second is the font size and the sixth the line height. Example: H1 is 32 sp text on
        // 40 sp lines.
        H1 = new TextStyle(0L, sp32, fontWeight, fontFamily, 0L, sp40, 16646105);
        FontWeight fontWeight2 = FontWeight.SemiBold;
        long sp24 = WorkManager.getSp(24);
        long sp32_2 = WorkManager.getSp(32);
        H2 = new TextStyle(0L, sp24, fontWeight2, fontFamily, 0L, sp32_2, 16646105);
        long sp20 = WorkManager.getSp(20);
        long sp28 = WorkManager.getSp(28);
        H3 = new TextStyle(0L, sp20, fontWeight2, fontFamily, 0L, sp28, 16646105);
        FontWeight fontWeight3 = FontWeight.Medium;
        long sp18 = WorkManager.getSp(18);
        long sp24_2 = WorkManager.getSp(24);
        H4 = new TextStyle(0L, sp18, fontWeight3, fontFamily, 0L, sp24_2, 16646105);
        long sp18_2 = WorkManager.getSp(18);
        long sp26 = WorkManager.getSp(26);
        // Same size and weight as H4, but with a 26 sp line height instead of 24 sp.
        BodyLarge = new TextStyle(0L, sp18_2, fontWeight3, fontFamily, 0L, sp26, 16646105);
        FontWeight fontWeight4 = FontWeight.Normal;
        long sp16 = WorkManager.getSp(16);
        long sp24_3 = WorkManager.getSp(24);
        Body = new TextStyle(0L, sp16, fontWeight4, fontFamily, 0L, sp24_3, 16646105);
        long sp16_2 = WorkManager.getSp(16);
        long sp24_4 = WorkManager.getSp(24);
        BodyBold = new TextStyle(0L, sp16_2, fontWeight2, fontFamily, 0L, sp24_4, 16646105);
        long sp14 = WorkManager.getSp(14);
        long sp20_2 = WorkManager.getSp(20);
        BodySmall = new TextStyle(0L, sp14, fontWeight4, fontFamily, 0L, sp20_2, 16646105);
        long sp12 = WorkManager.getSp(12);
        long sp16_3 = WorkManager.getSp(16);
        Caption = new TextStyle(0L, sp12, fontWeight3, fontFamily, 0L, sp16_3, 16646105);
        long sp36 = WorkManager.getSp(36);
        long sp44 = WorkManager.getSp(44);
        XpCounter = new TextStyle(0L, sp36, fontWeight, fontFamily, 0L, sp44, 16646105);
        long sp14_2 = WorkManager.getSp(14);
        long sp18_3 = WorkManager.getSp(18);
        LevelBadge = new TextStyle(0L, sp14_2, fontWeight2, fontFamily, 0L, sp18_3, 16646105);
        long sp16_4 = WorkManager.getSp(16);
        long sp24_5 = WorkManager.getSp(24);
        // Matches BodyBold exactly: 16 sp SemiBold on 24 sp lines.
        ButtonText = new TextStyle(0L, sp16_4, fontWeight2, fontFamily, 0L, sp24_5, 16646105);
        long sp12_2 = WorkManager.getSp(12);
        long sp16_5 = WorkManager.getSp(16);
        NavLabel = new TextStyle(0L, sp12_2, fontWeight3, fontFamily, 0L, sp16_5, 16646105);
    }

    /**
     * Returns the same instance as the Caption field.
     */
    public static TextStyle getCaption() {
        return Caption;
    }
}
