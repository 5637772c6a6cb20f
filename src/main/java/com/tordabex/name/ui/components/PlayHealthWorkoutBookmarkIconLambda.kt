/*
 * Draws a bookmark toggle icon whose shape, tint and content description follow the captured
 * isBookmarked flag. Each of the two vector shapes is built from a 24x24 path on first use. It is
 * then stored in a static field, Preconditions._bookmark for the filled shape and
 * HandlerCompat._bookmarkBorder for the outline, and later calls reuse the stored vector. The
 * chosen vector is then handed to the Material Icon.
 */
package com.tordabex.name.ui.components

import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.`ImageVector$Builder`
import androidx.core.os.HandlerCompat
import androidx.core.util.Preconditions
import com.tordabex.name.ui.theme.PlayHealthColors
import okhttp3.`Headers$Builder`

/**
 * Holds only the bookmark flag as a val, so showing the other state needs a new instance with the
 * flipped value.
 */
class `PlayHealthCardsKt$PlayHealthWorkoutCard$1$1$1$3`(@JvmField val `$isBookmarked`: Boolean) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val bookmarked = `$isBookmarked`
            var icon: ImageVector?
            if (bookmarked) {
                // Filled bookmark icon, built once and cached
                icon = Preconditions._bookmark
                // A null field means the filled vector has not been built yet. After this branch
                // the field holds it for every later call.
                if (icon == null) {
                    val builder = `ImageVector$Builder`("Filled.Bookmark", 24.0f, 24.0f, 24.0f, 24.0f,
                        0L, 0, false, 96)
                    val fill = SolidColor(Color.Black)
                    // Path commands are recorded on `Headers$Builder`, and its namesAndValues go
                    // to addPath with a solid black fill. The Icon tint below recolors it.
                    val path = `Headers$Builder`(3)
                    path.moveTo(17.0f, 3.0f)
                    path.horizontalLineTo(7.0f)
                    path.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    path.lineTo(5.0f, 21.0f)
                    // The bottom forms a notch: from (5,21) up to (12,18), then back down to
                    // (19,21).
                    path.lineToRelative(7.0f, -3.0f)
                    path.lineToRelative(7.0f, 3.0f)
                    path.verticalLineTo(5.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, path.namesAndValues, fill)
                    icon = builder.build()
                    Preconditions._bookmark = icon
                }
            } else {
                // Outlined bookmark icon, built once and cached
                icon = HandlerCompat._bookmarkBorder
                // This follows the same lazy build-and-store rule as the filled vector, but with
                // its own field, so the two shapes never overwrite each other.
                if (icon == null) {
                    val builder = `ImageVector$Builder`("Filled.BookmarkBorder", 24.0f, 24.0f, 24.0f,
                        24.0f, 0L, 0, false, 96)
                    val fill = SolidColor(Color.Black)
                    val path = `Headers$Builder`(3)
                    path.moveTo(17.0f, 3.0f)
                    path.lineTo(7.0f, 3.0f)
                    path.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    path.lineTo(5.0f, 21.0f)
                    path.lineToRelative(7.0f, -3.0f)
                    path.lineToRelative(7.0f, 3.0f)
                    path.lineTo(19.0f, 5.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    // The second subpath is the inner area, 7 to 17 wide and 5 to 18 tall, with
                    // its notch peak at (12, 15.82), since 18 − 2.18 = 15.82. It runs opposite to
                    // the outer outline, so under the nonzero fill rule it stays unfilled. That
                    // leaves a rim 2 units wide on the sides and top.
                    path.moveTo(17.0f, 18.0f)
                    path.lineToRelative(-5.0f, -2.18f)
                    path.lineTo(7.0f, 18.0f)
                    path.lineTo(7.0f, 5.0f)
                    path.horizontalLineToRelative(10.0f)
                    path.verticalLineToRelative(13.0f)
                    path.close()
                    `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, path.namesAndValues, fill)
                    icon = builder.build()
                    HandlerCompat._bookmarkBorder = icon
                }
            }
            // The content description and tint switch with the flag: NeonGreen when bookmarked,
            // TextPrimary otherwise.
            IconKt.Icon_ww6aTOc(
                icon,
                if (bookmarked) {
                    "Убрать из избранного"
                } else {
                    "Добавить в избранное"
                },
                null,
                if (bookmarked) {
                    PlayHealthColors.NeonGreen
                } else {
                    PlayHealthColors.TextPrimary
                },
                composer,
                0,
                4
            )
        }
    }
}
