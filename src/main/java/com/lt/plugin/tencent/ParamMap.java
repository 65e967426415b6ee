/*
 * Wraps a HashMap to build parameter maps with chained puts and serialise them to JSON.
 */
package com.lt.plugin.tencent;

import com.lt.plugin.PluginUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    private final Map<String, Object> params;

    private ParamMap(int size) {
        params = new HashMap<>(size);
    }

    public static ParamMap create(int size) {
        return new ParamMap(size);
    }

    /**
     * Returns the live backing map rather than a copy, so later puts still show in it.
     */
    public Map<String, Object> toMap() {
        return params;
    }

    public ParamMap put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    String toJson() {
        return PluginUtils.toJson(params);
    }
}
