/*
 * Empty holder class; NotificationType exposes its single shared instance through the static
 * Companion field.
 */
package com.tordabex.name.notifications;

public final class NotificationType$Companion {
}
