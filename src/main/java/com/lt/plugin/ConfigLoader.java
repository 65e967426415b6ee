/*
 * Declares a loader that takes a Context and a Settings object, which carries flags, a download
 * URL, version, size and a list of URL and name items.
 */
package com.lt.plugin;

import android.content.Context;

import java.util.List;

public interface ConfigLoader {

    void load(final Context context, final Settings settings);

    class Settings extends BaseModel {
        public boolean enabled;
        public boolean forced;
        public String downloadUrl;
        public int version;
        public int size;
        public List<Item> items;
    }

    class Item {
        public String url;
        public String name;
    }
}
