/*
 * Holds an ExampleActivity2 reference. Its run method does nothing.
 */
package com.jalromex.api.mpd.activity;

final class NoOpRunnable implements Runnable {
   final ExampleActivity2 activity;

   NoOpRunnable(ExampleActivity2 activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {}
}
