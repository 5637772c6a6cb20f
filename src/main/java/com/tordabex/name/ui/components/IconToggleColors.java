package com.tordabex.name.ui.components;

public final class IconToggleColors {
    public final long checkedIconTint;
    public final long checkedTrackColor;
    public final long knobColor;
    public final long uncheckedIconTint;
    public final long uncheckedTrackColor;

    /**
     * Constructor order differs from field order: pass both track colors first, then the icon
     * tints, then the knob.
     */
    public IconToggleColors(long checkedTrackColor, long uncheckedTrackColor, long checkedIconTint, long uncheckedIconTint, long knobColor) {
        this.checkedTrackColor = checkedTrackColor;
        this.uncheckedTrackColor = uncheckedTrackColor;
        this.checkedIconTint = checkedIconTint;
        this.uncheckedIconTint = uncheckedIconTint;
        this.knobColor = knobColor;
    }
}
