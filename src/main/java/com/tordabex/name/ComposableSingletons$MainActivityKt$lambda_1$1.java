/*
 * Root composable content, reached through a single shared INSTANCE. It fetches a
 * SettingsViewModel through a Hilt factory for the current ViewModelStoreOwner. It then hands that
 * view model, together with the kind-0 surface lambda, to CloseableKt.ThemedApp. The body is
 * skipped when Compose reports nothing changed.
 */
package com.tordabex.name;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ThreadMap_jvmKt;
import androidx.core.app.NavUtils;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras$Empty;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import com.tordabex.name.viewmodels.SettingsViewModel;
import com.vk.push.core.feature.Feature;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class ComposableSingletons$MainActivityKt$lambda_1$1 implements Function2 {
   public static final ComposableSingletons$MainActivityKt$lambda_1$1 INSTANCE =
      new ComposableSingletons$MainActivityKt$lambda_1$1();

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ComposerImpl composer = (ComposerImpl) composerArg;
      if((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // This group and the inner one opened below are each closed by one of the two end(false)
         // calls after the view model is fetched. Removing either call would leave the groups
         // unbalanced.
         composer.startReplaceableGroup(1890788296);
         ViewModelStoreOwner owner = LocalViewModelStoreOwner.getCurrent(composer);
         // Without an owner there is no store to keep the view model in, so composition stops here
         // with an explicit message.
         if(owner == null) {
            throw new IllegalStateException(
               "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
         }

         HiltViewModelFactory factory = MathKt.createHiltViewModelFactory(owner, composer);
         composer.startReplaceableGroup(1729797275);
         // Owners that provide default creation extras pass them on to the view model lookup. Any
         // other owner gets the empty extras instead.
         Feature extras = owner instanceof HasDefaultViewModelProviderFactory
            ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
            : CreationExtras$Empty.INSTANCE;

         ViewModel viewModel = NavUtils.viewModel(SettingsViewModel.class, owner, factory, extras, composer);
         composer.end(false);
         composer.end(false);
         SettingsViewModel settingsViewModel = (SettingsViewModel) viewModel;
         // The same view model object reaches both ThemedApp and the nested surface lambda. As a
         // result, every level of the tree shares one instance.
         CloseableKt.ThemedApp(settingsViewModel, ThreadMap_jvmKt.composableLambda(composer, -544287724,
            new ComposableSingletons$MainActivityKt$lambda_1$1$1(settingsViewModel, 0)), composer, 48);
      }
      return Unit.INSTANCE;
   }
}
