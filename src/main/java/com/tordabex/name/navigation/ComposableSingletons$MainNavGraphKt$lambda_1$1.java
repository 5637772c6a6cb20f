/*
 * Composable destination body that resolves an AchievementsViewModel through the Hilt factory of
 * the current ViewModelStoreOwner and renders AchievementsScreen with it. Every call goes through
 * the one shared INSTANCE, which holds no state. Each call receives the animated scope, the
 * back-stack entry, the composer and the changed flags.
 */
package com.tordabex.name.navigation;

import androidx.compose.animation.AnimatedContentScopeImpl;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.app.NavUtils;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras$Empty;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.work.NetworkType$EnumUnboxingLocalUtility;

import com.tordabex.name.screens.achievements.AchievementsScreenKt;
import com.tordabex.name.screens.achievements.AchievementsViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.math.MathKt;

public final class ComposableSingletons$MainNavGraphKt$lambda_1$1 implements Function4 {
    public static final ComposableSingletons$MainNavGraphKt$lambda_1$1 INSTANCE = new ComposableSingletons$MainNavGraphKt$lambda_1$1();

    @Override
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        AnimatedContentScopeImpl $this$composable = (AnimatedContentScopeImpl) scopeArg;
        NavBackStackEntry it = (NavBackStackEntry) entryArg;
        ComposerImpl $composer = (ComposerImpl) composerArg;
        NetworkType$EnumUnboxingLocalUtility.m((Number) changedArg, $this$composable, "$this$composable", it, "it");
        // Opens the outer replaceable group. The two end(false) calls below close this group and
        // the inner one, so each start here needs its matching end or the composer's group nesting
        // breaks.
        $composer.startReplaceableGroup(1890788296);
        ViewModelStoreOwner current = LocalViewModelStoreOwner.getCurrent($composer);
        // No ViewModel can be scoped without a store owner in composition, so the body fails at
        // once with an IllegalStateException and renders nothing.
        if (current == null) {
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        }
        HiltViewModelFactory hiltViewModelFactory = MathKt.createHiltViewModelFactory(current, $composer);
        $composer.startReplaceableGroup(1729797275);
        // Creation extras come from the owner when it implements
        // HasDefaultViewModelProviderFactory; otherwise the empty extras are used.
        ViewModel viewModel = NavUtils.viewModel(AchievementsViewModel.class, current, hiltViewModelFactory, current instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras() : CreationExtras$Empty.INSTANCE, $composer);
        $composer.end(false);
        $composer.end(false);
        // Passes 0 for the changed flags and does not forward the incoming value.
        AchievementsScreenKt.AchievementsScreen((AchievementsViewModel) viewModel, $composer, 0);
        return Unit.INSTANCE;
    }
}
