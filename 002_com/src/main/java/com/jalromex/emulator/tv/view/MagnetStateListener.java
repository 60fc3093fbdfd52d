/*
 * Marker interface with no methods, held by MagnetImageView as stateListener.
 */
package com.jalromex.emulator.tv.view;

public interface MagnetStateListener
{
}
