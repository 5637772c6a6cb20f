/*
 * Holds one of five function bodies over a shared NavHostController, chosen by `$r8$classId` when
 * the object is built. Bodies 0 and 2 ignore the argument. They register a
 * TrackScreenViewsKtExternalSyntheticLambda2 listener (variant 0 or 1) on the controller. Then
 * they return an object built from the controller, a number and that same listener. The other
 * bodies treat the argument as a NavOptionsBuilder and pop the back stack up to the graph's id.
 */
package com.tordabex.name.analytics

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.`NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`
import coil.compose.`AsyncImagePainter$$ExternalSyntheticLambda0`
import com.tordabex.name.navigation.ScreenKtExternalSyntheticLambda0

// One class for several lambdas; $r8$classId picks the body that runs.
class TrackScreenViewsKtExternalSyntheticLambda0(controller: NavHostController, i: Int) : Function1<Any?, Any?> {
    /**
     * Fixed at construction; any value outside 0 to 3 falls through to the last branch.
     */
    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: NavHostController = controller

    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val lambda = TrackScreenViewsKtExternalSyntheticLambda2(0)
                val controller = `f$0`
                controller.addOnDestinationChangedListener(lambda)
                `NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`(controller, 10, lambda)
            }
            1 -> {
                // Throws ClassCastException if the argument is not a NavOptionsBuilder.
                val builder = o as NavOptionsBuilder
                builder.popUpTo(`f$0`.graph.id, `AsyncImagePainter$$ExternalSyntheticLambda0`(5))
                // Keeps a second copy of the target from being stacked on top of an identical one.
                builder.launchSingleTop = true
                Unit
            }
            2 -> {
                val lambda = TrackScreenViewsKtExternalSyntheticLambda2(1)
                val controller = `f$0`
                controller.addOnDestinationChangedListener(lambda)
                `NavHostKt$NavHost$16$1$invoke$$inlined$onDispose$1`(controller, 11, lambda)
            }
            3 -> {
                val builder = o as NavOptionsBuilder
                builder.popUpTo(`f$0`.graph.id, `AsyncImagePainter$$ExternalSyntheticLambda0`(27))
                builder.launchSingleTop = true
                Unit
            }
            else -> {
                // Unlike branches 1 and 3, this branch leaves launchSingleTop unset.
                val builder = o as NavOptionsBuilder
                builder.popUpTo(`f$0`.graph.id, ScreenKtExternalSyntheticLambda0(14))
                Unit
            }
        }
    }
}
