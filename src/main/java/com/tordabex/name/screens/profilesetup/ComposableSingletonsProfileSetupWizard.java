/*
 * Holds one shared composable lambda for the wizard's back-arrow icon, created once at class load.
 */
package com.tordabex.name.screens.profilesetup;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletonsProfileSetupWizard {
    public static final ComposableLambdaImpl backIconLambda = new ComposableLambdaImpl(994609871, ComposableSingletonsProfileSetupWizardBackIcon.INSTANCE, false);
}
