/*
 * Supplies the host name and the URL scheme as two separate strings.
 */
package com.vk.push.common;

public interface HostInfoProvider {
    String getHost();

    String getScheme();
}
