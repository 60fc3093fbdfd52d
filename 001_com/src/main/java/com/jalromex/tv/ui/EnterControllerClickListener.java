package com.jalromex.tv.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the pad screen, whose commands go to every device in the room.
 */
final class EnterControllerClickListener implements View.OnClickListener
{
  final Main main;

  EnterControllerClickListener(Main main)
  {
    this.main = main;
  }

  @Override
  public final void onClick(View view)
  {
    main.startActivity(new Intent(main, RemoteCtrlActivity.class));
  }
}
