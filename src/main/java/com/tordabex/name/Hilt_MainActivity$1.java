/*
 * Injects two fields into MainActivity once its context becomes available, taking both from the
 * singleton component.
 */
package com.tordabex.name;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_MainActivity$1 implements OnContextAvailableListener {
   public final MainActivity owner;

   public Hilt_MainActivity$1(MainActivity activity) {
      this.owner = activity;
   }

   @Override // androidx.activity.contextaware.OnContextAvailableListener
   public final void onContextAvailable(Context context) {
      MainActivity activity = this.owner;
      // The flag is set before the lookups, so later context callbacks skip this block entirely.
      if(!activity.injected) {
         activity.injected = true;
         // The activity's generated component is cast down to reach the singleton component, which
         // provides both dependencies.
         DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = ((DaggerMyApplication_HiltComponents_SingletonC$ActivityCImpl)((MainActivity_GeneratedInjector)activity.generatedComponent())).getSingletonCImpl();
         activity.deepLinkDispatcher = singletonCImpl.getDeepLinkDispatcherProvider().get();
         activity.inboxPushReadMarker = singletonCImpl.getInboxPushReadMarkerProvider().get();
      }

   }
}
