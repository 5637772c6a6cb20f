package com.tordabex.name;

/**
 * Empty marker interface that the singleton component implements.
 */
public interface MyApplication_GeneratedInjector {
}
