package com.tordabex.name;

/**
 * Empty marker; the activity's generated component is cast to this type before injection.
 */
public interface MainActivity_GeneratedInjector {
}
