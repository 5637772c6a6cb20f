/*
 * Supplies three content bodies for composable slots, picked by classId and invoked with a scope,
 * a composer and change flags. Each branch tests the flags against the composer's skipping state.
 * It then either emits its content or calls skipToGroupEnd so the composer moves past the group it
 * would have filled. Branch 0 runs a shared onboarding lambda in a column scope. Branches 1 and 2
 * each draw one text label in a row scope, using different theme colors.
 */
package com.tordabex.name.ui.components

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import com.tordabex.name.screens.onboarding.`ComposableSingletons$OnboardingPageSocialKt` as OnboardingPageSocialKt
import com.tordabex.name.ui.theme.PlayHealthColors

/**
 * classId is fixed at construction and selects the branch in invoke. The companion exposes shared
 * instances for branch 1 and for the else branch.
 */
class PlayHealthBaseCardContent(private val classId: Int) : (Any?, Any?, Any?) -> Any? {
    companion object {
        @JvmField
        val INSTANCE = PlayHealthBaseCardContent(1)
        @JvmField
        val INSTANCE1 = PlayHealthBaseCardContent(2)
    }
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The third argument carries the change flags. Casting through Number accepts any boxed
        // numeric type, but a null or non-numeric value throws here before any branch runs.
        val num = (p3 as Number).toInt()
        when (classId) {
            0 -> {
                val rowScope = p1 as ColumnScopeInstance
                val composer = p2 as ComposerImpl
                val changed = num
                // Masking with 17 keeps bits 0 and 4. With changed = 16 the result is 16, so the
                // body is skipped whenever the composer is skipping. With changed = 17 the result
                // is 17, so the body runs.
                if (changed and 17 != 16 || !composer.skipping) {
                OnboardingPageSocialKt.lambda_1.invoke(composer, 0)
                    return Unit
                } else {
                    // Even when skipping, the group must be closed out so the composer's slot
                    // positions stay aligned with the previous composition.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val rowScope = p1 as RowScope
                val composer = p2 as ComposerImpl
                val changed = num
                if (changed and 17 != 16 || !composer.skipping) {
                    val str = "Закрыть"
                    // Renders the fixed label in ElectricBlue, with the other styling arguments
                    // left at zero or null.
                    TextKt.Text__4IGK_g(
                        text = str, modifier = null, color = PlayHealthColors.ElectricBlue, fontSize = 0L,
                        fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = 0L,
                        textDecoration = null, textAlign = null, lineHeight = 0L, overflow = 0,
                        softWrap = false, maxLines = 0, minLines = 0, onTextLayout = null, style = null,
                        composer, 6, 0, 131066
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val rowScope = p1 as RowScope
                val composer = p2 as ComposerImpl
                val changed = num
                if (changed and 17 != 16 || !composer.skipping) {
                    val str = "Открыть на сайте"
                    // Same call as in branch 1, differing only in the label text and the
                    // TextSecondary color.
                    TextKt.Text__4IGK_g(
                        text = str, modifier = null, color = PlayHealthColors.TextSecondary, fontSize = 0L,
                        fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = 0L,
                        textDecoration = null, textAlign = null, lineHeight = 0L, overflow = 0,
                        softWrap = false, maxLines = 0, minLines = 0, onTextLayout = null, style = null,
                        composer, 6, 0, 131066
                    )
                    return Unit
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
