/*
 * Package-private constants for the bottom, container and progressBar view ids.
 */
package com.lt.plugin;

final class IdResources {
    static final int bottom = R.id.bottom;
    static final int container = R.id.container;
    static final int progressBar = R.id.progressBar;

    private IdResources() {
    }
}
