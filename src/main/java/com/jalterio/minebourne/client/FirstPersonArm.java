/*
 * Holds one static boolean shared process-wide, starting false: set writes it and isRendering
 * reads it.
 */
package com.jalterio.minebourne.client;

public final class FirstPersonArm
{
    private static boolean rendering;

    private FirstPersonArm()
    {
    }

    public static boolean isRendering()
    {
        return rendering;
    }

    public static void set(boolean value)
    {
        rendering = value;
    }
}
