/*
 * Keeps one process-wide settings map whose reads and writes all hold this instance's lock.
 */
package com.torlanix.cms;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the shop's CMS settings; later updates overwrite earlier keys. */
public class CmsContext {
    private static final CmsContext INSTANCE = new CmsContext();

    private final Map<String, Object> settings = new LinkedHashMap<>();

    public static CmsContext getInstance() {
        return INSTANCE;
    }

    public synchronized void updateSettings(Map<String, ?> values) {
        if (values != null) {
            // A null map is ignored; an overwritten key keeps its first position in iteration
            // order.
            settings.putAll(values);
        }
    }

    public synchronized Map<String, Object> getSettings() {
        // Returns a read-only copy, so later updates do not show in it.
        return Collections.unmodifiableMap(new LinkedHashMap<>(settings));
    }
}
