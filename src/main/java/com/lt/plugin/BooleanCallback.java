/*
 * A one-argument callback; despite its name, T may be any type, such as File or String.
 */
package com.lt.plugin;

public interface BooleanCallback<T> {
    void onResult(T result);
}
