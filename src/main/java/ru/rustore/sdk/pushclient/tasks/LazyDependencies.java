/*
 * Holds three synchronized lazies over ServiceFactory's factories. Loading the class only creates
 * the wrappers, and each factory runs at most once, on the first read of its value.
 */
package ru.rustore.sdk.pushclient.tasks;

import coil.util._FileSystems;

import kotlin.SynchronizedLazyImpl;

public abstract class LazyDependencies {

    public static final SynchronizedLazyImpl firstLazy = _FileSystems.lazy(ServiceFactory.firstFactory);
    public static final SynchronizedLazyImpl secondLazy = _FileSystems.lazy(ServiceFactory.secondFactory);
    public static final SynchronizedLazyImpl thirdLazy = _FileSystems.lazy(ServiceFactory.thirdFactory);
}
