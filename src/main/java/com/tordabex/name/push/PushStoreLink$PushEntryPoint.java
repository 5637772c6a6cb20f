/*
 * Empty interface that declares no methods.
 */
package com.tordabex.name.push;

public interface PushStoreLink$PushEntryPoint {
}
