package com.tordabex.name.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.work.WorkManager;

public abstract class PlayHealthTypographyKt {
    public static final Typography PlayHealthTypography;

    static {
        GenericFontFamily fontFamily = SystemFontFamily.SansSerif;
        FontWeight fontWeight = FontWeight.Bold;
        long sp52 = WorkManager.getSp(52);
        long sp60 = WorkManager.getSp(60);
        long sp_minus_half = WorkManager.getSp(-0.5d);
        // Only displayLarge and labelSmall set a letter spacing (-0.5 sp and 0.4 sp), and only
        // they pass a different final argument from the other styles.
        TextStyle displayLarge = new TextStyle(0L, sp52, fontWeight, fontFamily, sp_minus_half, sp60, 16645977);
        long sp44 = WorkManager.getSp(44);
        long sp52_2 = WorkManager.getSp(52);
        TextStyle displayMedium = new TextStyle(0L, sp44, fontWeight, fontFamily, 0L, sp52_2, 16646105);
        long sp36 = WorkManager.getSp(36);
        long sp44_2 = WorkManager.getSp(44);
        TextStyle displaySmall = new TextStyle(0L, sp36, fontWeight, fontFamily, 0L, sp44_2, 16646105);
        TextStyle h1 = PlayHealthTextStyles.H1;
        // The headline slots reuse H1–H3 from PlayHealthTextStyles instead of defining their own
        // styles.
        TextStyle headlineLarge = PlayHealthTextStyles.H1;
        TextStyle headlineMedium = PlayHealthTextStyles.H2;
        TextStyle headlineSmall = PlayHealthTextStyles.H3;
        FontWeight fontWeight2 = FontWeight.SemiBold;
        long sp22 = WorkManager.getSp(22);
        long sp28 = WorkManager.getSp(28);
        TextStyle titleLarge = new TextStyle(0L, sp22, fontWeight2, fontFamily, 0L, sp28, 16646105);
        FontWeight fontWeight3 = FontWeight.Medium;
        long sp18 = WorkManager.getSp(18);
        long sp24 = WorkManager.getSp(24);
        TextStyle titleMedium = new TextStyle(0L, sp18, fontWeight3, fontFamily, 0L, sp24, 16646105);
        long sp16 = WorkManager.getSp(16);
        long sp22_2 = WorkManager.getSp(22);
        TextStyle titleSmall = new TextStyle(0L, sp16, fontWeight3, fontFamily, 0L, sp22_2, 16646105);
        TextStyle bodyLarge = PlayHealthTextStyles.BodyLarge;
        TextStyle bodyMedium = PlayHealthTextStyles.Body;
        TextStyle bodySmall = PlayHealthTextStyles.BodySmall;
        TextStyle labelLarge = PlayHealthTextStyles.ButtonText;
        TextStyle labelMedium = PlayHealthTextStyles.Caption;
        long sp11 = WorkManager.getSp(11);
        long sp14 = WorkManager.getSp(14);
        long sp_point_four = WorkManager.getSp(0.4d);
        TextStyle labelSmall = new TextStyle(0L, sp11, fontWeight3, fontFamily, sp_point_four, sp14, 16645977);
        // Arguments follow the Typography constructor order: display, headline, title, body,
        // label, each from large to small. Swapping two arguments would move a style to another
        // slot without any error.
        PlayHealthTypography = new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall);
    }

}
