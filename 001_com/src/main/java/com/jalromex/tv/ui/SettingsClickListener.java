package com.jalromex.tv.ui;

import android.view.View;

/**
 * Main's settings button, which Main keeps hidden; nothing in the code says what it opened.
 */
final class SettingsClickListener implements View.OnClickListener
{
  final Main main;

  SettingsClickListener(Main main)
  {
    this.main = main;
  }

  @Override
  public final void onClick(View view)
  {
  }
}
