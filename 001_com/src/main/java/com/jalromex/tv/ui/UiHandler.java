package com.jalromex.tv.ui;

import android.os.Handler;

/**
 * Main2's main-thread handler.
 */
final class UiHandler extends Handler
{
  final Main2 main;

  UiHandler(Main2 main)
  {
    this.main = main;
  }
}
