package com.tordabex.name.screens.profilesetup

/**
 * Passes a fixed selection to [onSelect]; the variant picks which value is sent.
 */
class StepSelectionAction(
    private val variant: Int,
    private val onSelect: Function1<Any?, *>
) : Function0<Unit> {

    /**
     * Variants 0 and 4 and up send booleans, 1 sends null, and 2 and 3 send strings. onSelect must
     * accept all of these.
     */
    override fun invoke() {
        when (variant) {
            0 -> onSelect(true)
            1 -> onSelect(null)
            2 -> onSelect("FRAME")
            3 -> onSelect("TITLE")
            else -> onSelect(false)
        }
    }
}
