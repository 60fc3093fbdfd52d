package com.jalromex.bluetooth.ps3.sixaxis;

import java.io.IOException;

/**
 * Starts the root driver binary that SixaxisController copied into the app's files; the driver
 * then talks to the controller over its local socket.
 */
final class DriverRunner implements Runnable {
    private final SixaxisController controller;

    DriverRunner(SixaxisController controller, byte marker) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        try {
            controller.driverProcess = Runtime.getRuntime().exec(new String[] {"su", "-c",
                    controller.service.getFileStreamPath("sixaxis_driver").getAbsolutePath()});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
