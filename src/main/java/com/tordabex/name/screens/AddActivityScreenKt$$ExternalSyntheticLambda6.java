/*
 * Packs three captured arguments, a changed mask and a selector into one Function2, so that any of
 * twenty composables can be called again with only a Composer in hand. The constructor just stores
 * the values. invoke casts its first argument to Composer and derives fresh flags from the stored
 * mask. It then switches on classId to pick the target, casts first, second and third to that
 * target's parameter types, and returns Unit from every branch.
 */
package com.tordabex.name.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.navigation.NavHostController;

import com.tordabex.name.auth.AuthViewModel;
import com.tordabex.name.data.ActivityType;
import com.tordabex.name.data.Avatar;
import com.tordabex.name.data.AvatarClass;
import com.tordabex.name.data.AvatarGender;
import com.tordabex.name.data.AvatarStyle;
import com.tordabex.name.data.Quest;
import com.tordabex.name.data.User;
import com.tordabex.name.data.models.SimpleTime;
import com.tordabex.name.data.remote.api.ProfileDto;
import com.tordabex.name.domain.model.SyncStatus;
import com.tordabex.name.screens.achievements.Achievement;
import com.tordabex.name.screens.stats.CharacterStatsViewModel;
import com.tordabex.name.screens.stats.PlayHealthCharacterStatsScreenKt;
import com.tordabex.name.ui.components.HeroClass;
import com.tordabex.name.ui.components.LevelBadgeKt;
import com.tordabex.name.ui.components.LevelBadgeSize;
import com.tordabex.name.ui.components.SyncStatusIndicatorKt;
import com.tordabex.name.viewmodels.LegalDocumentViewModel;
import com.tordabex.name.viewmodels.activity.ActivityViewModel;
import com.tordabex.name.viewmodels.profile.ProfileViewModel;
import com.tordabex.name.viewmodels.quest.QuestViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda for several composables; classId selects which composable is re-invoked
// with the captured arguments.
public final class AddActivityScreenKt$$ExternalSyntheticLambda6 implements Function2 {
    /**
     * Picks the branch in invoke: 0 through 18 each have an explicit case, and any other value
     * falls to TimePickerRow in the default branch.
     */
    public final int classId;
    /**
     * The three argument slots are held as Object. Their runtime types must match the casts of the
     * chosen branch, otherwise invoke throws ClassCastException before the composable runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The changed-flags mask from the original call. invoke ORs in 1 to a local copy before
     * updateChangedFlags, so the field itself never changes between invocations.
     */
    public final int changed;

    /**
     * The parameter order differs from the field order, with classId passed last. Nothing is
     * checked here, so a selector that does not match the argument types only fails later, inside
     * invoke.
     */
    public AddActivityScreenKt$$ExternalSyntheticLambda6(Object first, Object second, Object third, int changed,
            int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Only the Composer is used; the second argument o1 is ignored by every branch.
        Composer composer = (Composer) o;
        // Bit 0 is set before updateChangedFlags adjusts the mask. For example, a stored 6 becomes
        // 7 (6 | 1), while a stored 7 stays 7 because the bit is already set.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Each case passes the slots in stored order (first, second, third), then the composer and
        // the updated flags, so slot meaning depends entirely on classId.
        switch (classId) {
            case 0:
                AddActivityScreenKt.AddActivityScreen((NavHostController) first, (ActivityViewModel) second,
                        (ProfileViewModel) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Cases 1 to 3 all call into PlayHealthWrappersKt. MainViewModel sits in third for
            // cases 1 and 2 but in second for case 3, so a type's position is fixed per case, not
            // per class.
            case 1:
                PlayHealthWrappersKt.PlayHealthProfileEditWrapper((Function0) first, (Function0) second,
                        (MainViewModel) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                PlayHealthWrappersKt.PlayHealthActivityHistoryWrapper((Function0) first, (Function1) second,
                        (MainViewModel) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                PlayHealthWrappersKt.PlayHealthCharacterStatsWrapper((Function0) first, (MainViewModel) second,
                        (CharacterStatsViewModel) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 4:
                AvatarSelectionScreenKt.AvatarSelectionScreen((Avatar) first, (Function1) second, (Function0) third,
                        composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 5:
                DailyProgressScreenKt.DailyProgressScreen((NavHostController) first, (ActivityViewModel) second,
                        (QuestViewModel) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 6:
                SignUpScreenPlayHealthKt.SignUpScreenPlayHealth((Function0) first, (Function0) second,
                        (AuthViewModel) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Cases 7, 8, 9, 10 and 15 expect a Modifier in third, while case 17 expects it in
            // second and a LevelBadgeSize in third.
            case 7:
                AchievementCardKt.AchievementCard((Achievement) first, (Function0) second, (Modifier) third,
                        composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 8:
                ActivityTypeSelectorKt.ActivityTypeSelector((ActivityType) first, (Function1) second,
                        (Modifier) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 9:
                QuestCardKt.QuestCard((Quest) first, (Function0) second, (Modifier) third, composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
            case 10:
                CharacterStatsPreviewKt.CharacterStatsPreview((User) first, (Function0) second, (Modifier) third,
                        composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Here third is a Function2, which is a composable content lambda passed through
            // unchanged.
            case 11:
                StepProfileKt.StepProfile((String) first, (String) second, (Function2) third, composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
            case 12:
                InfoRowKt.InfoRow((ImageVector) first, (String) second, (String) third, composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
            case 13:
                AvatarPreviewKt.AvatarPreview((AvatarClass) first, (AvatarGender) second, (AvatarStyle) third,
                        composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 14:
                PodiumSectionKt.PodiumSection((List) first, (Function1) second, (Function1) third, composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
            case 15:
                PlayHealthCharacterStatsScreenKt.CharacterStatsHeader((ProfileDto) first, (Function0) second,
                        (Modifier) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 16:
                LegalDocumentDialogKt.LegalDocumentDialog((String) first, (Function0) second,
                        (LegalDocumentViewModel) third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 17:
                LevelBadgeKt.LevelBadge((HeroClass) first, (Modifier) second, (LevelBadgeSize) third, composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
            case 18:
                SyncStatusIndicatorKt.SyncStatusIndicator((SyncStatus) first, (String) second, (Modifier) third,
                        composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Any classId outside 0 to 18, negatives included, lands here and is cast for
            // TimePickerRow. An unknown id therefore shows up as a ClassCastException when the
            // slot types differ.
            default:
                TimePickerRowKt.TimePickerRow((String) first, (SimpleTime) second, (Function1) third, composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
