/*
 * Re-runs one of eleven composables that take only changed flags and a composer. classId 0 to 9
 * selects a specific one, and any other value falls through to ParticlesEffect. Every branch
 * passes the stored flags with bit 0 set through updateChangedFlags, and the incoming p2 is never
 * used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags

import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.util._FileSystems

import com.tordabex.name.screens.achievements.AchievementsScreenKt
import com.tordabex.name.screens.social.SocialComponentsKt
import com.google.crypto.tink.shaded.protobuf.Utf8

import kotlin.io.CloseableKt

import okio.Okio

/**
 * flags holds the changed flags from the original call. classId must match the composable that
 * created this callback, or a different composable is run in its place.
 */
class ScreenRestartLambda(
    val flags: Int, val classId: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The composer is cast once for all branches, so a Composer that is not a ComposerImpl
        // fails here before any target runs.
        val impl = p1 as ComposerImpl
        when (classId) {
            0 -> _FileSystems.IntroCard(
                updateChangedFlags(flags or 1),
                impl,
            )
            1 -> Utf8.SafeProcessor.SupportContactMessage(
                updateChangedFlags(flags or 1),
                impl,
            )
            // Argument order varies between targets. Most take flags and then the composer, while
            // AchievementsTitle and ParticlesEffect take the composer first.
            2 -> AchievementsScreenKt.AchievementsTitle(updateChangedFlags(flags or 1), impl)
            3 -> CloseableKt.OnboardingPageActivity(
                updateChangedFlags(flags or 1),
                impl,
            )
            4 -> Dimension.OnboardingPageHero(
                updateChangedFlags(flags or 1),
                impl,
            )
            5 -> Utf8.SafeProcessor.OnboardingPageProgress(
                updateChangedFlags(flags or 1),
                impl,
            )
            6 -> _FileSystems.OnboardingPageSocial(
                updateChangedFlags(flags or 1),
                impl,
            )
            7 -> _FileSystems.DailyDoneRow(
                updateChangedFlags(flags or 1),
                impl,
            )
            8 -> SocialComponentsKt.ConsentLists(
                updateChangedFlags(flags or 1),
                impl,
            )
            9 -> DecodeUtils.UpdateIllustration(
                updateChangedFlags(flags or 1),
                impl,
            )
            else -> Okio.ParticlesEffect(updateChangedFlags(flags or 1), impl)
        }
    }
}
