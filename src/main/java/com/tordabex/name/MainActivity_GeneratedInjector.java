package com.tordabex.name;

/**
 * The activity's generated component is cast to this type before injection.
 */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
