/*
 * Captures every argument of a CloseableKt.PlayHealthTextField call, including its changed and
 * default masks, so that the call can be run again with a new composer. invoke adjusts the stored
 * masks and passes all fields through in their original order, ignoring its own second argument.
 */
package com.tordabex.name.ui.components;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayHealthInputsKt$$ExternalSyntheticLambda4 implements Function2 {
    public final String value;
    public final Function1 f$1;
    public final String label;
    public final Modifier f$3;
    public final InputType f$4;
    public final InputStatus f$5;
    public final String f$6;
    public final Integer f$7;
    public final String f$8;
    public final ImageVector f$9;
    public final boolean f$10;
    public final boolean f$11;
    public final boolean singleLine;
    public final boolean f$13;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions f$15;
    public final Function0 f$16;
    public final int f$17;
    public final int f$18;
    public final int f$19;

    /**
     * The constructor order matches the PlayHealthTextField parameter order used in invoke.
     * Swapping two same-typed arguments, such as enabled and readOnly, still compiles but passes
     * the wrong values.
     */
    public PlayHealthInputsKt$$ExternalSyntheticLambda4(String value, Function1 function1, String label, Modifier modifier, InputType type, InputStatus status, String placeholder, Integer counter, String hint, ImageVector iconText, boolean enabled, boolean readOnly, boolean singleLine, boolean required, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, Function0 function0, int changed, int changed1, int defaults) {
        this.value = value;
        this.f$1 = function1;
        this.label = label;
        this.f$3 = modifier;
        this.f$4 = type;
        this.f$5 = status;
        this.f$6 = placeholder;
        this.f$7 = counter;
        this.f$8 = hint;
        this.f$9 = iconText;
        this.f$10 = enabled;
        this.f$11 = readOnly;
        this.singleLine = singleLine;
        this.f$13 = required;
        this.keyboardOptions = keyboardOptions;
        this.f$15 = keyboardActions;
        this.f$16 = function0;
        this.f$17 = changed;
        this.f$18 = changed1;
        this.f$19 = defaults;
    }

    /**
     * changedArg is never read. The flags come from the captured f$17 and f$18 instead.
     */
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposerImpl composer = (ComposerImpl) composerArg;
        // Sets bit 0 of the first mask before updateChangedFlags, which Compose reads as a forced
        // call, so a stored 0 becomes 1 and the field does not skip.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.f$17 | 1);
        // The second mask gets no forcing bit, and f$19, the defaults mask, is passed on
        // unchanged.
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.f$18);
        CloseableKt.PlayHealthTextField(this.value, this.f$1, this.label, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.singleLine, this.f$13, this.keyboardOptions, this.f$15, this.f$16, composer, changedFlags, changedFlags1, this.f$19);
        return Unit.INSTANCE;
    }
}
