package com.tordabex.name.rewards

/** Tells the view model that the shown reward [event] has been consumed. */
public class RewardConsumedAction(
    public val viewModel: RewardOverlayViewModel,
    public val event: RewardEvent,
    public val variant: Int,
) : () -> Unit {

    /**
     * Both branches make the same call, so variant has no effect here.
     */
    override fun invoke() {
        when (variant) {
            0 -> viewModel.consumed(event)
            else -> viewModel.consumed(event)
        }
    }
}
