/*
 * Single shared instance with no state or behaviour of its own.
 */
package com.vk.push.core.domain;

public final class ComponentActions {
    public static final ComponentActions INSTANCE = new ComponentActions();
}
