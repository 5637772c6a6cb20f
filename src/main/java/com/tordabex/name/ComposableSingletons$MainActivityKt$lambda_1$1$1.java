/*
 * A composable lambda class with two roles, chosen by kind. With kind 0 it draws a full-size
 * Surface in the color scheme's background color. That Surface's content is a new instance of this
 * class with kind 1, which passes the same SettingsViewModel to Dimension.Navigation.
 */
package com.tordabex.name;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ThreadMap_jvmKt;

import coil.size.Dimension;

import com.tordabex.name.viewmodels.SettingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$MainActivityKt$lambda_1$1$1 implements Function2 {
   // 0: background surface, otherwise: navigation content inside it
   public final int kind;
   public final SettingsViewModel settingsViewModel;

   public ComposableSingletons$MainActivityKt$lambda_1$1$1(SettingsViewModel settingsViewModel, int kind) {
      this.kind = kind;
      this.settingsViewModel = settingsViewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ComposerImpl composer = (ComposerImpl) composerArg;
      // When the low two bits of the changed flags equal 2 and the composer allows skipping, the
      // previous output of the group is kept and nothing is redrawn.
      if((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else if(kind == 0) {
         // The nested content is wrapped by composableLambda under a fixed key. This lets Compose
         // track that content as one stable lambda across recompositions.
         SurfaceKt.Surface_T9BRK9s(SizeKt.FillWholeMaxSize, null, ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).background, 0L, 0.0F, 0.0F, null, ThreadMap_jvmKt.composableLambda(composer, -165105191,
            new ComposableSingletons$MainActivityKt$lambda_1$1$1(settingsViewModel, 1)), composer, 12582918, 122);
      } else {
         Dimension.Navigation(settingsViewModel, composer, 0);
      }
      return Unit.INSTANCE;
   }
}
