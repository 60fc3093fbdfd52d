/*
 * Runs a background loop that keeps moving the pointer while the stick is at full deflection in
 * mouse mode. It reads the static mx1, my1 and isShowMouse written by OpdSppParser, moves 20 units
 * per full axis with a 50 ms pause, and sleeps 100 ms when mouse mode is off or no uinput client
 * exists.
 */
package com.jalromex.thirdsdk.parser.spp.opd;

class MouseThread extends Thread {
     final OpdSppParser parser;

     MouseThread(OpdSppParser _theParser) {
         parser = _theParser;
    }

    @Override
    public void run() {
            while (true) {
                try {
                    if (parser.uinputService != null && OpdSppParser.isShowMouse) {
                        // Only an axis at exactly ±1 starts a move. For example, mx1 = 1 and my1 =
                        // 0.1 give moveBy(20, 2, 0).
                        if (Math.abs(OpdSppParser.mx1) == 1f || Math.abs(OpdSppParser.my1) == 1f) {
                            parser.uinputService.moveBy((int) (OpdSppParser.mx1 * 20f), (int) (OpdSppParser.my1 * 20f), 0);
                            Thread.sleep(50);
                        }
                    } else {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


    }


}
