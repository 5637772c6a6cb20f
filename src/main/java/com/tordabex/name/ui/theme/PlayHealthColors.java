package com.tordabex.name.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * PlayHealth unified color palette.
 */
public abstract class PlayHealthColors {

    // ─── Brand ───────────────────────────────────────────────────────────────
    public static final long ElectricBlue;
    public static final long NeonGreen;
    public static final long NeonGreenPressed;
    public static final long NeonGreenDisabled;
    public static final long VibrantPurple;
    public static final long DarkTech;
    public static final long DarkBackground;
    public static final long LightGrey;

    // ─── Semantic tokens ──────────────────────────────────────────────────────
    public static final long TextPrimary;
    public static final long TextSecondary;
    public static final long TextMuted;
    public static final long TextDark;
    public static final long Success;
    public static final long Warning;
    public static final long Error;
    public static final long Info;
    public static final long SurfaceCard;
    public static final long SurfaceModal;
    public static final long BorderDefault;
    public static final long BorderLight;

    // Flat aliases; Border has the same value as BorderDefault.
    public static final long Border;
    public static final long CardBackground;

    // ─── Gamification ────────────────────────────────────────────────────────
    public static final long XpGold;
    public static final long XpSilver;
    public static final long XpBronze;
    public static final long ClassWarrior;
    public static final long ClassMage;
    public static final long ClassArcher;
    public static final long ClassMonk;
    public static final long ClassRogue;
    public static final long ClassHealer;
    public static final long BadgeCommon;
    public static final long BadgeRare;
    public static final long BadgeEpic;
    public static final long BadgeLegendary;

    // ─── Progress ─────────────────────────────────────────────────────────────
    public static final long ProgressBackground;
    public static final long StreakActive;
    public static final long StreakInactive;
    public static final int $r8$clinit;

    static {
        $r8$clinit = 0;
        // Several tokens share a literal, and editing one never updates the others.
        // TextPrimary=LightGrey, SurfaceCard=DarkTech, ClassArcher=NeonGreen,
        // ClassMonk=BadgeRare=Info, ClassRogue=Error, ClassHealer=Success,
        // BadgeCommon=TextSecondary, BadgeEpic=VibrantPurple, BadgeLegendary=Warning,
        // ProgressBackground=Border=BorderDefault, StreakInactive=CardBackground.
        ElectricBlue = ColorKt.Color(4278221567L);
        NeonGreen = ColorKt.Color(4281990932L);
        NeonGreenPressed = ColorKt.Color(4281524242L);
        // This literal and StreakActive's are written as int values without the L suffix, unlike
        // their neighbours. Keep that in mind when editing them, because they go through a
        // different Color overload.
        NeonGreenDisabled = ColorKt.Color(1715076884);
        VibrantPurple = ColorKt.Color(4288230399L);
        DarkTech = ColorKt.Color(4279900698L);
        DarkBackground = ColorKt.Color(4279176975L);
        LightGrey = ColorKt.Color(4293980400L);
        TextPrimary = ColorKt.Color(4293980400L);
        TextSecondary = ColorKt.Color(4290098613L);
        TextMuted = ColorKt.Color(4286940549L);
        TextDark = ColorKt.Color(4280098611L);
        Success = ColorKt.Color(4278243460L);
        Warning = ColorKt.Color(4294948864L);
        Error = ColorKt.Color(4294916912L);
        Info = ColorKt.Color(4281649151L);
        SurfaceCard = ColorKt.Color(4279900698L);
        SurfaceModal = ColorKt.Color(4279571733L);
        ColorKt.Color(4294967295L);
        ColorKt.Color(4294309365L);
        BorderDefault = ColorKt.Color(4281019179L);
        BorderLight = ColorKt.Color(4292927712L);
        Border = ColorKt.Color(4281019179L);
        CardBackground = ColorKt.Color(4280229663L);
        ColorKt.Color(4294967295L);
        XpGold = ColorKt.Color(4294956800L);
        XpSilver = ColorKt.Color(4290822336L);
        XpBronze = ColorKt.Color(4291657522L);
        ClassWarrior = ColorKt.Color(4294929195L);
        ClassMage = ColorKt.Color(4286209279L);
        ClassArcher = ColorKt.Color(4281990932L);
        ClassMonk = ColorKt.Color(4281649151L);
        ClassRogue = ColorKt.Color(4294916912L);
        ClassHealer = ColorKt.Color(4278243460L);
        BadgeCommon = ColorKt.Color(4290098613L);
        BadgeRare = ColorKt.Color(4281649151L);
        BadgeEpic = ColorKt.Color(4288230399L);
        BadgeLegendary = ColorKt.Color(4294948864L);
        ColorKt.Color(4280229663L);
        ColorKt.Color(4281019179L);
        ProgressBackground = ColorKt.Color(4281019179L);
        StreakActive = ColorKt.Color(523894548);
        StreakInactive = ColorKt.Color(4280229663L);
    }

    /**
     * Returns the same value as the Error field.
     */
    public static long getError_0d7_KjU() {
        return Error;
    }
}
