/*
 * Immutable value with a major and a minor version as nullable Integers plus a label; note that
 * the constructor takes the numbers before the label.
 */
package ru.rustore.sdk.pushclient.environment;

public final class VersionInfo {
    public final String label;
    public final Integer majorVersion;
    public final Integer minorVersion;

    public VersionInfo(Integer majorVersion, Integer minorVersion, String label) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.label = label;
    }
}
