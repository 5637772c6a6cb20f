/*
 * Marker class with no fields or methods, so it carries no state.
 */
package ru.rustore.sdk.pushclient.modules;

public final class EmptyStub {
}
