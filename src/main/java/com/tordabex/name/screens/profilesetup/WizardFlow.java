/*
 * Exposes the wizard's step list, taken once from the ProfileSetupStep entries.
 */
package com.tordabex.name.screens.profilesetup;

import kotlin.enums.EnumEntries;

public abstract class WizardFlow {
    public static final EnumEntries<ProfileSetupStep> STEPS = ProfileSetupStep.getEntries();
}
