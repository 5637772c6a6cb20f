package com.tordabex.name;

/**
 * Implemented by the singleton component: injects the application's fields.
 */
public interface MyApplication_GeneratedInjector {
    void injectMyApplication(MyApplication myApplication);
}
