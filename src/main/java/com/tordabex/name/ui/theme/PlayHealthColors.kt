package com.tordabex.name.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * PlayHealth unified color palette.
 */
object PlayHealthColors {
    // Several tokens share a literal, and editing one never updates the others.
    // TextPrimary=LightGrey, SurfaceCard=DarkTech, ClassArcher=NeonGreen,
    // ClassMonk=BadgeRare=Info, ClassRogue=Error, ClassHealer=Success,
    // BadgeCommon=TextSecondary, BadgeEpic=VibrantPurple, BadgeLegendary=Warning,
    // ProgressBackground=Border=BorderDefault, StreakInactive=CardBackground.
    val ElectricBlue = Color(4278221567L)
    val NeonGreen = Color(4281990932L)
    val NeonGreenPressed = Color(4281524242L)
    // This literal and StreakActive's are written as int values without the L suffix, unlike
    // their neighbours. Keep that in mind when editing them, because they go through a
    // different Color overload.
    val NeonGreenDisabled = Color(1715076884)
    val VibrantPurple = Color(4288230399L)
    // Accent of the sign-up screen (its links and consent boxes); the same literal as ClassWarrior.
    val OrangePrimary = Color(4294929195L)
    val DarkTech = Color(4279900698L)
    val DarkBackground = Color(4279176975L)
    val LightGrey = Color(4293980400L)
    val TextPrimary = Color(4293980400L)
    val TextSecondary = Color(4290098613L)
    val TextMuted = Color(4286940549L)
    val TextDark = Color(4280098611L)
    val Success = Color(4278243460L)
    val Warning = Color(4294948864L)
    val Error = Color(4294916912L)
    val Info = Color(4281649151L)
    val SurfaceCard = Color(4279900698L)
    val SurfaceModal = Color(4279571733L)
    // Snackbar panel of the sign-up screen; the same literal as SurfaceModal.
    val CotsPanelBackground = Color(4279571733L)
    val BorderDefault = Color(4281019179L)
    val BorderLight = Color(4292927712L)
    val Border = Color(4281019179L)
    val CardBackground = Color(4280229663L)
    val XpGold = Color(4294956800L)
    val XpSilver = Color(4290822336L)
    val XpBronze = Color(4291657522L)
    val ClassWarrior = Color(4294929195L)
    val ClassMage = Color(4286209279L)
    val ClassArcher = Color(4281990932L)
    val ClassMonk = Color(4281649151L)
    val ClassRogue = Color(4294916912L)
    val ClassHealer = Color(4278243460L)
    val BadgeCommon = Color(4290098613L)
    val BadgeRare = Color(4281649151L)
    val BadgeEpic = Color(4288230399L)
    val BadgeLegendary = Color(4294948864L)
    val ProgressBackground = Color(4281019179L)
    val StreakActive = Color(523894548)
    val StreakInactive = Color(4280229663L)
}
