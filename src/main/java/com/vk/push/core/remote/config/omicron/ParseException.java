/*
 * A checked exception that wraps the cause of a failed response parse.
 */
package com.vk.push.core.remote.config.omicron;

import androidx.annotation.Nullable;

public final class ParseException extends Exception {

  public ParseException(@Nullable Throwable source) {
    super(source);
  }

}
