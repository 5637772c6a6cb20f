/*
 * Stores the arguments of one of two composable calls so the call can be made again: id 0 redraws
 * a history row for an item and a date, and id 1 redraws an achievement icon from four strings.
 * invoke takes a composer, only type-checks the passed integer, and then repeats the stored call
 * with newly computed changed flags.
 */
package com.tordabex.name.screens.history;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.tordabex.name.domain.model.HistoryItem;
import com.tordabex.name.screens.achievements.AchievementsScreenKt;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okio.Okio;

public final class HistoryComponentsKt$$ExternalSyntheticLambda1 implements Function2 {
    /**
     * The value 0 or 1 is fixed by whichever constructor was used and chooses the branch in
     * invoke.
     */
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;
    public final Object f$3;
    public final boolean f$4;
    public final int f$5;
    public final int f$6;

    public HistoryComponentsKt$$ExternalSyntheticLambda1(HistoryItem item, LocalDate date, Function0 onClick, Modifier modifier, boolean z, int i, int i2) {
        this.$r8$classId = 0;
        this.f$0 = item;
        this.f$1 = date;
        this.f$2 = onClick;
        this.f$3 = modifier;
        this.f$4 = z;
        this.f$5 = i;
        this.f$6 = i2;
    }

    /**
     * The fifth argument goes to f$5 and the sixth to f$4, so in both forms f$5 is an int and f$4
     * a boolean. In this form f$6 holds the flags.
     */
    public HistoryComponentsKt$$ExternalSyntheticLambda1(String str, String str2, String str3, String str4, int i, boolean z, int i2) {
        this.$r8$classId = 1;
        this.f$0 = str;
        this.f$1 = str2;
        this.f$2 = str3;
        this.f$3 = str4;
        this.f$5 = i;
        this.f$4 = z;
        this.f$6 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is set on the stored flags before they pass through updateChangedFlags;
                // for example, stored flags 6 become 7. f$6 goes through unchanged as the last
                // argument.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.f$5 | 1);
                Okio.HistoryItemRow((HistoryItem) this.f$0, (LocalDate) this.f$1, (Function0) this.f$2, (Modifier) this.f$3, this.f$4, composer, iUpdateChangedFlags, this.f$6);
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                ((Integer) obj2).getClass();
                // In this form f$6 holds the flags, and f$5 goes through as an ordinary int
                // argument.
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.f$6 | 1);
                AchievementsScreenKt.AchievementIcon((String) this.f$0, (String) this.f$1, (String) this.f$2, (String) this.f$3, this.f$5, this.f$4, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
