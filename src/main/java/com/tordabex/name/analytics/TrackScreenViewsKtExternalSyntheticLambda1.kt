/*
 * Re-runs one of two screen-view tracking composables. It passes the stored controller, the
 * composer given as the first argument and adjusted change flags. When `$r8$classId` is 0 it calls
 * Okio.TrackScreenViews, and for any other value it calls CloseableKt.TrackTabScreenViews.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.analytics

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import kotlin.io.CloseableKt
import okio.Okio

// Recomposition entry for the screen-view trackers; $r8$classId picks which one.
class TrackScreenViewsKtExternalSyntheticLambda1(controller: NavHostController, i: Int, i1: Int) : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int = i1

    @JvmField
    val `f$0`: NavHostController = controller

    @JvmField
    val `f$1`: Int = i

    override fun invoke(o: Any?, o1: Any?): Any? {
        val i = `$r8$classId`
        // Throws ClassCastException unless the first argument is a ComposerImpl.
        val impl = o as ComposerImpl
        return when (i) {
            0 -> {
                // Sets the lowest bit of the stored flags before updateChangedFlags runs, so a
                // stored 0 is passed on as 1.
                val updateChangedFlags = updateChangedFlags(`f$1` or 1)
                Okio.TrackScreenViews(`f$0`, impl, updateChangedFlags)
                Unit
            }
            else -> {
                val updateChangedFlags = updateChangedFlags(`f$1` or 1)
                CloseableKt.TrackTabScreenViews(`f$0`, impl, updateChangedFlags)
                Unit
            }
        }
    }
}
