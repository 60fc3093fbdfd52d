/*
 * Callback interface that receives an int index through onIndexChanged.
 */
package com.jalromex.emulator.tv.view;

public interface OnIndexChangedListener
{
  void onIndexChanged(int index);
}
