/*
 * Adds key-value facts to a caller's map. Built from a Context, it records the package name, the
 * build number and a fixed version string. Built from a builder, it records two session counters
 * read from preferences.
 */
package com.vk.push.core.remote.config.omicron.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.work.Data$Builder;

import java.util.HashMap;

// Собирает данные о приложении (mode 0) или счётчики сессий (mode 1)
public final class AppFingerprint implements OmicronFingerprint {

  @NonNull
  public final Object context;
  /**
   * Set to 0 by the Context constructor and to 1 by the builder constructor; collect switches on
   * it.
   */
  public final int mode;
  public AppFingerprint(@NonNull Context context) {
      mode = 0;
      // Keeping the application context avoids holding an activity or another short-lived context.
      this.context = context.getApplicationContext();
  }
    public AppFingerprint(@NonNull Data$Builder builder) {
        mode = 1;
        context = builder;
    }

  @Override
  public final void collect(@NonNull HashMap<String, Object> target) {
      switch (mode) {
          case 0:
              PackageInfo packageInfo;
              Context context = (Context) this.context;
              try {
                  packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
              } catch (PackageManager.NameNotFoundException e) {
                  // A missing entry for the app's own package is treated as impossible and
                  // rethrown unchecked.
                  throw new IllegalStateException(e);
              }

              target.put("app_id", context.getPackageName());
              target.put("app_build", packageInfo.versionCode);
              target.put("app_version", "7.5.0");
              break;
          default:
              SharedPreferences prefs = (SharedPreferences) ((Data$Builder) this.context).mValues;
              // Counters that are absent from preferences are written as 0.
              target.put("current_session", prefs.getInt("current_count", 0));
              target.put("total_sessions", prefs.getInt("total_count", 0));


      }
  }
}
