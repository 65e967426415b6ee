/*
 * Packs an event name and alternating key/value arguments into an {on, data} JSON object and sends
 * it on the callback channel given at construction.
 */
package com.lt.plugin.tencent;

import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;

public class EventSender {
    private final PluginCallback channel;

    public EventSender(PluginCallback channel) {
        this.channel = channel;
    }

    // params are given as alternating key/value pairs
    public void sendEvent(String event, Object... params) {
        // An odd trailing argument is dropped: ("x", "a", 1, "b") gives size 1 and data {a=1}, and
        // null params give empty data.
        int size = params == null ? 0 : params.length / 2;
        ParamMap data = ParamMap.create(size);
        for (int i = 0; i < size; i++) {
            int index = i * 2;
            data.put(params[index].toString(), params[index + 1]);
        }
        ParamMap map = ParamMap.create(2);
        map.put("on", event);
        map.put("data", data.toMap());
        PluginResult.send(0, map.toJson(), channel, true);
    }
}
