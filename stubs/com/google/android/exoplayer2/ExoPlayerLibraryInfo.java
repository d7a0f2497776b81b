package com.google.android.exoplayer2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for ExoPlayer 2's ExoPlayerLibraryInfo (ExoPlayer 2 cannot be had here): a(name)
 * registers a module name.
 */
public final class ExoPlayerLibraryInfo {
    private static final Set<String> MODULES = new LinkedHashSet<>();

    private ExoPlayerLibraryInfo() {
    }

    public static synchronized void a(String name) {
        MODULES.add(name);
    }
}
