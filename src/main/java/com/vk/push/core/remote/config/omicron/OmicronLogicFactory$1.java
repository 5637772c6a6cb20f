/*
 * Two static lookup tables turn enum constants into small case numbers for switch statements, one
 * for retrieval statuses and one for update behaviours.
 */
package com.vk.push.core.remote.config.omicron;

import com.vk.push.core.remote.config.omicron.retriever.RetrievalStatus;

public abstract class OmicronLogicFactory$1 {
    /**
     * Indexed by ordinal: SUCCESS maps to 1 and NOT_MODIFIED to 2, and any other status stays at
     * 0.
     */
    public static final int[] $SwitchMap$com$vk$push$core$remote$config$omicron$retriever$RetrievalStatus = new int[RetrievalStatus.values().length];
    public static final int[] $SwitchMap$com$vk$push$core$remote$config$omicron$UpdateBehaviour;

    static {
        // NoSuchFieldError is swallowed so that a constant missing at run time leaves its slot at
        // 0 instead of stopping class setup.
        try {
            $SwitchMap$com$vk$push$core$remote$config$omicron$retriever$RetrievalStatus[RetrievalStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$vk$push$core$remote$config$omicron$retriever$RetrievalStatus[RetrievalStatus.NOT_MODIFIED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        // WAIT_FOR_ACTUAL maps to 1, CACHE_ONLY to 2 and DEFAULT to 3.
        $SwitchMap$com$vk$push$core$remote$config$omicron$UpdateBehaviour = new int[UpdateBehaviour.values().length];
        try {
            $SwitchMap$com$vk$push$core$remote$config$omicron$UpdateBehaviour[UpdateBehaviour.WAIT_FOR_ACTUAL.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$vk$push$core$remote$config$omicron$UpdateBehaviour[UpdateBehaviour.CACHE_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$vk$push$core$remote$config$omicron$UpdateBehaviour[UpdateBehaviour.DEFAULT.ordinal()] = 3;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
