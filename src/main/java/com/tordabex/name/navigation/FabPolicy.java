/*
 * Builds, once at class load, an insertion-ordered set of route keys that TabRoutes.key derives
 * from two detail-route patterns.
 */
package com.tordabex.name.navigation;

import java.util.LinkedHashSet;

/**
 * Route keys, beyond the top-level tabs, that the FAB policy covers.
 */
public abstract class FabPolicy {
    public static final LinkedHashSet<String> extraKeys;

    static {
        String[] routeKeys = {TabRoutes.INSTANCE.key("playhealth_quest_detail/{questId}"),
                TabRoutes.INSTANCE.key("event_detail/{eventId}?source={source}&joined={joined}")};
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        for (String key : routeKeys) {
            // A null key is dropped and a duplicate key collapses, so the set holds zero, one or
            // two keys.
            if (key != null) {
                keys.add(key);
            }
        }
        extraKeys = keys;
    }
}
