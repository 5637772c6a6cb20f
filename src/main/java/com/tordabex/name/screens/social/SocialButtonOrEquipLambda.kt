/*
 * Restarts one of two button-like rows with their captured arguments. Each public constructor
 * fixes which row it targets and where its extra argument goes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tordabex.name.screens.social

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

import com.tordabex.name.screens.inventory.EquipOptionRow

/** Restart lambda: classId 0 recomposes SocialPrimaryButton, any other id EquipOptionRow. */
class SocialButtonOrEquipLambda private constructor(
    private val classId: Int,
    private val text: String,
    private val enabled: Boolean,
    private val onClick: Function0<Unit>,
    private val extra: Any,
    private val selected: Boolean,
    private val subtitle: String,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Selects the equip row (classId 1) and stores the content lambda in extra. text, subtitle,
     * enabled and selected arrive in a different order from the other constructor.
     */
    constructor(
        text: String,
        subtitle: String,
        enabled: Boolean,
        selected: Boolean,
        onClick: Function0<Unit>,
        content: ComposableLambdaImpl,
        changed: Int
    ) : this(1, text, enabled, onClick, content, selected, subtitle, changed)

    /**
     * Selects the primary button (classId 0) and stores the modifier in extra.
     */
    constructor(
        text: String,
        enabled: Boolean,
        onClick: Function0<Unit>,
        modifier: Modifier,
        selected: Boolean,
        subtitle: String,
        changed: Int
    ) : this(0, text, enabled, onClick, modifier, selected, subtitle, changed)

    override fun invoke(composer: Composer, unused: Int) {
        // extra is cast to a Modifier or a ComposableLambdaImpl according to classId. The
        // constructors keep the two in step, since the primary one is private.
        when (this.classId) {
            // The captured change flags get bit 0, which forces the restarted call to compose
            // instead of skipping.
            0 -> SocialPrimaryButton(
                this.text,
                this.enabled,
                this.onClick,
                this.extra as Modifier,
                this.selected,
                this.subtitle,
                composer,
                updateChangedFlags(this.changed or 1)
            )

            else -> EquipOptionRow(
                this.text,
                this.subtitle,
                this.enabled,
                this.selected,
                this.onClick,
                this.extra as ComposableLambdaImpl,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
