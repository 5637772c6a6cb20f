/*
 * A no-argument callback that changes one MutableState, with the action fixed at construction by
 * $r8$classId. Depending on the case, it flips a Boolean, sets the state to false, true or null,
 * or passes the state with true or false to
 * PlayHealthLeaderboardScreenKt.PlayHealthLeaderboardScreen$lambda$5. Every case returns Unit.
 */
package com.tordabex.name.ui.components;

import androidx.compose.runtime.MutableState;

import com.tordabex.name.screens.social.PlayHealthLeaderboardScreenKt;
import com.tordabex.name.screens.social.SocialComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayHealthInputsKt$$ExternalSyntheticLambda2 implements Function0 {
    public final int $r8$classId;
    public final MutableState f$0;

    /**
     * The same constructor serves every case, so the int alone decides what invoke does with f$0.
     */
    public PlayHealthInputsKt$$ExternalSyntheticLambda2(MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = mutableState;
    }

    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            case 0:
                // Toggles the Boolean in f$0. The cast and unboxing require a non-null Boolean, so
                // a null value here throws NullPointerException.
                this.f$0.setValue(Boolean.valueOf(!((Boolean) this.f$0.getValue()).booleanValue()));
                return unit;
            case 1:
                // Cases 1 and 4 act alike, as do 2 and 5, 6 and 7, and 8 and the default, so
                // within each pair the id chosen makes no difference here.
                PlayHealthLeaderboardScreenKt.PlayHealthLeaderboardScreen$lambda$5(this.f$0, false);
                return unit;
            case 2:
                // Clears the state to null, so f$0 must allow a nullable value.
                this.f$0.setValue(null);
                return unit;
            case 3:
                PlayHealthLeaderboardScreenKt.PlayHealthLeaderboardScreen$lambda$5(this.f$0, true);
                return unit;
            case 4:
                PlayHealthLeaderboardScreenKt.PlayHealthLeaderboardScreen$lambda$5(this.f$0, false);
                return unit;
            case 5:
                this.f$0.setValue(null);
                return unit;
            case 6:
                this.f$0.setValue(Boolean.FALSE);
                return unit;
            case 7:
                this.f$0.setValue(Boolean.FALSE);
                return unit;
            case 8: {
                // reading the field makes sure SocialComponentsKt is initialized
                float padding = SocialComponentsKt.CardLinksBottomPadding;
                this.f$0.setValue(Boolean.TRUE);
                return unit;
            }
            // Any id that is not matched, including values above 8, runs here and behaves like
            // case 8.
            default: {
                float padding = SocialComponentsKt.CardLinksBottomPadding;
                this.f$0.setValue(Boolean.TRUE);
                return unit;
            }
        }
    }
}
