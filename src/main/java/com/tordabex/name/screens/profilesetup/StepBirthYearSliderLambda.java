/*
 * Captures every argument of one WizardSliderRow call so the row can be drawn again with identical
 * inputs. invoke passes them back unchanged, except the two flag ints, which it recomputes through
 * updateChangedFlags.
 */
package com.tordabex.name.screens.profilesetup;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatRange;

// Повторный вызов строки слайдера мастера при перекомпоновке.
public final class StepBirthYearSliderLambda implements Function2 {
    public final long color;
    /**
     * Two flag ints from the first call, stored as given and adjusted only inside invoke.
     */
    public final int changed;
    public final int changed2;
    public final boolean enabled;
    public final String endLabel;
    public final Function0 onDecrease;
    public final Function0 onIncrease;
    public final Function1 onValueChange;
    public final boolean selected;
    public final float sliderValue;
    public final String startLabel;
    public final String title;
    public final String valueLabel;
    public final ClosedFloatRange valueRange;

    public StepBirthYearSliderLambda(float sliderValue, Function1 onValueChange, ClosedFloatRange valueRange, long color, Function0 onDecrease, Function0 onIncrease, boolean enabled, boolean selected, String title, String valueLabel, String startLabel, String endLabel, int changed, int changed2) {
        this.sliderValue = sliderValue;
        this.onValueChange = onValueChange;
        this.valueRange = valueRange;
        this.color = color;
        this.onDecrease = onDecrease;
        this.onIncrease = onIncrease;
        this.enabled = enabled;
        this.selected = selected;
        this.title = title;
        this.valueLabel = valueLabel;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        // Only changed gets bit 0 forced on before conversion; changed2 is converted as is. For
        // example, changed 0 becomes 1 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        // Argument order must match WizardSliderRow_lUalfw8 exactly, with the composer and both
        // flag ints last. sliderValue is the float captured at construction, not a fresh read of
        // any state.
        StepClassKt.WizardSliderRow_lUalfw8(this.sliderValue, this.onValueChange, this.valueRange, this.color, this.onDecrease, this.onIncrease, this.enabled, this.selected, this.title, this.valueLabel, this.startLabel, this.endLabel, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
