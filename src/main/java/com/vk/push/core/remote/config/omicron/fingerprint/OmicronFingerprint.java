/*
 * A contract for sources that add their own entries to a shared attribute map.
 */
package com.vk.push.core.remote.config.omicron.fingerprint;

import androidx.annotation.NonNull;

import java.util.HashMap;

public interface OmicronFingerprint {

  void collect(@NonNull HashMap<String, Object> target);
}
