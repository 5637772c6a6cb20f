/*
 * Keeps a ModelDeserializer as dataComponent; the reference is set once in the constructor and
 * never changes.
 */
package ru.rustore.sdk.pushclient.modules;

import ru.rustore.sdk.pushclient.support.ModelDeserializer;

public final class DataComponentHolder {
    public final ModelDeserializer dataComponent;

    public DataComponentHolder(ModelDeserializer modelDeserializer) {
        this.dataComponent = modelDeserializer;
    }
}
