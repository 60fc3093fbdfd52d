/*
 * Holds one shared zero-length int array for callers that need an empty one.
 */
package com.jalromex.tv.ui;

public final class IntArrays
{
    public static final int EMPTY[];

    static
    {
        EMPTY = new int[0];
    }
}
