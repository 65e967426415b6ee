/*
 * Comparator for int arrays with one shared instance. compare casts both arguments to int[] and
 * returns whatever CameraCapturer.access$16700 yields.
 */
package com.tencent.liteav.videoproducer.capture.session;

import java.util.Comparator;

final class IntArrayComparator implements Comparator
{
    private static final IntArrayComparator INSTANCE = new IntArrayComparator();

    private IntArrayComparator() {}

    public static Comparator getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        // Any argument that is not an int[] fails here with ClassCastException.
        return CameraCapturer.access$16700((int[]) first, (int[]) second);
    }
}
